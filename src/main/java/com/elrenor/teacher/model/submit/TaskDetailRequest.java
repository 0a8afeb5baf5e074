/*
 * Body of CourseApi.getTaskDetail; the id is fixed at construction.
 */
package com.elrenor.teacher.model.submit;

public class TaskDetailRequest {

    private String taskId;

    public TaskDetailRequest(String taskId) {
        this.taskId = taskId;
    }
}
