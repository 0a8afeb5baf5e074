/*
 * Read-only item of ArticleApi.getCollectArticles. It is a different class from
 * content2.ArticleInfo of the training list, with articleNew and deleted in place of isNew and
 * isCollect, so the two cannot be swapped between lists.
 */
package com.elrenor.teacher.model.content;

/**
 * A collected article.
 */
public class ArticleInfo {

    private String articleId;
    private String title;
    private String articleAbstract;
    private String articleUrl;
    private String articlePic;
    private long time;
    private int articleNew;
    private int deleted;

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

    public int getArticleNew() {
        return articleNew;
    }

    public int getDeleted() {
        return deleted;
    }
}
