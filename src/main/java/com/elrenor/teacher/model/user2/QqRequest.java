/*
 * Body of UserApi.updateQq; the field is named qqNumber, unlike TeacherProfile's qq.
 */
package com.elrenor.teacher.model.user2;

public class QqRequest {

    private String qqNumber;

    public QqRequest(String qqNumber) {
        this.qqNumber = qqNumber;
    }

    public String getQqNumber() {
        return qqNumber;
    }
}
