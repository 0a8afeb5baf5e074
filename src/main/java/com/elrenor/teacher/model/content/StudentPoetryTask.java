/*
 * Read-only item of ArticleApi.getCollectTasks. taskId is the key TaskTypeRequest uses to remove
 * the star and TaskDetailRequest uses to open the full HomeworkDetail. This item carries only the
 * idioms and poetry text, not the book list.
 */
package com.elrenor.teacher.model.content;

/**
 * A starred (collected) homework.
 */
public class StudentPoetryTask {

    private String taskId;
    private String studentName;
    private String headPortrait;
    private long time;
    private String idioms;
    private String poetryContent;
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

    public long getTime() {
        return time;
    }

    public String getIdioms() {
        return idioms;
    }

    public String getPoetryContent() {
        return poetryContent;
    }

    public int getDeleted() {
        return deleted;
    }
}
