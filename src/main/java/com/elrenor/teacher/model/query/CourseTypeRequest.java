/*
 * Body of ArticleApi.collectVideo, filled by setters. An unset type stays 0, which is neither
 * collect nor remove, so set both fields before sending.
 */
package com.elrenor.teacher.model.query;

/**
 * type 1 collects, type 2 removes the collection.
 */
public class CourseTypeRequest {

    private String courseId;
    private int type;

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
