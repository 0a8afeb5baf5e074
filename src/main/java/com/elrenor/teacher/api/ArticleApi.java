/*
 * Declares the Retrofit endpoints for a teacher's collection: three POST calls that add or remove
 * one homework, article or video, and three that page through what is collected. Each returns a
 * Call that does nothing until executed or enqueued, which ArticleService does.
 */
package com.elrenor.teacher.api;

import com.elrenor.teacher.model.PageResult;
import com.elrenor.teacher.model.content.ArticleInfo;
import com.elrenor.teacher.model.content.CourseInfo;
import com.elrenor.teacher.model.content.StudentPoetryTask;
import com.elrenor.teacher.model.query.ArticleTypeRequest;
import com.elrenor.teacher.model.query.CourseTypeRequest;
import com.elrenor.teacher.model.query.TaskTypeRequest;
import com.elrenor.teacher.model2.PageParam;
import com.elrenor.teacher.utils.api.BaseResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Collections: collect or remove homework, articles and videos, and list what is collected.
 */
public interface ArticleApi {

    /**
     * One path per kind serves both collect and remove; the request's type picks which, and the
     * Void body leaves only the response envelope to report the outcome.
     */
    @POST("collect/collectTask")
    Call<BaseResponse<Void>> collectTask(@Body TaskTypeRequest request);

    @POST("collect/collectArticle")
    Call<BaseResponse<Void>> collectArticle(@Body ArticleTypeRequest request);

    @POST("collect/collectVideo")
    Call<BaseResponse<Void>> collectVideo(@Body CourseTypeRequest request);

    /**
     * The list calls take a PageParam starting at page 1.
     */
    @POST("collect/getCollectTasks")
    Call<BaseResponse<PageResult<StudentPoetryTask>>> getCollectTasks(@Body PageParam request);

    @POST("collect/getCollectArticles")
    Call<BaseResponse<PageResult<ArticleInfo>>> getCollectArticles(@Body PageParam request);

    @POST("collect/getCollectVideos")
    Call<BaseResponse<PageResult<CourseInfo>>> getCollectVideos(@Body PageParam request);
}
