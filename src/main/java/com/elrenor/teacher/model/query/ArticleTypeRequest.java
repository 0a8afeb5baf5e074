/*
 * Body of ArticleApi.collectArticle, filled by setters. type left unset stays 0, which is neither
 * collect nor remove, so both setters must be called before sending.
 */
package com.elrenor.teacher.model.query;

/**
 * type 1 collects, type 2 removes the collection.
 */
public class ArticleTypeRequest {

    private String articleId;
    private int type;

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
