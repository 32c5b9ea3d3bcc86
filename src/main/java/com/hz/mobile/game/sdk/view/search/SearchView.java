package com.hz.mobile.game.sdk.view.search;

import com.hz.mobile.game.sdk.entity.search.GameSearchListBean;
import com.hz.wzsdk.common.base.BaseView;

/**
 * Receives a game search: the games found, or that none were found. A failed search goes to
 * onRequestError.
 */
public interface SearchView extends BaseView {

    void onSearchResult(GameSearchListBean bean);

    void onSearchNull();
}
