/*
 * Body of UserApi.getOfficeImage; shaped like TeacherProfileRequest but a separate type.
 */
package com.elrenor.teacher.model.user2;

public class TeacherIdRequest {

    private String teacherId;

    public TeacherIdRequest(String teacherId) {
        this.teacherId = teacherId;
    }
}
