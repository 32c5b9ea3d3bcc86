/*
 * Displays a paged task list loaded through the presenter, together with a scrolling banner of
 * recent user activity. The presenter reports back through the YwEarnView callbacks. On the first
 * page, the first task marked as playing is taken out of the list and shown in two header views:
 * one scrolls inside the list, and a standalone one appears only when the list is empty. Every
 * load reads the shared fields page, isPullRefresh and lastRefreshTime. Swipe refresh, the list's
 * own refresh and load-more each change these fields before calling getData.
 */
package com.hz.wzsdk.labor.ywearn.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.component.dly.xzzq_ywsdk.YwSDK_WebActivity;
import com.hz.lib.xui.XuiTools;
import com.hz.lib.xutil.resources.ResUtils;
import com.hz.wzsdk.common.base.Inject;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.widget.MultiTextBannerView;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.common.widget.krv.CustomRecyclerView;
import com.hz.mobile.game.sdk.entity.mission.DiscoverDynamicRankBean;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.core.ui.view.NodeHeadView;
import com.hz.wzsdk.labor.earn.EarnPresenter;
import com.hz.wzsdk.labor.R;
import com.hz.wzsdk.labor.ywearn.entity.YwEarnBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class YwEarnFragment extends BaseCoreFragment implements YwEarnView {

    @Inject
    private EarnPresenter mPresenter;
    private CustomRecyclerView mRecyclerView;
    private YwTaskAdapter mAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private NodeHeadView mNhvView;
    private LinearLayout mLlDynamic;
    private MultiTextBannerView mTextBannerView;
    private TextView mTvNoData;
    /**
     * The header placed in the layout itself. It is shown only while the list has no rows, so the
     * playing task stays visible when the list is hidden.
     */
    private YwEarnHeadView mLayoutHeader;
    /**
     * The same header content, added as a header row that scrolls with the list.
     */
    private YwEarnHeadView headerView;
    /**
     * 加载页数
     */
    protected int page = 1;
    /**
     * Marks a refresh in progress, so the first page-1 result calls refreshComplete once and then
     * clears the flag.
     */
    protected boolean isPullRefresh;
    /**
     * Time of the last page-1 reload. The list's own onRefresh uses it to skip reloads that come
     * within 10 seconds.
     */
    private long lastRefreshTime;

    private void getData() {
        mPresenter.loadYwEarn(page);
    }

    public static YwEarnFragment newInstance() {
        Bundle bundle = new Bundle();
        YwEarnFragment fragment = new YwEarnFragment();
        fragment.addSupportArguments(bundle);
        return fragment;
    }

    @Override
    protected void onFirstLoadRemoteData() {
        super.onFirstLoadRemoteData();
        showLoading(null);
        getData();
        mPresenter.loadDynamicList();
    }

    @Override
    public void onSupportVisible(boolean visible) {
        super.onSupportVisible(visible);
        if (!visible) {
            isPullRefresh = true;
            page = 1;
            lastRefreshTime = System.currentTimeMillis();
            getData();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_yw_earn;
    }

    @Override
    protected void initView() {
        XuiTools.DisplayUtils.register(_mActivity);
        swipeRefreshLayout = findViewById(R.id.swiper);
        mLlDynamic = findViewById(R.id.ll_dynamic);
        mTextBannerView = findViewById(R.id.text_banner);
        mRecyclerView = findViewById(R.id.rcv);
        mTvNoData = findViewById(R.id.tv_no_data);
        mLayoutHeader = findViewById(R.id.layout_header);
        headerView = new YwEarnHeadView(mContext);
        headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mRecyclerView.addHeaderView(headerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new YwTaskAdapter(_mActivity);
        mRecyclerView.setAdapter(mAdapter);
        mNhvView = findViewById(R.id.nhv_head);
        // Closing from the head view pops this fragment. The two result callbacks are left empty.
        mNhvView.setupWithSource("OPEN_EXPERIENCE_EARN", getActivity(), R.drawable.ic_yw_earn_logo, "体验赚", new NodeHeadView.ActionListener() {
            @Override
            public void onError2(String msg) {
            }

            @Override
            public void onResult2() {
            }

            @Override
            public void onClose() {
                pop();
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    public void initListener() {
        super.initListener();
        mAdapter.setOnItemClickListener(new RVAdapter.OnItemClickListener2<YwEarnBean>() {
            @Override
            public void onItemClick(View view, YwEarnBean data, int position) {
                // The task id is passed as a string, together with the row's detail type.
                YwSDK_WebActivity.open(mContext, String.valueOf(data.getTaskId()), data.getDetailType());
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh reloads both the banner and page 1, and it stamps lastRefreshTime so a
                // list refresh right after it is throttled.
                isPullRefresh = true;
                page = 1;
                lastRefreshTime = System.currentTimeMillis();
                mPresenter.loadDynamicList();
                getData();
            }
        });
        mRecyclerView.setRefreshEnabled(false);
        mRecyclerView.setOnRefreshLoadMoreListener(new CustomRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                // If the last refresh was 4000 ms ago, 4000 is not above 10000, so the list only
                // stops its refresh indicator and nothing is loaded.
                if ((System.currentTimeMillis() - lastRefreshTime) > 10000) {
                    isPullRefresh = true;
                    page = 1;
                    lastRefreshTime = System.currentTimeMillis();
                    getData();
                } else {
                    isPullRefresh = false;
                    mRecyclerView.refreshComplete();
                }
            }

            @Override
            public void onLoadMore() {
                // Page is raised before the request. If the request fails, onYwDataError lowers it
                // again, so a failed load of page 3 leaves page at 2 and the next load-more asks
                // for 3 again.
                page++;
                getData();
            }
        });
    }

    @Override
    public boolean onBackPressedSupport() {
        // The back press is consumed whenever the head view exists. Leaving the screen then goes
        // through the exit dialog and onClose.
        if (mNhvView != null) {
            mNhvView.showExitDialog();
            return true;
        }
        return super.onBackPressedSupport();
    }


    @Override
    public void onDestroy() {
        // Pairs with the register call in initView.
        XuiTools.DisplayUtils.unregister(_mActivity);
        super.onDestroy();
    }

    @Override
    public void onYwDataSuccess(List<YwEarnBean> data) {
        hideLoading(null);
        hideErrorView();
        swipeRefreshLayout.setRefreshing(false);
        // Only page-1 results are scanned, and only the first playing task is moved into the
        // headers. A null or empty page 1 leaves the headers as they were. Playing tasks on later
        // pages stay in the list.
        if (page == 1 && data != null && !data.isEmpty()) {
            boolean played = false;
            Iterator<YwEarnBean> iterator = data.iterator();
            while (iterator.hasNext()) {
                YwEarnBean bean = iterator.next();
                if (bean.getIsPlaying() == 1) {
                    played = true;
                    headerView.setData(bean);
                    mLayoutHeader.setData(bean);
                    // Removing the task from data keeps it out of the list rows, because it is
                    // already shown in the header.
                    iterator.remove();
                    break;
                }
            }
            if (!played) {
                // Passing null hides the header content, so a task that has stopped playing
                // disappears after a refresh.
                headerView.setData(null);
                mLayoutHeader.setData(null);
            }
        }
        if (page == 1) {
            if (isPullRefresh) {
                isPullRefresh = false;
                mRecyclerView.refreshComplete();
            }
            // Called for every page-1 result, before the empty and non-empty branches.
            mRecyclerView.loadMoreReLoad();
            // This also covers a page whose only item was the running task. For example, one
            // playing item leaves data empty, so the empty text and the layout header show. Any
            // rows the adapter still holds are cleared first.
            if (data == null || data.size() == 0) {
                mAdapter.replaceAll(new ArrayList<YwEarnBean>());
                if (mAdapter.getData() == null || mAdapter.getData().size() == 0) {
                    mRecyclerView.setVisibility(View.GONE);
                    mTvNoData.setVisibility(View.VISIBLE);
                    mLayoutHeader.setVisibility(View.VISIBLE);
                }
            } else {
                mRecyclerView.setVisibility(View.VISIBLE);
                mTvNoData.setVisibility(View.GONE);
                mLayoutHeader.setVisibility(View.GONE);
                mAdapter.replaceAll(data);
            }
        } else {
            // An empty later page marks the end of the list and adds nothing. A non-empty one
            // appends its rows after the existing ones.
            if (data == null || data.size() == 0) {
                mRecyclerView.hasNoMore();
            } else {
                mAdapter.addAll(data);
                mRecyclerView.loadMoreComplete();
            }
        }
    }

    @Override
    public void onYwDataError() {
        swipeRefreshLayout.setRefreshing(false);
        // On page 1 the page number stays 1. The error view is shown on both paths.
        if (page > 1) {
            page--;
            mRecyclerView.loadMoreComplete();
        }
        hideLoading(null);
        showErrorView();
    }

    /**
     * 开启文字轮播
     */
    public void startTextBanner(DiscoverDynamicRankBean rankBean) {
        // A null rank object, a null list or an empty list hides the banner row and stops its
        // animation.
        if (rankBean != null && rankBean.getList() != null && rankBean.getList().size() > 0) {
            mLlDynamic.setVisibility(View.VISIBLE);
            List<View> viewList = new ArrayList<>();
            // One inflated view is built for each rank entry, in list order, and the banner cycles
            // through them.
            for (DiscoverDynamicRankBean.RankListBean rankListBean : rankBean.getList()) {
                View inflate = LayoutInflater.from(getContext()).inflate(R.layout.layout_item_multiple_dynamic, null);
                MultipleTextView multipleText = inflate.findViewById(R.id.tv_dynamic);
                // Produces the user name followed by "(ID:" and the user id in parentheses.
                multipleText.setPrefixText(rankListBean.getUserName() + "(ID:" + rankListBean.getUserId() + ")");
                multipleText.setContentText(rankListBean.getContent());
                // A currency type of 1 shows the gold amount with the gold label. Any other type
                // shows the cash amount with the yuan label.
                multipleText.setSuffixText((rankListBean.getCurrencyType() == 1 ? (rankListBean.getShowGold() + ResUtils.getString(R.string.hzwz_text_gold)) : (rankListBean.getShowAmount() + ResUtils.getString(R.string.hzwz_text_yuan))));
                viewList.add(inflate);
            }
            mTextBannerView.setDatas(viewList);
        } else {
            mLlDynamic.setVisibility(View.GONE);
            mTextBannerView.stopViewAnimator();
        }
    }

    @Override
    public void updateDynamic(DiscoverDynamicRankBean rankBean) {
        startTextBanner(rankBean);
    }
}
