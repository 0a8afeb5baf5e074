/*
 * Item of UserApi.getMovements. It is Serializable so it can be passed whole in an Intent, and its
 * id and type together form a MovementRequest for getMovementDetail.
 */
package com.elrenor.teacher.model.user;

import java.io.Serializable;

/**
 * A news item; type 1 points at a homework (movementDataId is its task id).
 */
public class MovementRecord implements Serializable {

    private String movementDataId;
    private int movementType;
    private long time;
    private String content;

    public String getMovementDataId() {
        return movementDataId;
    }

    public int getMovementType() {
        return movementType;
    }

    public long getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }
}
