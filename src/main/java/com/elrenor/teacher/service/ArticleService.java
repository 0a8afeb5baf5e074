/*
 * Wraps ArticleApi so screens request collection work with a ResultCallback instead of handling
 * Retrofit calls. Each method gets the API proxy from ApiClient and enqueues the call with a
 * CallbackDelegate. It therefore returns at once, and the outcome arrives later on the callback.
 * One shared instance comes from getInstance.
 */
package com.elrenor.teacher.service;

import android.content.Context;

import com.elrenor.teacher.api.ArticleApi;
import com.elrenor.teacher.model.PageResult;
import com.elrenor.teacher.model.content.ArticleInfo;
import com.elrenor.teacher.model.content.CourseInfo;
import com.elrenor.teacher.model.content.StudentPoetryTask;
import com.elrenor.teacher.model.query.ArticleTypeRequest;
import com.elrenor.teacher.model.query.CourseTypeRequest;
import com.elrenor.teacher.model.query.TaskTypeRequest;
import com.elrenor.teacher.model2.PageParam;
import com.elrenor.teacher.utils.api.ApiClient;
import com.elrenor.teacher.utils.api.CallbackDelegate;
import com.elrenor.teacher.utils.api.ResultCallback;

/**
 * Collections: collect or remove homework, articles and videos, and the collected lists.
 */
public class ArticleService {
    private Context appContext;
    private static ArticleService instance = null;

    /**
     * Package-private, so code outside the package goes through getInstance. Only the application
     * context is kept, so a passed Activity is not held after it closes.
     */
    ArticleService(Context context) {
        this.appContext = context.getApplicationContext();
    }

    public static ArticleService getInstance(Context context) {
        // Created lazily on first use; later calls ignore their context and return the same
        // object.
        if (instance == null) instance = new ArticleService(context);
        return instance;
    }

    /**
     * The request's type decides collect (1) or remove (2). The callback's result type is Void, so
     * only the outcome comes back.
     */
    public void collectTask(TaskTypeRequest request, ResultCallback<Void> callback) {
        ApiClient.createService(ArticleApi.class).collectTask(request).enqueue(new CallbackDelegate<>(callback));
    }

    public void collectArticle(ArticleTypeRequest request, ResultCallback<Void> callback) {
        ApiClient.createService(ArticleApi.class).collectArticle(request).enqueue(new CallbackDelegate<>(callback));
    }

    public void collectVideo(CourseTypeRequest request, ResultCallback<Void> callback) {
        ApiClient.createService(ArticleApi.class).collectVideo(request).enqueue(new CallbackDelegate<>(callback));
    }

    /**
     * To read every page, step the PageParam from 1 up to the returned PageResult's total.
     */
    public void getCollectTasks(PageParam param, ResultCallback<PageResult<StudentPoetryTask>> callback) {
        ApiClient.createService(ArticleApi.class).getCollectTasks(param).enqueue(new CallbackDelegate<>(callback));
    }

    public void getCollectArticles(PageParam param, ResultCallback<PageResult<ArticleInfo>> callback) {
        ApiClient.createService(ArticleApi.class).getCollectArticles(param).enqueue(new CallbackDelegate<>(callback));
    }

    public void getCollectVideos(PageParam param, ResultCallback<PageResult<CourseInfo>> callback) {
        ApiClient.createService(ArticleApi.class).getCollectVideos(param).enqueue(new CallbackDelegate<>(callback));
    }
}
