/*
 * Wraps the homework endpoints of CourseApi: listing a day's tasks, reading a task or movement
 * detail, scoring, rejecting and paging through checked tasks. Every method builds the API
 * service, enqueues the call and returns at once. The outcome arrives later on the ResultCallback
 * through CallbackDelegate. One shared instance comes from getInstance.
 */
package com.elrenor.teacher.service;

import android.content.Context;

import com.elrenor.teacher.api.CourseApi;
import com.elrenor.teacher.model.PageResult;
import com.elrenor.teacher.model.homework.CheckedTask;
import com.elrenor.teacher.model.homework.HomeworkDetail;
import com.elrenor.teacher.model.homework.TaskCheckInfo;
import com.elrenor.teacher.model.submit.MovementRequest;
import com.elrenor.teacher.model.submit.StudentCheckRequest;
import com.elrenor.teacher.model.submit.TaskDetailRequest;
import com.elrenor.teacher.model.submit.TaskIdRequest;
import com.elrenor.teacher.model.submit.TaskScoreRequest;
import com.elrenor.teacher.model2.PageParam;
import com.elrenor.teacher.utils.api.ApiClient;
import com.elrenor.teacher.utils.api.CallbackDelegate;
import com.elrenor.teacher.utils.api.ResultCallback;

/**
 * Homework: the day list, the detail, checking, rejecting and the checked list.
 */
public class CourseService {
    private Context appContext;
    private static CourseService instance = null;

    CourseService(Context context) {
        this.appContext = context.getApplicationContext();
    }

    public static CourseService getInstance(Context context) {
        // The instance is created lazily on the first call; the context passed to later calls is
        // not used.
        if (instance == null) instance = new CourseService(context);
        return instance;
    }

    /**
     * The page of CheckedTask comes back wrapped in a PageResult.
     */
    public void getTaskList(StudentCheckRequest request, ResultCallback<PageResult<CheckedTask>> callback) {
        ApiClient.createService(CourseApi.class).getTaskList(request).enqueue(new CallbackDelegate<>(callback));
    }

    public void getTaskDetail(TaskDetailRequest request, ResultCallback<HomeworkDetail> callback) {
        ApiClient.createService(CourseApi.class).getTaskDetail(request).enqueue(new CallbackDelegate<>(callback));
    }

    /**
     * Returns the same HomeworkDetail type as getTaskDetail, but the request is keyed by a
     * MovementRequest.
     */
    public void getMovementDetail(MovementRequest request, ResultCallback<HomeworkDetail> callback) {
        ApiClient.createService(CourseApi.class).getMovementDetail(request).enqueue(new CallbackDelegate<>(callback));
    }

    /**
     * The result is Void, so the callback learns only whether scoring succeeded or failed; no data
     * comes back.
     */
    public void submitScore(TaskScoreRequest request, ResultCallback<Void> callback) {
        ApiClient.createService(CourseApi.class).submitScore(request).enqueue(new CallbackDelegate<>(callback));
    }

    public void rejectTask(TaskIdRequest request, ResultCallback<Void> callback) {
        ApiClient.createService(CourseApi.class).rejectTask(request).enqueue(new CallbackDelegate<>(callback));
    }

    /**
     * The PageParam drives the paging; each call fetches one page of TaskCheckInfo.
     */
    public void getCheckedTaskList(PageParam param, ResultCallback<PageResult<TaskCheckInfo>> callback) {
        ApiClient.createService(CourseApi.class).getCheckedTaskList(param).enqueue(new CallbackDelegate<>(callback));
    }
}
