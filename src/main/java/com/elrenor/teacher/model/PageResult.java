/*
 * Holds one page of any list reply; total counts pages, not items, so paging stops when the page
 * number reaches it.
 */
package com.elrenor.teacher.model;

import java.util.List;

/**
 * One page of a list: the items and the total number of pages.
 */
public class PageResult<T> {

    private List<T> dataList;
    private int total;

    public List<T> getDataList() {
        return dataList;
    }

    public int getTotal() {
        return total;
    }
}
