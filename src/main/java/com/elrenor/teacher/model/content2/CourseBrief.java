/*
 * Read-only item of TrainApi.getTrainVideos with no collect flag. The collected state comes only
 * from getTrainVideoDetail's CourseDetail, which has no courseId, so the caller must keep this
 * brief's courseId to collect or remove the video later.
 */
package com.elrenor.teacher.model.content2;

/**
 * A training video in the list.
 */
public class CourseBrief {

    private String courseId;
    private String courseTitle;
    private String courseIntro;
    private String courseImageUrl;
    private long createTime;
    private int isNew;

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

    public int getIsNew() {
        return isNew;
    }
}
