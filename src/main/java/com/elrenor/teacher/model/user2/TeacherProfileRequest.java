/*
 * Body of UserApi.getMyInfo; it holds a teacher id fixed at construction.
 */
package com.elrenor.teacher.model.user2;

public class TeacherProfileRequest {

    private String teacherId;

    public TeacherProfileRequest(String teacherId) {
        this.teacherId = teacherId;
    }
}
