package com.hz.wzsdk.ui.ui.fragments.novice;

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
import com.hz.wzsdk.core.entity.assets.NoviceCfgBean;
import com.hz.wzsdk.core.entity.assets.NoviceReceiveBean;
import com.hz.wzsdk.core.entity.assets.WithdrawalResultBean;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.reward.task.RewardPresenter;
import com.hz.wzsdk.ui.ui.adapter.page.PageRowAdapter;
import com.hz.wzsdk.ui.ui.fragments.MainHeaderFragment;
import com.hz.wzsdk.ui.view.reward.RewardView;

import java.util.ArrayList;
import java.util.List;

/**
 * 新手红包 (NOVICE_RED, from NewRedDialog and BottomNewerView): the novice activity's balance and
 * progress and the tasks of its task groups; a done task's button claims its reward, an unfinished
 * one's opens the task.
 */
public class NoviceRedFragment extends MainHeaderFragment implements RewardView {

    @Inject
    private RewardPresenter mPresenter;

    private TextView mTvBalance;
    private PageRowAdapter<NoviceCfgBean.Task> mTaskAdapter;

    public static NoviceRedFragment newInstance() {
        Bundle bundle = new Bundle();
        bundle.putInt("title", R.string.hzwz_page_novice_red);
        NoviceRedFragment fragment = new NoviceRedFragment();
        fragment.addSupportArguments(bundle);
        return fragment;
    }

    @Override
    protected int getChildLayoutId() {
        return R.layout.fragment_wz_novice_red;
    }

    @Override
    protected boolean hasHeader() {
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        mTvBalance = findChildViewById(R.id.tv_novice_balance);
        mTaskAdapter = new PageRowAdapter<NoviceCfgBean.Task>(R.layout.item_wz_novice_task, new PageRowAdapter.Texts<NoviceCfgBean.Task>() {
            @Override
            public CharSequence title(NoviceCfgBean.Task item) {
                return item.getTitle();
            }

            @Override
            public CharSequence desc(NoviceCfgBean.Task item) {
                return item.getDesc();
            }
        }) {
            @Override
            protected void convert(RVAdapter.ViewHolder holder, NoviceCfgBean.Task item, int position) {
                super.convert(holder, item, position);
                TextView tvClaim = holder.getView(R.id.tv_novice_claim);
                // 0: not done yet, 1: done and claimable, 2: claimed
                tvClaim.setText(item.getStatus() == 1 ? R.string.hzwz_novice_claim
                        : item.getStatus() == 0 ? R.string.hzwz_novice_todo : R.string.hzwz_novice_claimed);
                tvClaim.setEnabled(item.getStatus() != 2);
            }
        };
        RecyclerView recyclerView = findChildViewById(R.id.rv_novice_tasks);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(mTaskAdapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mTaskAdapter.setOnItemChildClickListener(R.id.tv_novice_claim, new RVAdapter.OnItemChildClickListener<NoviceCfgBean.Task>() {
            @Override
            public void onItemChildClick(View view, NoviceCfgBean.Task item, int position) {
                if (item.getStatus() == 1) {
                    mPresenter.receiveNoviceReward(item.getTaskKey(), item.getTaskId(), item.getType());
                } else if (item.getStatus() == 0) {
                    QuickManager.INSTANCE.start(getContext(), item.getFuncType(), item.getFuncOpt(), item.getFuncParam());
                }
            }
        });
    }

    @Override
    protected void initData() {
        mPresenter.loadNoviceConfig();
    }

    @Override
    public void onNoviceCfgResult(NoviceCfgBean bean) {
        if (bean == null) {
            mTvBalance.setText(R.string.hzwz_novice_empty);
            mTaskAdapter.clear();
            return;
        }
        NoviceCfgBean.TaskProsInfo pros = bean.getTaskProsInfo();
        mTvBalance.setText(getString(R.string.hzwz_novice_balance, bean.getActBalance(),
                pros == null ? 0 : pros.getFinishNum(), pros == null ? 0 : pros.getTotalNum()));
        List<NoviceCfgBean.Task> tasks = new ArrayList<>();
        for (NoviceCfgBean.TaskInfo info : bean.getTaskInfo()) {
            tasks.addAll(info.getTaskList());
        }
        mTaskAdapter.replaceAll(tasks);
    }

    @Override
    public void onNoviceRewardReceiveSuccess(NoviceReceiveBean bean, String msg) {
        if (bean == null) {
            ToastUtils.toast(msg);
            return;
        }
        ToastUtils.toast(getString(R.string.hzwz_novice_reward, bean.getCurrencyType() == 2 ? bean.getShowRewardAmount() + "元" : bean.getShowRewardGold() + "金币"));
        mPresenter.loadNoviceConfig();
    }

    @Override
    public void onVideoReport(boolean success) {
        if (success) {
            mPresenter.loadNoviceConfig();
        }
    }

    @Override
    public void onUserInfoResult(MineInfo mineInfo) {
        // the page shows the activity balance of the config, not the user's info
    }

    @Override
    public void onWithdrawalResult(boolean success, WithdrawalResultBean bean, String msg) {
        ToastUtils.toast(msg);
        if (success) {
            mPresenter.loadNoviceConfig();
        }
    }

    @Override
    public void onRequestError(String msg) {
        mTvBalance.setText(msg);
    }

    @Override
    public void onError(String msg) {
        ToastUtils.toast(R.string.hzwz_tips_no_network);
    }
}
