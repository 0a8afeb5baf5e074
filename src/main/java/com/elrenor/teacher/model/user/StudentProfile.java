/*
 * Read-only row of SchoolApi.getSchoolStudents; the field is spelled headProtrait, as in
 * TeacherProfile and TeacherSummary.
 */
package com.elrenor.teacher.model.user;

public class StudentProfile {

    private String studentName;
    private String phone;
    private String headProtrait;

    public String getStudentName() {
        return studentName;
    }

    public String getPhone() {
        return phone;
    }

    public String getHeadProtrait() {
        return headProtrait;
    }
}
