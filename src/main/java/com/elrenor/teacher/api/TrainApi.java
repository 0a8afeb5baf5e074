/*
 * Declares the Retrofit endpoints for training content: paged lists of videos and articles, and
 * one video's detail by course id. These use the content2 types, which carry isNew, and isCollect
 * on articles and the video detail, unlike the collection lists.
 */
package com.elrenor.teacher.api;

import com.elrenor.teacher.model.PageResult;
import com.elrenor.teacher.model.content2.ArticleInfo;
import com.elrenor.teacher.model.content2.CourseBrief;
import com.elrenor.teacher.model.content2.CourseDetail;
import com.elrenor.teacher.model.course.CourseIdRequest;
import com.elrenor.teacher.model2.PageParam;
import com.elrenor.teacher.utils.api.BaseResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Training videos and articles.
 */
public interface TrainApi {

    @POST("train/getTrainVideos")
    Call<BaseResponse<PageResult<CourseBrief>>> getTrainVideos(@Body PageParam request);

    @POST("train/getTrainArticles")
    Call<BaseResponse<PageResult<ArticleInfo>>> getTrainArticles(@Body PageParam request);

    @POST("train/getTrainVideoDetail")
    Call<BaseResponse<CourseDetail>> getTrainVideoDetail(@Body CourseIdRequest request);
}
