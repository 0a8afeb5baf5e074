/*
 * Body of UserApi.markNoticeRead, filled from NoticeMessage.getNoticeId.
 */
package com.elrenor.teacher.model.user2;

public class NoticeIdRequest {

    private String noticeId;

    public NoticeIdRequest(String noticeId) {
        this.noticeId = noticeId;
    }
}
