/*
 * Reply of CategoryApi.getLiveRoom. roomId is what ClassIdRequest carries to getLiveStatus.
 * openStatus has a setter so the value from a LiveStatus can be copied in without fetching the
 * room again.
 */
package com.elrenor.teacher.model.live;

public class LiveRoom {

    private String roomId;
    private String roomName;
    private String photo;
    private String rtmpPullUrl;
    private int openStatus;
    private String statusIntro;

    public String getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getPhoto() {
        return photo;
    }

    public String getRtmpPullUrl() {
        return rtmpPullUrl;
    }

    public int getOpenStatus() {
        return openStatus;
    }

    public void setOpenStatus(int openStatus) {
        this.openStatus = openStatus;
    }

    public String getStatusIntro() {
        return statusIntro;
    }
}
