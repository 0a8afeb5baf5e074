/*
 * Body of CourseApi.rejectTask; it has the same single field as TaskDetailRequest but is its own
 * type.
 */
package com.elrenor.teacher.model.submit;

public class TaskIdRequest {

    private String taskId;

    public TaskIdRequest(String taskId) {
        this.taskId = taskId;
    }
}
