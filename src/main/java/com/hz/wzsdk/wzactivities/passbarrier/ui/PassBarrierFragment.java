package com.hz.wzsdk.wzactivities.passbarrier.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.common.base.Inject;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.bll.dialog.DialogQueueManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.core.ui.view.NodeHeadView;
import com.hz.wzsdk.wzactivities.R;
import com.hz.wzsdk.wzactivities.passbarrier.entity.PassBarrierCfgBean;
import com.hz.wzsdk.wzactivities.passbarrier.entity.PassBarrierRewardBean;
import com.hz.wzsdk.wzactivities.passbarrier.presenter.PassBarrierPresenter;
import com.hz.wzsdk.wzactivities.passbarrier.view.PassBarrierView;

import java.util.HashMap;
import java.util.Map;

/**
 * 闯关: the day's levels and the gold each gives, the user's gold and cash and what was passed
 * today. The next level's button records the level, plays the reward video and then claims its
 * gold with the record's sign; the claimed gold shows in {@link PassBarrierNoticeDialog}, whose
 * 继续闯关 starts the level after.
 */
public class PassBarrierFragment extends BaseCoreFragment implements PassBarrierView {

    @Inject
    private PassBarrierPresenter mPresenter;

    private NodeHeadView mNhvHead;
    private TextView mTvUser;
    private TextView mTvRecord;
    private RVAdapter<PassBarrierRewardBean.LevelBean> mLevelAdapter;
    /** Levels passed today; the next one is the level that can be started. */
    private int mPassNum;

    public static PassBarrierFragment newInstance() {
        Bundle args = new Bundle();

        PassBarrierFragment fragment = new PassBarrierFragment();
        fragment.addSupportArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pass_barrier;
    }

    @Override
    protected void initView() {
        mNhvHead = findViewById(R.id.nhv_head);
        mTvUser = findViewById(R.id.tv_pass_barrier_user);
        mTvRecord = findViewById(R.id.tv_pass_barrier_record);
        RecyclerView rcvLevels = findViewById(R.id.rcv_pass_barrier_levels);
        rcvLevels.setLayoutManager(new LinearLayoutManager(mContext));
        mLevelAdapter = new RVAdapter<PassBarrierRewardBean.LevelBean>(R.layout.layout_item_pass_barrier_level) {
            @Override
            protected void convert(ViewHolder holder, PassBarrierRewardBean.LevelBean item, int position) {
                ((TextView) holder.getView(R.id.tv_pass_barrier_level)).setText("第" + item.getLevel() + "关");
                ((TextView) holder.getView(R.id.tv_pass_barrier_level_gold)).setText("+" + item.getRewardGoldNum() + "金币");
                TextView btn = holder.getView(R.id.tv_pass_barrier_level_btn);
                btn.setText(item.getLevel() <= mPassNum ? "已通关" : item.getLevel() == mPassNum + 1 ? "闯关" : "未解锁");
                btn.setAlpha(item.getLevel() == mPassNum + 1 ? 1f : 0.5f);
            }
        };
        rcvLevels.setAdapter(mLevelAdapter);
    }

    @Override
    protected void initData() {
        mLevelAdapter.setOnItemChildClickListener(R.id.tv_pass_barrier_level_btn, new RVAdapter.OnItemChildClickListener<PassBarrierRewardBean.LevelBean>() {
            @Override
            public void onItemChildClick(View v, PassBarrierRewardBean.LevelBean item, int pos) {
                // Only the next level starts; passed and locked levels only show their state.
                if (ClickUtils.isFastDoubleClick(v) || item.getLevel() != mPassNum + 1) {
                    return;
                }
                startLevel(item.getLevel());
            }
        });
        mNhvHead.setupWithSource("OPEN_CLEAR_CLASS_ACT", getActivity(), 0, "", new NodeHeadView.ActionListener() {
            @Override
            public void onResult2() {

            }

            @Override
            public void onError2(String msg) {

            }

            @Override
            public void onClose() {
                pop();
            }
        });
    }

    @Override
    protected void onFirstLoadRemoteData() {
        super.onFirstLoadRemoteData();
        showLoading(null);
        getData();
    }

    private void getData() {
        mPresenter.refreshUserInfo();
        mPresenter.loadCheckPointCfg();
        mPresenter.loadCheckPointRewardList();
    }

    /**
     * Records the level; its sign comes back in {@link #updateCheckPointRecord}.
     */
    private void startLevel(int level) {
        Map<String, Object> params = new HashMap<>();
        params.put("level", level);
        mPresenter.loadCheckPointRecord(params);
    }

    /**
     * Plays the reward video through the app's video path; after it the level's gold is claimed
     * with the record's sign, and the video's time is kept for the notice dialog's countdown.
     */
    private void watchVideo(Map<String, Object> params, String signParam) {
        String type = ContentConfig.mBaseFinalBean.getHzAdLocation().getActivity_clear_class_video();
        QuickManager.INSTANCE.start(_mActivity, 2, "OPERATE_WATCH_VIDEO", type, type, new QuickManager.OperateListener() {
            @Override
            public void onSuccess(String operate) {

            }

            @Override
            public void onVideoPlayComplete() {

            }

            @Override
            public void onRewardResult(boolean isReward) {
                SPUtils.put(type, System.currentTimeMillis());
                if (!isReward) {
                    return;
                }
                params.put("signParam", signParam);
                mPresenter.loadCheckPointReward(params);
            }

            @Override
            public void onFail(String operate, String message) {
                ToastUtils.toast("暂无视频，请稍后再来闯关");
            }

            @Override
            public void onAdInfo(WzAdInfo adInfo) {

            }
        });
    }

    @Override
    public void updateUserInfo(MineInfo mineInfo) {
        if (mineInfo != null) {
            mTvUser.setText("我的金币 " + mineInfo.getShowGold() + "    现金 " + mineInfo.getShowAmount() + "元");
        }
    }

    @Override
    public void updateCheckPointCfg(PassBarrierCfgBean checkPointCfgBean) {
        hideLoading(null);
        if (checkPointCfgBean == null) {
            showErrorView(true);
            return;
        }
        mPassNum = checkPointCfgBean.getPassNum();
        mTvRecord.setText("今日已闯 " + mPassNum + "/" + checkPointCfgBean.getLevelNum() + " 关，获得 "
                + checkPointCfgBean.getTodayGold() + " 金币"
                + (mPassNum < checkPointCfgBean.getLevelNum() ? "，下一关 +" + checkPointCfgBean.getRewardGoldNum() + "金币" : "，明日再来"));
        mLevelAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateCheckPointReward(int rewardGoldNum) {
        getData();
        DialogQueueManager.INSTANCE.addTask(_mActivity, new PassBarrierNoticeDialog(_mActivity, rewardGoldNum, new PassBarrierNoticeDialog.PassBarrierListener() {
            @Override
            public void onContinue() {
                startLevel(mPassNum + 1);
            }

            @Override
            public void onDismiss() {

            }
        }));
    }

    @Override
    public void updateCheckPointRecord(Map<String, Object> listContainer, String signParam) {
        // A refused record (明日再来, a level not yet open) was already shown by the presenter.
        if (signParam != null) {
            watchVideo(listContainer, signParam);
        }
    }

    @Override
    public void updateCheckPointRewardFail(String tips) {
        ToastUtils.toast(tips);
    }

    @Override
    public void updateCheckPointRewardList(PassBarrierRewardBean checkPointRewardBean) {
        if (checkPointRewardBean == null || checkPointRewardBean.getList() == null) {
            hideLoading(null);
            showErrorView(true);
            return;
        }
        mLevelAdapter.replaceAll(checkPointRewardBean.getList());
    }
}
