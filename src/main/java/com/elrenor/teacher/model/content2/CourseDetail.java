/*
 * Reply of TrainApi.getTrainVideoDetail. It carries no courseId, so collecting it through a
 * CourseTypeRequest needs the id the caller sent in its CourseIdRequest. Two separate video
 * address fields are kept, SD and HD. isCollect is writable so the screen can update it after
 * ArticleApi.collectVideo succeeds.
 */
package com.elrenor.teacher.model.content2;

/**
 * A training video with its sources.
 */
public class CourseDetail {

    private String courseTitle;
    private String courseIntro;
    private String courseAuthor;
    private String courseImageUrl;
    private String courseVideoUrlSD;
    private String courseVideoUrlHD;
    private long createTime;
    private int isCollect;

    public String getCourseTitle() {
        return courseTitle;
    }

    public String getCourseIntro() {
        return courseIntro;
    }

    public String getCourseAuthor() {
        return courseAuthor;
    }

    public String getCourseImageUrl() {
        return courseImageUrl;
    }

    public String getCourseVideoUrlSD() {
        return courseVideoUrlSD;
    }

    public String getCourseVideoUrlHD() {
        return courseVideoUrlHD;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }
}
