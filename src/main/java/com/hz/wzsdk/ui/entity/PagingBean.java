package com.hz.wzsdk.ui.entity;

import java.util.List;

/**
 * A page of a paged list answer: the rows of that page.
 */
public interface PagingBean<T> {

    List<T> getList();
}
