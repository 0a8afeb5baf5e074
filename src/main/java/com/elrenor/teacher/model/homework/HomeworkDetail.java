/*
 * Reply of CourseApi.getTaskDetail and getMovementDetail: who submitted and when, the submitted
 * book entries, idioms and poetry, and the grade state. The class and its nested item classes are
 * Serializable, so the whole object can go into an Intent extra or a Bundle. Any new nested field
 * type must be Serializable too, or writing it fails. It carries no taskId, so callers must keep
 * the id they asked with.
 */
package com.elrenor.teacher.model.homework;

import java.io.Serializable;
import java.util.List;

/**
 * One submitted homework.
 */
public class HomeworkDetail implements Serializable {

    private String studentName;
    private String headPortrait;
    private long time;
    private List<BookItem> book;
    private String idioms;
    private PoetryItem poetry;
    private boolean checked;
    /**
     * score is a String here and in TaskScoreRequest, so no number conversion sits between reading
     * it and submitting it.
     */
    private String score;
    private String comment;
    private boolean collected;

    public String getStudentName() {
        return studentName;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public long getTime() {
        return time;
    }

    public List<BookItem> getBook() {
        return book;
    }

    public String getIdioms() {
        return idioms;
    }

    public PoetryItem getPoetry() {
        return poetry;
    }

    public boolean isChecked() {
        return checked;
    }

    public String getScore() {
        return score;
    }

    public String getComment() {
        return comment;
    }

    public boolean isCollected() {
        return collected;
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
    }

    /**
     * Serializable like its outer class; without it, writing a HomeworkDetail with a book list
     * would fail.
     */
    public static class BookItem implements Serializable {

        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }

    public static class PoetryItem implements Serializable {

        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
