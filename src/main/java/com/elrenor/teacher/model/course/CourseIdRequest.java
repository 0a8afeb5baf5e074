/*
 * Request body for TrainApi.getTrainVideoDetail; the id is set only at construction.
 */
package com.elrenor.teacher.model.course;

public class CourseIdRequest {

    private String courseId;

    public CourseIdRequest(String courseId) {
        this.courseId = courseId;
    }
}
