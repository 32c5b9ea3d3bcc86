package com.hz.task.sdk;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hz.lib.xutil.resources.ResUtils;
import com.hz.mobile.game.sdk.entity.common.GamePageBean;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.widget.krv.CustomRecyclerView;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;

import java.util.List;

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

    /**
     * The page to load next, from 1 (pages built on the base list layout).
     */
    protected int page = 1;

    /**
     * The list of the base layout (R.layout.fragment_task_base_rcv_paging); null for a page with
     * a layout of its own, which then sets up its list itself.
     */
    protected CustomRecyclerView mRecycle;

    /**
     * A page request is running.
     */
    private boolean isLoading;

    /**
     * The last page was reached; loading more asks for nothing.
     */
    private boolean isNoMore;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_task_base_rcv_paging;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        mRecycle = view.findViewById(R.id.rcv_task_paging);
        if (mRecycle != null) {
            onLazyInitView(savedInstanceState);
        }
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Sets up the base list: layout manager and adapter (before initView/initListener/initData).
     */
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        initLayoutManager();
        initAdapter();
        mRecycle.setAdapter(mAdapter);
    }

    @Override
    protected void initView() {
        View space = findViewById(R.id.ic_space);
        if (space != null) {
            space.setVisibility(isSpaceHide() ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        if (mRecycle == null) {
            return;
        }
        mRecycle.setRefreshEnabled(true);
        mRecycle.setLoadMoreEnabled(true);
        mRecycle.setOnRefreshLoadMoreListener(new CustomRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                page = 1;
                isNoMore = false;
                isLoading = true;
                getData();
            }

            @Override
            public void onLoadMore() {
                if (isLoading || isNoMore || page <= 1) {
                    mRecycle.loadMoreComplete();
                    return;
                }
                isLoading = true;
                getData();
            }
        });
    }

    /**
     * The first page of the base list is loaded when the page first becomes visible.
     */
    @Override
    protected void onFirstLoadRemoteData() {
        super.onFirstLoadRemoteData();
        if (mRecycle == null) {
            return;
        }
        hideEmptyView();
        hideErrorView();
        showLoading();
        page = 1;
        isNoMore = false;
        isLoading = true;
        getData();
    }

    /**
     * A vertical list as the rank pages use it: rows edge to edge.
     */
    protected void defaultRankLayoutManager() {
        mRecycle.setPadding(0, 0, 0, 0);
        mRecycle.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
    }

    /**
     * A vertical list as the record lists use it: rows with a margin at the sides.
     */
    protected void defaultLibLayoutManager() {
        int side = (int) ResUtils.getDimens(R.dimen.dp_8);
        mRecycle.setPadding(side, 0, side, 0);
        mRecycle.setClipToPadding(false);
        mRecycle.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
    }

    /**
     * Whether the space above the list is hidden (lists shown inside a page that has its own top).
     */
    public boolean isSpaceHide() {
        return false;
    }

    /**
     * Hides the loading, empty and error views.
     */
    public void hideLoadEtcView() {
        hideLoading();
        hideEmptyView();
        hideErrorView();
    }

    /**
     * Takes the answer for page {@link #page}, showing the empty view for an empty first page.
     */
    protected void getDataCallBack(GamePageBean<T> bean, boolean isEmpty) {
        getDataCallBack(bean, isEmpty, true);
    }

    /**
     * Takes the answer for page {@link #page}: its rows replace the list (first page) or are
     * appended, and the next page is set up. isEmpty (no bean) means no rows: on the first page
     * the list is emptied, with the empty view when showEmpty; on a later page the end of the
     * list is reached.
     */
    protected void getDataCallBack(GamePageBean<T> bean, boolean isEmpty, boolean showEmpty) {
        isLoading = false;
        hideLoading();
        if (mRecycle != null) {
            mRecycle.refreshComplete();
            mRecycle.loadMoreComplete();
        }
        if (mAdapter == null) {
            return;
        }
        List<T> list = (isEmpty || bean == null) ? null : bean.getList();
        if (list != null && !list.isEmpty()) {
            hideEmptyView();
            if (page == 1) {
                mAdapter.replaceAll(list);
            } else {
                mAdapter.addAll(list);
            }
            page++;
            return;
        }
        if (page == 1) {
            mAdapter.replaceAll(null);
            if (showEmpty) {
                showEmptyView();
            }
        } else {
            isNoMore = true;
            if (mRecycle != null) {
                mRecycle.hasNoMore();
            }
        }
    }
}
