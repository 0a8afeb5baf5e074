/*
 * Item of UserApi.getOfficeRecentlyNotice, Serializable so it can be passed between screens.
 * isRead and content are writable so a list can reflect markNoticeRead or changed text without
 * fetching again. noticeId goes into a NoticeIdRequest.
 */
package com.elrenor.teacher.model.user;

import java.io.Serializable;

public class NoticeMessage implements Serializable {

    private String noticeId;
    private String senderName;
    private long time;
    private String content;
    private boolean isRead;

    public String getNoticeId() {
        return noticeId;
    }

    public String getSenderName() {
        return senderName;
    }

    public long getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean getIsRead() {
        return isRead;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }
}
