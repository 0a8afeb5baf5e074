/*
 * Read-only item of ArticleApi.getCollectVideos. It mirrors content2.CourseBrief, with courseNew
 * and deleted in place of isNew. courseId is what CourseTypeRequest takes to remove it and what
 * CourseIdRequest takes to open its detail.
 */
package com.elrenor.teacher.model.content;

/**
 * A collected video course.
 */
public class CourseInfo {

    private String courseId;
    private String courseTitle;
    private String courseIntro;
    private String courseImageUrl;
    private long createTime;
    private int courseNew;
    private int deleted;

    public String getCourseId() {
        return courseId;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public String getCourseIntro() {
        return courseIntro;
    }

    public String getCourseImageUrl() {
        return courseImageUrl;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getCourseNew() {
        return courseNew;
    }

    public int getDeleted() {
        return deleted;
    }
}
