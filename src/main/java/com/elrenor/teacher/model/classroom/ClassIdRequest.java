/*
 * Request body for CategoryApi.getLiveStatus; the id is fixed at construction.
 */
package com.elrenor.teacher.model.classroom;

/**
 * Carries the live room id (LiveRoom.getRoomId()).
 */
public class ClassIdRequest {

    private String classId;

    public ClassIdRequest(String classId) {
        this.classId = classId;
    }
}
