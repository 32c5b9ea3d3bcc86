package com.hz.wzsdk.ui.ui.fragments.earn;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.common.base.Inject;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.entity.assets.DailyOrAchieveBean;
import com.hz.wzsdk.core.entity.assets.DailyOrAchieveListBean;
import com.hz.wzsdk.core.entity.assets.RewardBean;
import com.hz.wzsdk.core.entity.assets.SignListBean;
import com.hz.wzsdk.core.entity.quick.FuncInletListBean;
import com.hz.wzsdk.ui.BaseView.earn.TaskView;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.entity.red.AppSignTaskListBean;
import com.hz.wzsdk.ui.module.presenter.TaskPresenter;
import com.hz.wzsdk.ui.ui.adapter.page.PageRowAdapter;
import com.hz.wzsdk.ui.ui.fragments.MainHeaderFragment;

import java.util.List;

/**
 * 赚钱任务 (TO_EARN, the "go earn" of the exchange / withdrawal dialogs and the shortcut): the
 * user's gold, today's sign-in, the quick entries, the app sign tasks, the daily and the
 * achievement tasks and how many are done today. An entry or a task opens where it points.
 */
public class TaskFragment extends MainHeaderFragment implements TaskView {

    @Inject
    private TaskPresenter mPresenter;

    private SignListBean mSignConfig;
    private TextView mTvGold;
    private TextView mTvSign;
    private TextView mTvFinish;
    private TextView mTvError;
    private TextView mTvDailyTitle;
    private TextView mTvAchieveTitle;
    private PageRowAdapter<FuncInletListBean.FuncInletBean> mFuncAdapter;
    private PageRowAdapter<AppSignTaskListBean.AppSignTaskBean> mSignAppAdapter;
    private PageRowAdapter<DailyOrAchieveBean> mDailyAdapter;
    private PageRowAdapter<DailyOrAchieveBean> mAchieveAdapter;

    public static TaskFragment newInstance() {
        Bundle bundle = new Bundle();
        bundle.putInt("title", R.string.hzwz_page_task);
        TaskFragment fragment = new TaskFragment();
        fragment.addSupportArguments(bundle);
        return fragment;
    }

    @Override
    protected int getChildLayoutId() {
        return R.layout.fragment_wz_task;
    }

    @Override
    protected boolean hasHeader() {
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        mTvGold = findChildViewById(R.id.tv_task_gold);
        mTvSign = findChildViewById(R.id.tv_task_sign);
        mTvFinish = findChildViewById(R.id.tv_task_finish);
        mTvError = findChildViewById(R.id.tv_task_error);
        mTvDailyTitle = findChildViewById(R.id.tv_task_daily_title);
        mTvAchieveTitle = findChildViewById(R.id.tv_task_achieve_title);
        mFuncAdapter = list(R.id.rv_task_func, new PageRowAdapter.Texts<FuncInletListBean.FuncInletBean>() {
            @Override
            public CharSequence title(FuncInletListBean.FuncInletBean item) {
                return item.getTitle();
            }

            @Override
            public CharSequence desc(FuncInletListBean.FuncInletBean item) {
                return "";
            }
        });
        mSignAppAdapter = list(R.id.rv_task_sign_apps, new PageRowAdapter.Texts<AppSignTaskListBean.AppSignTaskBean>() {
            @Override
            public CharSequence title(AppSignTaskListBean.AppSignTaskBean item) {
                return item.getAppName();
            }

            @Override
            public CharSequence desc(AppSignTaskListBean.AppSignTaskBean item) {
                return item.getDesc();
            }
        });
        PageRowAdapter.Texts<DailyOrAchieveBean> taskTexts = new PageRowAdapter.Texts<DailyOrAchieveBean>() {
            @Override
            public CharSequence title(DailyOrAchieveBean item) {
                return item.getRewardDesc() == null ? item.getTitle() : item.getTitle() + "  " + item.getRewardDesc();
            }

            @Override
            public CharSequence desc(DailyOrAchieveBean item) {
                return item.getDesc();
            }
        };
        mDailyAdapter = list(R.id.rv_task_daily, taskTexts);
        mAchieveAdapter = list(R.id.rv_task_achieve, taskTexts);
    }

    private <T> PageRowAdapter<T> list(int id, PageRowAdapter.Texts<T> texts) {
        RecyclerView recyclerView = findChildViewById(id);
        PageRowAdapter<T> adapter = new PageRowAdapter<>(texts);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        return adapter;
    }

    @Override
    protected void initListener() {
        super.initListener();
        mTvSign.setOnClickListener(v -> {
            if (mSignConfig != null && mSignConfig.getTodaySignStatus() == 2) {
                mPresenter.receiveSignReward(mSignConfig.getSignCfgId(), false);
            }
        });
        mFuncAdapter.setOnItemClickListener(new RVAdapter.OnItemClickListener2<FuncInletListBean.FuncInletBean>() {
            @Override
            public void onItemClick(View view, FuncInletListBean.FuncInletBean item, int position) {
                QuickManager.INSTANCE.start(getContext(), item.getFuncType(), item.getFuncOpt(), item.getFuncParam());
            }
        });
        mSignAppAdapter.setOnItemClickListener(new RVAdapter.OnItemClickListener2<AppSignTaskListBean.AppSignTaskBean>() {
            @Override
            public void onItemClick(View view, AppSignTaskListBean.AppSignTaskBean item, int position) {
                QuickManager.INSTANCE.startWithAndroid(getContext(), "PRODUCT_DETAIL", String.valueOf(item.getAppId()));
            }
        });
        RVAdapter.OnItemClickListener2<DailyOrAchieveBean> openTask = new RVAdapter.OnItemClickListener2<DailyOrAchieveBean>() {
            @Override
            public void onItemClick(View view, DailyOrAchieveBean item, int position) {
                QuickManager.INSTANCE.start(getContext(), item.getFuncType(), item.getFuncOpt(), item.getFuncParam());
            }
        };
        mDailyAdapter.setOnItemClickListener(openTask);
        mAchieveAdapter.setOnItemClickListener(openTask);
    }

    @Override
    protected void initData() {
        mPresenter.refreshAll();
    }

    @Override
    public void onMineInfoResult(MineInfo mineInfo) {
        if (mineInfo != null) {
            mTvGold.setText(getString(R.string.hzwz_task_gold, mineInfo.getGold()));
        }
    }

    @Override
    public void updateFuncInletList(FuncInletListBean.FuncInletBeanList funcInletList) {
        show(mFuncAdapter, funcInletList == null ? null : funcInletList.getFuncList(), null);
    }

    @Override
    public void updateSignConfig(SignListBean signConfig) {
        mSignConfig = signConfig;
        // Signing in needs the config; without one there is nothing to sign.
        mTvSign.setVisibility(signConfig == null ? View.GONE : View.VISIBLE);
        mTvSign.setText(signConfig != null && signConfig.getTodaySignStatus() == 3 ? R.string.hzwz_task_signed : R.string.hzwz_task_sign);
    }

    @Override
    public void updateSignList(AppSignTaskListBean appSignTaskListBean) {
        show(mSignAppAdapter, appSignTaskListBean == null ? null : appSignTaskListBean.getList(), null);
    }

    @Override
    public void onReceiveSignRewardSuccess(RewardBean rewardBean, boolean isAuto) {
        ToastUtils.toast(getString(R.string.hzwz_task_sign_reward, rewardBean.getShowRewardAmount()));
        mPresenter.refreshAll();
    }

    @Override
    public void updateDailyTask(DailyOrAchieveListBean dailyTask) {
        show(mDailyAdapter, dailyTask == null ? null : dailyTask.getDailyTask(), mTvDailyTitle);
    }

    @Override
    public void updateAchieveTask(DailyOrAchieveListBean achieveTask) {
        show(mAchieveAdapter, achieveTask == null ? null : achieveTask.getAchieveList(), mTvAchieveTitle);
    }

    private <T> void show(PageRowAdapter<T> adapter, List<T> list, TextView title) {
        boolean empty = list == null || list.isEmpty();
        if (empty) {
            adapter.clear();
        } else {
            adapter.replaceAll(list);
        }
        if (title != null) {
            title.setVisibility(empty ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onReportReward() {
        mPresenter.refreshAll();
    }

    @Override
    public void onTaskFinish(int finishCount) {
        mTvError.setVisibility(View.GONE);
        mTvFinish.setText(getString(R.string.hzwz_task_finish, finishCount));
    }

    @Override
    public void onCullingPageError() {
        mTvError.setVisibility(View.VISIBLE);
    }

    @Override
    public void onToast(String msg) {
        ToastUtils.toast(msg);
    }

    @Override
    public void onToast() {
        ToastUtils.toast(R.string.hzwz_tips_no_network);
    }
}
