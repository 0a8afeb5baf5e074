/*
 * Item of CourseApi.getTaskList. checked has a setter so a row can be marked after submitScore
 * succeeds without reloading the day list. taskId feeds TaskDetailRequest, TaskScoreRequest and
 * TaskIdRequest.
 */
package com.elrenor.teacher.model.homework;

/**
 * A homework in the day list.
 */
public class CheckedTask {

    private String taskId;
    private String studentName;
    private String headPortrait;
    private long time;
    private boolean checked;

    public String getTaskId() {
        return taskId;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public long getTime() {
        return time;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
