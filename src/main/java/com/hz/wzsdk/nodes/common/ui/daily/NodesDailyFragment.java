package com.hz.wzsdk.nodes.common.ui.daily;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.hz.lib.xutil.app.AppUtils;
import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.common.base.Inject;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.core.bll.AdRiskManager;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.entity.assets.DailyOrAchieveBean;
import com.hz.wzsdk.core.entity.assets.DailyOrAchieveListBean;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.nodes.common.R;

/**
 * Daily tasks page (OPEN_NODES_DAILY_TASK): the user's gold and cash on top and the daily task
 * list below. A task to do opens its function, a finished task claims its reward, after which
 * the list and the user info are loaded again.
 */
public class NodesDailyFragment extends BaseCoreFragment implements DailyTaskView {

    @Inject
    private DailyTaskPresenter mPresenter;

    private TextView mTvGold;
    private TextView mTvCash;
    private SwipeRefreshLayout mSwipe;
    private RecyclerView mRecyclerView;
    private TextView mTvNoData;
    private DailyTaskAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_nodes_daily;
    }

    @Override
    protected void initView() {
        TextView title = findViewById(R.id.tv_title);
        title.setText(R.string.hzwz_nodes_daily_title);
        mTvGold = findViewById(R.id.tv_daily_gold);
        mTvCash = findViewById(R.id.tv_daily_cash);
        mSwipe = findViewById(R.id.swipe_daily_task);
        mRecyclerView = findViewById(R.id.rv_daily_task);
        mTvNoData = findViewById(R.id.tv_daily_task_no_data);
        mAdapter = new DailyTaskAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        findViewById(R.id.iv_back).setOnClickListener(v -> pop());
        mSwipe.setOnRefreshListener(this::loadData);
        mAdapter.setOnItemClickListener(new RVAdapter.OnItemClickListener2<DailyOrAchieveBean>() {
            @Override
            public void onItemClick(View view, DailyOrAchieveBean task, int position) {
                if (ClickUtils.isFastDoubleClick(view)) {
                    return;
                }
                onTaskClick(task);
            }
        });
    }

    @Override
    protected void initData() {
        showLoading();
        loadData();
    }

    private void loadData() {
        mPresenter.loadUserInfo();
        mPresenter.loadDailyTasks();
    }

    private void onTaskClick(DailyOrAchieveBean task) {
        switch (task.getStatus()) {
            case 1:
                // A product task whose app is installed opens the app itself.
                if (TextUtils.equals(task.getFuncOpt(), "PRODUCT_DETAIL")
                        && !TextUtils.isEmpty(task.getTargetAppPackageName())
                        && AppUtils.isInstallApp(task.getTargetAppPackageName())) {
                    AppUtils.launchApp(task.getTargetAppPackageName());
                } else {
                    QuickManager.INSTANCE.start(_mActivity, task.getFuncType(), task.getFuncOpt(), task.getFuncParam());
                }
                break;
            case 2:
                if (AdRiskManager.getInstance().isDailyTaskDisabled()) {
                    ToastUtils.toast("此设备异常，无法领取奖励");
                    return;
                }
                mPresenter.claimTask(task.getTaskKey());
                break;
            case 3:
                ToastUtils.toast("任务已完成");
                break;
            case -1:
                QuickManager.INSTANCE.startWithAndroid(_mActivity, task.getFuncOpt());
                break;
            case -2:
                QuickManager.INSTANCE.startWithAndroid(_mActivity, task.getFuncOpt(), task.getFuncParam());
                break;
            default:
                break;
        }
    }

    @Override
    public void onReportReward() {
        ToastUtils.toast("领取成功");
        // The claimed reward changes both the task states and the user's balance.
        UserInfoManager.getInstance().fetchMineInfo();
        loadData();
    }

    @Override
    public void updateDailyTask(DailyOrAchieveListBean dailyOrAchieveListBean) {
        hideLoading();
        mSwipe.setRefreshing(false);
        if (dailyOrAchieveListBean == null || dailyOrAchieveListBean.getDailyTask() == null
                || dailyOrAchieveListBean.getDailyTask().isEmpty()) {
            mAdapter.replaceAll(null);
            mTvNoData.setVisibility(View.VISIBLE);
        } else {
            mAdapter.replaceAll(dailyOrAchieveListBean.getDailyTask());
            mTvNoData.setVisibility(View.GONE);
        }
    }

    @Override
    public void getUserInfoResult(MineInfo mineInfo) {
        // The task list reports nothing when its load fails, so the user info (cached, answered at
        // once) ends the loading state.
        hideLoading();
        mSwipe.setRefreshing(false);
        if (mineInfo == null) {
            return;
        }
        mTvGold.setText("金币：" + mineInfo.getGold());
        mTvCash.setText("现金：" + mineInfo.getAmount() + "元");
    }

    @Override
    public void getUserInfoFailed() {
        hideLoading();
        mSwipe.setRefreshing(false);
    }
}
