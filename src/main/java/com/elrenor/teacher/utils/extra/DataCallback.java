package com.elrenor.teacher.utils.extra;

/**
 * <pre>
 *     desc   : 数据回调
 * </pre>
 */

public interface DataCallback<T> {

    /**
     * Receives the unwrapped data itself rather than a BaseResponse.
     */
    void onSuccess(T data);

    void onFailure(String errorCode, Throwable error);

}
