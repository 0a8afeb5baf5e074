/*
 * Declares the Retrofit endpoints for homework checking. The day list from getTaskList gives task
 * ids. getTaskDetail turns one into a HomeworkDetail, which submitScore grades or rejectTask sends
 * back. getCheckedTaskList pages through what is already checked.
 */
package com.elrenor.teacher.api;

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
import com.elrenor.teacher.utils.api.BaseResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Homework: the day list, the detail, checking and rejecting.
 */
public interface CourseApi {

    /**
     * Paged through StudentCheckRequest's own page field, not a PageParam.
     */
    @POST("task/getTaskList")
    Call<BaseResponse<PageResult<CheckedTask>>> getTaskList(@Body StudentCheckRequest request);

    @POST("task/getTaskDetail")
    Call<BaseResponse<HomeworkDetail>> getTaskDetail(@Body TaskDetailRequest request);

    /**
     * Returns the same HomeworkDetail type as getTaskDetail, but looks it up from a news item's id
     * and type (a MovementRecord) instead of a task id.
     */
    @POST("task/getMovementDetail")
    Call<BaseResponse<HomeworkDetail>> getMovementDetail(@Body MovementRequest request);

    @POST("task/submitScore")
    Call<BaseResponse<Void>> submitScore(@Body TaskScoreRequest request);

    @POST("task/rejectTask")
    Call<BaseResponse<Void>> rejectTask(@Body TaskIdRequest request);

    @POST("task/getCheckedTaskList")
    Call<BaseResponse<PageResult<TaskCheckInfo>>> getCheckedTaskList(@Body PageParam request);
}
