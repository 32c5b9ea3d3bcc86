package com.hz.mobile.game.sdk.entity.common;

import java.util.List;

/**
 * A page of a paged list answer: the rows of that page.
 */
public interface GamePageBean<T> {

    List<T> getList();
}
