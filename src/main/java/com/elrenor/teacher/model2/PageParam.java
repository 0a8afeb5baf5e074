/*
 * Body of the paged list calls. The no-argument constructor asks for page 1, and setPage lets one
 * object be reused for the next page.
 */
package com.elrenor.teacher.model2;

/**
 * Page request; pages start at 1.
 */
public class PageParam {

    private int page = 1;

    public PageParam() {
    }

    public PageParam(int page) {
        this.page = page;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
