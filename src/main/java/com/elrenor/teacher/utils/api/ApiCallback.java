/*
 * Turns Retrofit's raw outcome for a BaseResponse into the two ResultCallback methods that
 * subclasses implement. A body whose success flag is set goes to onSuccess; any other body goes to
 * onFailure with the server's result code and message. A missing body or a transport error becomes
 * onFailure with a fixed code and a user-facing message.
 */
package com.elrenor.teacher.utils.api;

import android.content.Intent;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * <pre>
 *     desc   : 接口通用返回处理
 * </pre>
 */


public abstract class ApiCallback<T> implements Callback<BaseResponse<T>>, ResultCallback<T> {

    /**
     * 网络请求成功调用
     *
     * @param call     回调实例
     * @param response 请求结果
     */
    @Override
    public void onResponse(Call<BaseResponse<T>> call, Response<BaseResponse<T>> response) {
        if (response != null && response.body() != null) {
            BaseResponse<T> body = response.body();
            if (body.isSuccess()) {
                onSuccess(body);
            } else {
                onFailure(body.getResultCode(), new Throwable(body.getMessage()));
            }
        } else {
            // Without a body, HTTP status 300 also sends an app-wide broadcast with action
            // intent_silence_login after the failure is reported.
            if (response.code() == 300) {
                onFailure("+_+", new Throwable("服务器开了一会小差，请稍后再试"));
                Utils.getApp().sendBroadcast(new Intent("intent_silence_login"));
            } else {
                onFailure("@_@", new Throwable("服务器开了一会小差，请稍后再试"));
            }
        }
    }

    /**
     * 网络请求失败调用
     *
     * @param call  回调实例
     * @param error 失败异常
     */
    @Override
    public void onFailure(Call<BaseResponse<T>> call, Throwable error) {
        // Transport errors are split by current connectivity, so the user sees a different message
        // when online and when offline.
        if (NetworkUtils.isConnected()) {
            onFailure("X_X", new Throwable("网络连接错误"));
        } else {
            onFailure("?_?", new Throwable("网络连接失败，请检查网络"));
        }
    }

}
