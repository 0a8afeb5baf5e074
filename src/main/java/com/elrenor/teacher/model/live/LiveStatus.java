/*
 * Reply of CategoryApi.getLiveStatus; it holds the same int as LiveRoom.openStatus.
 */
package com.elrenor.teacher.model.live;

public class LiveStatus {

    private int openStatus;

    public int getOpenStatus() {
        return openStatus;
    }
}
