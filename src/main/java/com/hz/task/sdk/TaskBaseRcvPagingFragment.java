package com.hz.task.sdk;

import android.view.View;

import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;

/**
 * Base of the task pages built around one paged list: the page makes the list's adapter
 * (initAdapter), sets its layout manager and refresh / load-more listener (initLayoutManager) and
 * requests its rows (getData). Views of the page may use the page itself as click listener
 * (onClick).
 */
public abstract class TaskBaseRcvPagingFragment<T> extends BaseCoreFragment implements View.OnClickListener {

    /**
     * The list's adapter, made by initAdapter.
     */
    protected RVAdapter<T> mAdapter;

    /**
     * Requests the rows of the current page.
     */
    public abstract void getData();

    /**
     * Makes mAdapter.
     */
    protected abstract void initAdapter();

    /**
     * Sets the list's layout manager and its refresh / load-more listener.
     */
    protected abstract void initLayoutManager();
}
