/*
 * Body of ArticleApi.collectTask, filled by setters. type defaults to 0, which is neither 1 nor 2,
 * so both setters must run before the request is sent.
 */
package com.elrenor.teacher.model.query;

/**
 * type 1 collects, type 2 removes the collection.
 */
public class TaskTypeRequest {

    private String taskId;
    private int type;

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
