/*
 * Body of CourseApi.getMovementDetail, built from a MovementRecord's movementDataId and
 * movementType.
 */
package com.elrenor.teacher.model.submit;

public class MovementRequest {

    private String movementDataId;
    private int movementType;

    public MovementRequest(String movementDataId, int movementType) {
        this.movementDataId = movementDataId;
        this.movementType = movementType;
    }
}
