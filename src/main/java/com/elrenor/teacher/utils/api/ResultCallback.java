/*
 * Receives either the parsed reply envelope or an error code with a throwable.
 */
package com.elrenor.teacher.utils.api;

/**
 * <pre>
 *     desc   : 自定义结果回调接口
 * </pre>
 */


public interface ResultCallback<T> {

    void onSuccess(BaseResponse<T> data);

    void onFailure(String errorCode, Throwable error);

}
