/*
 * Declares one endpoint that posts the running app's version name and gets back an UpdateInfo
 * telling whether a newer build exists.
 */
package com.elrenor.teacher.api;

import com.elrenor.teacher.model.UpdateInfo;
import com.elrenor.teacher.model2.AppVersionInfo;
import com.elrenor.teacher.utils.api.BaseResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * App version check.
 */
public interface MessageApi {

    @POST("message/checkMessage")
    Call<BaseResponse<UpdateInfo>> checkMessage(@Body AppVersionInfo request);
}
