/*
 * Adapts a plain ResultCallback into an ApiCallback, so ApiCallback's response classification runs
 * and both outcomes are forwarded unchanged to the wrapped callback.
 */
package com.elrenor.teacher.utils.api;

public class CallbackDelegate<T> extends ApiCallback<T> {

    private ResultCallback<T> delegate;

    public CallbackDelegate(ResultCallback<T> delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onSuccess(BaseResponse<T> data) {
        delegate.onSuccess(data);
    }

    @Override
    public void onFailure(String errorCode, Throwable error) {
        delegate.onFailure(errorCode, error);
    }

}
