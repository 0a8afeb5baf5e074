/*
 * Body of CourseApi.submitScore; score and comment are strings, matching HomeworkDetail's fields.
 */
package com.elrenor.teacher.model.submit;

public class TaskScoreRequest {

    private String taskId;
    private String score;
    private String comment;

    public TaskScoreRequest(String taskId, String score, String comment) {
        this.taskId = taskId;
        this.score = score;
        this.comment = comment;
    }
}
