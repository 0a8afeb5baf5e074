/*
 * Declares the Retrofit endpoints for the teacher's live room. getLiveRoom and getPushUrl send no
 * body, while getLiveStatus needs the room id from an earlier getLiveRoom reply, wrapped in a
 * ClassIdRequest.
 */
package com.elrenor.teacher.api;

import com.elrenor.teacher.model.classroom.ClassIdRequest;
import com.elrenor.teacher.model.live.LiveInfo;
import com.elrenor.teacher.model.live.LiveRoom;
import com.elrenor.teacher.model.live.LiveStatus;
import com.elrenor.teacher.utils.api.BaseResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Live room: the room, its open status and the push address.
 */
public interface CategoryApi {

    @POST("live/getLiveRoom")
    Call<BaseResponse<LiveRoom>> getLiveRoom();

    @POST("live/getLiveStatus")
    Call<BaseResponse<LiveStatus>> getLiveStatus(@Body ClassIdRequest request);

    @POST("live/getPushUrl")
    Call<BaseResponse<LiveInfo>> getPushUrl();
}
