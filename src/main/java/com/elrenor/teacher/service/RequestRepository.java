/*
 * Forwards training-content requests to the training API: paged video and article lists, and a
 * single course's detail. Each method builds the service, enqueues the call and lets
 * CallbackDelegate deliver the result asynchronously to the caller's callback.
 */
package com.elrenor.teacher.service;

import android.content.Context;

import com.elrenor.teacher.api.TrainApi;
import com.elrenor.teacher.model.PageResult;
import com.elrenor.teacher.model.content2.ArticleInfo;
import com.elrenor.teacher.model.content2.CourseBrief;
import com.elrenor.teacher.model.content2.CourseDetail;
import com.elrenor.teacher.model.course.CourseIdRequest;
import com.elrenor.teacher.model2.PageParam;
import com.elrenor.teacher.utils.api.ApiClient;
import com.elrenor.teacher.utils.api.CallbackDelegate;
import com.elrenor.teacher.utils.api.ResultCallback;

public class RequestRepository {
   private Context appContext;
   private static RequestRepository instance=null;
    RequestRepository(Context context) {
        this.appContext=context.getApplicationContext();
    }
    /**
     * The first caller's context decides which application context is stored; arguments passed on
     * later calls are ignored.
     */
    public static RequestRepository getInstance(Context context) {
        if (instance==null)instance=new RequestRepository(context);
        return instance;
    }

    public void getTrainVideos(PageParam param, ResultCallback<PageResult<CourseBrief>> callback) {
        ApiClient.createService(TrainApi.class).getTrainVideos(param).enqueue(new CallbackDelegate<>(callback));
    }

    public void getTrainArticles(PageParam param, ResultCallback<PageResult<ArticleInfo>> callback) {
        ApiClient.createService(TrainApi.class).getTrainArticles(param).enqueue(new CallbackDelegate<>(callback));
    }

    /**
     * The course is chosen by the CourseIdRequest, and the reply is a single CourseDetail rather
     * than a page.
     */
    public void getTrainVideoDetail(CourseIdRequest courseId, ResultCallback<CourseDetail> callback) {
        ApiClient.createService(TrainApi.class).getTrainVideoDetail(courseId).enqueue(new CallbackDelegate<>(callback));
    }
}
