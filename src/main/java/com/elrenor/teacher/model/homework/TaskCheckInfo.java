/*
 * Item of CourseApi.getCheckedTaskList. It keeps both the submission time (createTime) and the
 * check time, plus a deleted int that this code does not interpret. taskId reopens the detail
 * through TaskDetailRequest.
 */
package com.elrenor.teacher.model.homework;

/**
 * A homework this teacher has checked.
 */
public class TaskCheckInfo {

    private String taskId;
    private String studentName;
    private String headPortrait;
    private long createTime;
    private long checkTime;
    private int deleted;

    public String getTaskId() {
        return taskId;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getCheckTime() {
        return checkTime;
    }

    public int getDeleted() {
        return deleted;
    }
}
