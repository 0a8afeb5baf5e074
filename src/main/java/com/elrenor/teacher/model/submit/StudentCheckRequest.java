/*
 * Body of CourseApi.getTaskList, filled by setters; page has a getter so the caller can step it to
 * ask for the next page. checkType defaults to 0, which asks for unchecked homework only, not all.
 */
package com.elrenor.teacher.model.submit;

/**
 * Day list query: date yyyy-MM-dd, checkType -1 all, 1 checked, 0 unchecked.
 */
public class StudentCheckRequest {

    private int page;
    private String date;
    private String studentName;
    private int checkType;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public void setCheckType(int checkType) {
        this.checkType = checkType;
    }
}
