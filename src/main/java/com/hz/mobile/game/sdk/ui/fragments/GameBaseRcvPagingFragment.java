package com.hz.mobile.game.sdk.ui.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.hz.lib.xutil.resources.ResUtils;
import com.hz.mobile.game.sdk.R;
import com.hz.mobile.game.sdk.entity.common.GamePageBean;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.widget.CustomToolBar;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;

import java.util.List;

/**
 * Base of the game module's paged lists: a RecyclerView in a pull-to-refresh layout that loads the
 * next page when scrolled to its end.
 * <p>
 * Subclasses set the layout manager ({@link #initLayoutManager()}) and the adapter
 * ({@link #initAdapter()}), both called from {@link #onLazyInitView(Bundle)} before
 * initView/initListener/initData; they load page {@link #page} in {@link #getData()} and hand the
 * answer to {@link #getDataCallBack}. The first page is loaded when the list first becomes
 * visible. A "title" string resource in the arguments shows the toolbar with that title (for a
 * list opened as a page of its own).
 */
public abstract class GameBaseRcvPagingFragment<T> extends BaseCoreFragment {

    /**
     * The page to load next, from 1.
     */
    protected int page = 1;

    protected RVAdapter<T> mAdapter;

    protected RecyclerView mRecyclerView;

    protected SwipeRefreshLayout mRefreshLayout;

    private CustomToolBar mToolBar;

    /**
     * A page request is running.
     */
    private boolean isLoading;

    /**
     * The last page was reached; scrolling to the end loads nothing more.
     */
    private boolean isNoMore;

    protected abstract void initLayoutManager();

    protected abstract void initAdapter();

    /**
     * Loads page {@link #page}; the answer goes to {@link #getDataCallBack}.
     */
    public abstract void getData();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_game_base_rcv_paging;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        mRecyclerView = view.findViewById(R.id.rcv_game_paging);
        mRefreshLayout = view.findViewById(R.id.srl_game_paging);
        mToolBar = view.findViewById(R.id.tool_bar);
        onLazyInitView(savedInstanceState);
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Sets up the list: layout manager and adapter. Subclasses read their arguments before calling
     * this.
     */
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        initLayoutManager();
        initAdapter();
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initView() {
        View space = findViewById(R.id.ic_space);
        space.setVisibility(isSpaceHide() ? View.GONE : View.VISIBLE);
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
        mRefreshLayout.setOnRefreshListener(this::refresh);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                    loadMore();
                }
            }
        });
    }

    private void onBackClick(ImageView view) {
        pop();
    }

    @Override
    protected void onFirstLoadRemoteData() {
        super.onFirstLoadRemoteData();
        showSetLoading();
        page = 1;
        isNoMore = false;
        isLoading = true;
        getData();
    }

    /**
     * Pull to refresh: loads the first page again.
     */
    protected void refresh() {
        page = 1;
        isNoMore = false;
        isLoading = true;
        getData();
    }

    private void loadMore() {
        if (isLoading || isNoMore || page <= 1) {
            return;
        }
        isLoading = true;
        getData();
    }

    /**
     * Shows the loading view over the list (while the first page of a new list loads).
     */
    public void showSetLoading() {
        hideEmptyView();
        hideErrorView();
        showLoading();
    }

    /**
     * A vertical list as the rank pages use it: rows edge to edge.
     */
    protected void defaultRankLayoutManager() {
        mRecyclerView.setPadding(0, 0, 0, 0);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
    }

    /**
     * A vertical list as the record lists use it: rows with a margin at the sides.
     */
    protected void defaultLibLayoutManager() {
        int side = (int) ResUtils.getDimens(R.dimen.dp_8);
        mRecyclerView.setPadding(side, 0, side, 0);
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
    }

    /**
     * Whether the space above the list is hidden (lists shown inside a page that has its own
     * top).
     */
    public boolean isSpaceHide() {
        return false;
    }

    protected void getDataCallBack(GamePageBean<T> bean, boolean isDefaultStatus) {
        getDataCallBack(bean, isDefaultStatus, true);
    }

    /**
     * Takes the answer for page {@link #page}: its rows replace the list (first page) or are
     * appended, and the next page is set up. isDefaultStatus (no bean) means no rows: on the first
     * page the list is emptied, with the empty view when showEmpty; on a later page the end of the
     * list is reached.
     */
    protected void getDataCallBack(GamePageBean<T> bean, boolean isDefaultStatus, boolean showEmpty) {
        isLoading = false;
        hideLoading();
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
        }
        if (mAdapter == null) {
            return;
        }
        List<T> list = (isDefaultStatus || bean == null) ? null : bean.getList();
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
        }
    }
}
