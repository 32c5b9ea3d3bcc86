package com.hz.wzsdk.nodes.common.ui.lookaround;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.wzsdk.common.base.Inject;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.core.api.DataApi;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.nodes.common.R;
import com.hz.wzsdk.nodes.common.ui.lookaround.entity.PromoteBean;
import com.hz.wzsdk.nodes.common.ui.lookaround.entity.PromoteListBean;

/**
 * The full list behind a look-around block's "more" button (LOOK_AROUND_MORE_LIST): the
 * promotes of one type, paged, with pull-to-refresh. A row opens the product the same way the
 * block itself does.
 */
public class PromoteListMoreFragment extends BaseCoreFragment implements PromoteListView {
    private static final String PARAM_TYPE = "param_type";

    @Inject
    private PromoteListPresenter mPresenter;
    private int mType;
    private int mPage = 1;
    private boolean mLoading;
    private boolean mHasMore = true;

    private SwipeRefreshLayout mSwipe;
    private RecyclerView mRecyclerView;
    private TextView mTvNoData;
    private PromoteListAdapter mAdapter;

    /**
     * @param type the promote type of the block, e.g. 2 for the task promotes
     */
    public static PromoteListMoreFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt(PARAM_TYPE, type);
        PromoteListMoreFragment fragment = new PromoteListMoreFragment();
        fragment.addSupportArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_nodes_promote_list_more;
    }

    @Override
    protected void initView() {
        Bundle args = getSupportArguments();
        mType = args == null ? 0 : args.getInt(PARAM_TYPE, 0);
        TextView title = findViewById(R.id.tv_title);
        title.setText(R.string.hzwz_nodes_promote_more_title);
        mSwipe = findViewById(R.id.swipe_promote_more);
        mRecyclerView = findViewById(R.id.rv_promote_more);
        mTvNoData = findViewById(R.id.tv_promote_more_no_data);
        mAdapter = new PromoteListAdapter(_mActivity);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        findViewById(R.id.iv_back).setOnClickListener(v -> pop());
        mSwipe.setOnRefreshListener(() -> load(1));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Near the end of the list the next page is asked for, once at a time.
                if (dy > 0 && !recyclerView.canScrollVertically(1) && mHasMore && !mLoading) {
                    load(mPage + 1);
                }
            }
        });
        mAdapter.setOnItemClickListener(new RVAdapter.OnItemClickListener2<PromoteBean>() {
            @Override
            public void onItemClick(View view, PromoteBean promote, int position) {
                if (ClickUtils.isFastDoubleClick(view)) {
                    return;
                }
                if (promote.getProductType() == 0) {
                    QuickManager.INSTANCE.startWithAndroid(_mActivity, "PRODUCT_DETAIL", String.valueOf(promote.getAppId()));
                } else {
                    QuickManager.INSTANCE.startWithAndroid(_mActivity, promote.getFuncOpt());
                    DataApi.getInstance().reportPlayInfo(1, "", 0, "", promote.getFuncOpt(), promote.getFuncIcon(), promote.getFuncName());
                }
            }
        });
    }

    @Override
    protected void initData() {
        showLoading();
        load(1);
    }

    private void load(int page) {
        mLoading = true;
        mPresenter.loadPromoteList(mType, page);
    }

    @Override
    public void onPromoteList(int page, PromoteListBean bean) {
        mLoading = false;
        hideLoading();
        mSwipe.setRefreshing(false);
        boolean empty = bean == null || bean.getList() == null || bean.getList().isEmpty();
        if (page == 1) {
            mPage = 1;
            if (empty) {
                mAdapter.replaceAll(null);
                mHasMore = false;
            } else {
                mAdapter.replaceAll(bean.getList());
                mHasMore = bean.getList().size() >= PromoteListPresenter.PAGE_SIZE;
            }
        } else if (!empty) {
            mPage = page;
            mAdapter.addAll(bean.getList());
            mHasMore = bean.getList().size() >= PromoteListPresenter.PAGE_SIZE;
        } else {
            mHasMore = false;
        }
        boolean noRows = mAdapter.getData() == null || mAdapter.getData().isEmpty();
        mTvNoData.setVisibility(noRows ? View.VISIBLE : View.GONE);
    }
}
