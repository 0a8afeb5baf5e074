/*
 * Read-only row of SchoolApi.getSchoolTeachers; it is a smaller view than TeacherProfile, with no
 * office, contact ids or token.
 */
package com.elrenor.teacher.model.user;

public class TeacherSummary {

    private String teacherId;
    private String teacherName;
    private String phone;
    private String headProtrait;

    public String getTeacherId() {
        return teacherId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getPhone() {
        return phone;
    }

    public String getHeadProtrait() {
        return headProtrait;
    }
}
