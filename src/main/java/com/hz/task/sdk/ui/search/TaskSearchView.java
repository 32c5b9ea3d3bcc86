/*
 * Presenter-to-screen callbacks: one for a non-empty task list, one for no matches.
 */
package com.hz.task.sdk.ui.search;

import com.hz.task.sdk.bean.search.TaskSearchListBean;
import com.hz.wzsdk.common.base.BaseView;

public interface TaskSearchView extends BaseView {
    void onSearchResult(TaskSearchListBean searchBean);
    void onSearchNull();
}
