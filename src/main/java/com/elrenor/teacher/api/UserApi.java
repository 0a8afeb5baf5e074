/*
 * Declares the Retrofit endpoints for the teacher account. teacherLogin returns a TeacherProfile
 * holding the token. Each update call sends one field and returns the whole profile, which
 * TeacherProfile.copyFrom can merge into the kept one without touching token or password. The
 * remaining calls read the office image, page through news, and fetch and mark notices.
 */
package com.elrenor.teacher.api;

import com.elrenor.teacher.model.PageResult;
import com.elrenor.teacher.model.user.ImageWrapper;
import com.elrenor.teacher.model.user.MovementRecord;
import com.elrenor.teacher.model.user.NoticeMessage;
import com.elrenor.teacher.model.user.TeacherProfile;
import com.elrenor.teacher.model.user2.EmailRequest;
import com.elrenor.teacher.model.user2.ImageUrlRequest;
import com.elrenor.teacher.model.user2.LoginRequest;
import com.elrenor.teacher.model.user2.NoticeIdRequest;
import com.elrenor.teacher.model.user2.PhoneRequest;
import com.elrenor.teacher.model.user2.QqRequest;
import com.elrenor.teacher.model.user2.TeacherIdRequest;
import com.elrenor.teacher.model.user2.TeacherProfileRequest;
import com.elrenor.teacher.model.user2.WechatRequest;
import com.elrenor.teacher.model2.PageParam;
import com.elrenor.teacher.utils.api.BaseResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Teacher account, profile, news and notices.
 */
public interface UserApi {

    @POST("teacher/postTeacherLogin")
    Call<BaseResponse<TeacherProfile>> teacherLogin(@Body LoginRequest request);

    @POST("teacher/getMyInfo")
    Call<BaseResponse<TeacherProfile>> getMyInfo(@Body TeacherProfileRequest request);

    /**
     * Like every update below, it returns the full profile rather than just the changed field.
     */
    @POST("teacher/updateEmail")
    Call<BaseResponse<TeacherProfile>> updateEmail(@Body EmailRequest request);

    @POST("teacher/updatePhone")
    Call<BaseResponse<TeacherProfile>> updatePhone(@Body PhoneRequest request);

    @POST("teacher/updateHeadPortrait")
    Call<BaseResponse<TeacherProfile>> updateHeadPortrait(@Body ImageUrlRequest request);

    @POST("teacher/updateQq")
    Call<BaseResponse<TeacherProfile>> updateQq(@Body QqRequest request);

    @POST("teacher/updateWechat")
    Call<BaseResponse<TeacherProfile>> updateWechat(@Body WechatRequest request);

    /**
     * The image comes back as a single string inside an ImageWrapper.
     */
    @POST("teacher/getOfficeImage")
    Call<BaseResponse<ImageWrapper>> getOfficeImage(@Body TeacherIdRequest request);

    @POST("teacher/getMovements")
    Call<BaseResponse<PageResult<MovementRecord>>> getMovements(@Body PageParam request);

    /**
     * Unlike getMovements, this list takes no page, so only one page can be asked for.
     */
    @POST("teacher/getOfficeRecentlyNotice")
    Call<BaseResponse<PageResult<NoticeMessage>>> getOfficeRecentlyNotice();

    /**
     * Marking a notice read on the server leaves a NoticeMessage already in memory unchanged; its
     * setIsRead is there for the caller to update the list.
     */
    @POST("teacher/markNoticeRead")
    Call<BaseResponse<Void>> markNoticeRead(@Body NoticeIdRequest request);
}
