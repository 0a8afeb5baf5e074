/*
 * Envelope that Gson fills from every API reply: a typed data payload plus message, resultCode and
 * success fields mapped by their JSON names.
 */
package com.elrenor.teacher.utils.api;

import com.google.gson.annotations.SerializedName;

/**
 * <pre>
 *     desc   : 请求回调数据结构
 * </pre>
 */


public class BaseResponse<T> {

    @SerializedName("data")
    private T data;

    @SerializedName("message")
    private String message;

    @SerializedName("resultCode")
    private String resultCode;

    /**
     * ApiCallback routes on this flag alone; resultCode and message are passed on only when it is
     * false.
     */
    @SerializedName("success")
    private boolean success;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
