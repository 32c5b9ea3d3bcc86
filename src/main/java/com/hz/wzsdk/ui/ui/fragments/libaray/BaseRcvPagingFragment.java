package com.hz.wzsdk.ui.ui.fragments.libaray;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hz.lib.xutil.resources.ResUtils;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.widget.CustomToolBar;
import com.hz.wzsdk.common.widget.krv.CustomRecyclerView;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.entity.PagingBean;
import com.hz.wzsdk.ui.ui.fragments.MainHeaderFragment;

import java.util.List;

/**
 * Base of the ui module's paged lists: a tool bar (shown with the "title" string resource of the
 * arguments) over a list that refreshes on pull-down and loads the next page at its end.
 * <p>
 * Subclasses set the layout manager ({@link #initLayoutManager()}) and the adapter
 * ({@link #initAdapter()}), load page {@link #page} in {@link #getData()} and hand the answer to
 * {@link #getDataCallBack}. The first page is loaded when the page first becomes visible.
 */
public abstract class BaseRcvPagingFragment<T> extends MainHeaderFragment {

    /**
     * The page to load next, from 1.
     */
    protected int page = 1;

    protected RVAdapter<T> mAdapter;

    protected CustomRecyclerView mRecycle;

    protected CustomToolBar mToolBar;

    /**
     * Holds the loading, empty and error views over the list.
     */
    protected FrameLayout mFlLoading;

    protected abstract void initLayoutManager();

    protected abstract void initAdapter();

    /**
     * Loads page {@link #page}; the answer goes to {@link #getDataCallBack}.
     */
    public abstract void getData();

    @Override
    protected int getChildLayoutId() {
        return R.layout.layout_paging_single_list_with_toolbar;
    }

    @Override
    protected void initView() {
        super.initView();
        mToolBar = findChildViewById(R.id.tool_bar);
        mRecycle = findChildViewById(R.id.crv_paging);
        mFlLoading = findChildViewById(R.id.fl_loading);
        initLayoutManager();
        initAdapter();
        mRecycle.setAdapter(mAdapter);
        int title = getSupportArguments().getInt("title", 0);
        if (title != 0) {
            mToolBar.setVisibility(View.VISIBLE);
            mToolBar.setTitle(ResUtils.getString(title));
        } else {
            mToolBar.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        mToolBar.setOnBackClickListener(this::onBackClick);
        mRecycle.setOnRefreshLoadMoreListener(new CustomRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                page = 1;
                mRecycle.loadMoreReLoad();
                getData();
            }

            @Override
            public void onLoadMore() {
                getData();
            }
        });
    }

    private void onBackClick(ImageView view) {
        pop();
    }

    @Override
    protected void onFirstLoadRemoteData() {
        super.onFirstLoadRemoteData();
        hideEmptyView(mFlLoading);
        hideErrorView(mFlLoading);
        showLoading(mFlLoading);
        page = 1;
        getData();
    }

    /**
     * A vertical list with a margin at the sides, as the record lists use it.
     */
    protected void defaultLibLayoutManager() {
        int side = (int) ResUtils.getDimens(R.dimen.dp_8);
        mRecycle.setPadding(side, 0, side, 0);
        mRecycle.setClipToPadding(false);
        mRecycle.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
    }

    protected void getDataCallBack(PagingBean<T> bean, boolean isDefaultStatus) {
        getDataCallBack(bean, isDefaultStatus, true);
    }

    /**
     * Takes the answer for page {@link #page}: its rows replace the list (first page) or are
     * appended, and the next page is set up. isDefaultStatus (no bean) means no rows: on the first
     * page the list is emptied, with the empty view when showEmpty; on a later page the end of the
     * list is reached.
     */
    protected void getDataCallBack(PagingBean<T> bean, boolean isDefaultStatus, boolean showEmpty) {
        hideLoading(mFlLoading);
        if (mRecycle != null) {
            mRecycle.refreshComplete();
        }
        if (mAdapter == null) {
            return;
        }
        List<T> list = (isDefaultStatus || bean == null) ? null : bean.getList();
        if (list != null && !list.isEmpty()) {
            hideEmptyView(mFlLoading);
            if (page == 1) {
                mAdapter.replaceAll(list);
            } else {
                mAdapter.addAll(list);
            }
            page++;
            mRecycle.loadMoreComplete();
            return;
        }
        if (page == 1) {
            mAdapter.replaceAll(null);
            if (showEmpty) {
                showEmptyView(mFlLoading);
            }
        } else {
            mRecycle.hasNoMore();
        }
    }
}
