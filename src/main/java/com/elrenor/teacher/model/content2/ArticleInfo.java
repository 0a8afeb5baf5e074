/*
 * Item of TrainApi.getTrainArticles. Unlike the collection's ArticleInfo it carries isCollect.
 * That field has a setter, so a row can follow the type sent in an ArticleTypeRequest after
 * collectArticle succeeds, without reloading the list.
 */
package com.elrenor.teacher.model.content2;

/**
 * A training article.
 */
public class ArticleInfo {

    private String articleId;
    private String title;
    private String articleAbstract;
    private String articleUrl;
    private String articlePic;
    private long time;
    private int isNew;
    private int isCollect;

    public String getArticleId() {
        return articleId;
    }

    public String getTitle() {
        return title;
    }

    public String getArticleAbstract() {
        return articleAbstract;
    }

    public String getArticleUrl() {
        return articleUrl;
    }

    public String getArticlePic() {
        return articlePic;
    }

    public long getTime() {
        return time;
    }

    public int getIsNew() {
        return isNew;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }
}
