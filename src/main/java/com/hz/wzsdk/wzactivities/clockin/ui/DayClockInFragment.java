package com.hz.wzsdk.wzactivities.clockin.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.common.base.Inject;
import com.hz.wzsdk.common.utils.GsonUtils;
import com.hz.wzsdk.core.bll.dialog.DialogQueueManager;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.core.ui.view.NodeHeadView;
import com.hz.wzsdk.wzactivities.R;
import com.hz.wzsdk.wzactivities.clockin.cache.DayRecordCache;
import com.hz.wzsdk.wzactivities.clockin.entity.ClockinCheckBean;
import com.hz.wzsdk.wzactivities.clockin.entity.ClockinRecordListBean;
import com.hz.wzsdk.wzactivities.clockin.entity.ClockinRewardBean;
import com.hz.wzsdk.wzactivities.clockin.entity.ClockinRewardListBean;
import com.hz.wzsdk.wzactivities.clockin.presenter.ClockinPresenter;
import com.hz.wzsdk.wzactivities.clockin.view.ClockinView;

import java.util.List;

/**
 * 每日视频签到: today's hour slots (kept in DayRecordCache), the check, the user's gold and cash and
 * the sign records. A slot that is not signed opens DayClockInRewardDialog (its type is the slot's
 * status); the reward it reports shows DayClockInRewardNoticeDialog.
 */
public class DayClockInFragment extends BaseCoreFragment implements ClockinView {

    /** Slot status words, by status: 0 missed, 1 signed, 2 this hour, 3 later. */
    private static final String[] SLOT_WORDS = {"补签", "已签到", "整点领", "提前签"};
    private static final int[] SLOT_COLORS = {0xFFFFD6C2, 0xFFDDDDDD, 0xFFFFB74D, 0xFFC8E6C9};

    @Inject
    private ClockinPresenter mPresenter;

    private NodeHeadView mNhvHead;
    private View mSvContent;
    private TextView mTvUser;
    private TextView mTvCheck;
    private GridLayout mGlSlots;
    private TextView mTvRecords;

    public static DayClockInFragment newInstance() {
        Bundle args = new Bundle();
        DayClockInFragment fragment = new DayClockInFragment();
        fragment.addSupportArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_day_clock_in;
    }

    @Override
    protected void initView() {
        mNhvHead = findViewById(R.id.nhv_head);
        mSvContent = findViewById(R.id.sv_day_clock_in);
        mTvUser = findViewById(R.id.tv_day_clock_in_user);
        mTvCheck = findViewById(R.id.tv_day_clock_in_check);
        mGlSlots = findViewById(R.id.gl_day_clock_in_slots);
        mTvRecords = findViewById(R.id.tv_day_clock_in_records);
    }

    @Override
    protected void initData() {
        mNhvHead.setupWithSource("OPEN_DAY_VIDEO_SIGN_ACT", getActivity(), 0, "每日视频签到", new NodeHeadView.ActionListener() {
            @Override
            public void onResult2() {

            }

            @Override
            public void onError2(String code) {

            }

            @Override
            public void onClose() {
                pop();
            }
        });
        showSlots();
    }

    /**
     * First load, and the error view's retry.
     */
    @Override
    protected void onFirstLoadRemoteData() {
        mPresenter.checkClockin();
        mPresenter.loadMineInfo();
    }

    /**
     * The day's slots as DayRecordCache keeps them (every hour "later" until the list has come).
     */
    private void showSlots() {
        List<ClockinRewardListBean.Slot> slots = GsonUtils.fromJson(DayRecordCache.getDayRecord(),
                new TypeToken<List<ClockinRewardListBean.Slot>>() {
                }.getType());
        mGlSlots.removeAllViews();
        int width = getResources().getDisplayMetrics().widthPixels / 4 - 12;
        for (int i = 0; i < slots.size(); i++) {
            ClockinRewardListBean.Slot slot = slots.get(i);
            int status = slot.getStatus();
            TextView tv = new TextView(mContext);
            tv.setText(slot.getTime() + "\n" + SLOT_WORDS[status]);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(0, 18, 0, 18);
            tv.setTextColor(0xFF333333);
            tv.setBackgroundColor(SLOT_COLORS[status]);
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
            lp.width = width;
            lp.setMargins(3, 3, 3, 3);
            int hour = i;
            if (status != 1) {
                tv.setOnClickListener(v -> showRewardDialog(status, hour));
            }
            mGlSlots.addView(tv, lp);
        }
    }

    private void showRewardDialog(int status, int hour) {
        DayClockInRewardDialog dialog = new DayClockInRewardDialog(_mActivity, status, hour);
        dialog.setRewardListener((day, ecpm, signType, adn, segment, rewardResult) ->
                mPresenter.reportReward(ecpm, day, signType, adn, segment, rewardResult ? 1 : 0));
        DialogQueueManager.INSTANCE.addTask(_mActivity, dialog);
    }

    /**
     * enable 1: today's hours can be signed, so the slots and records load; otherwise every hour
     * is signed and the page says 明日再来.
     */
    @Override
    public void onCheckResult(ClockinCheckBean clockinCheckBean) {
        hideErrorView();
        mSvContent.setVisibility(View.VISIBLE);
        if (clockinCheckBean.getEnable() == 1) {
            mTvCheck.setText("已签到" + clockinCheckBean.getSignDays() + "天，看视频签到领金币");
            mGlSlots.setVisibility(View.VISIBLE);
            mPresenter.loadRewardList();
        } else {
            mTvCheck.setText("今日时段已签满，明日再来");
            mGlSlots.setVisibility(View.GONE);
        }
        mPresenter.loadRecords();
    }

    @Override
    public void onClockinRewardListResult(ClockinRewardListBean clockinRewardListBean) {
        if (clockinRewardListBean.getList() != null) {
            DayRecordCache.save(GsonUtils.toJson(clockinRewardListBean.getList()));
        }
        showSlots();
    }

    @Override
    public void getRewardResult(ClockinRewardBean rewardBean) {
        DialogQueueManager.INSTANCE.addTask(_mActivity, new DayClockInRewardNoticeDialog(_mActivity, rewardBean.getGold()));
        mPresenter.reportSign();
        onFirstLoadRemoteData();
    }

    @Override
    public void onMineInfoResult(MineInfo mineInfo) {
        if (mineInfo != null) {
            mTvUser.setText("金币 " + mineInfo.getShowGold() + "    现金 " + mineInfo.getShowAmount() + "元");
        }
    }

    @Override
    public void onClockinRecordResult(ClockinRecordListBean clockinRecordListBean) {
        StringBuilder sb = new StringBuilder("签到记录");
        List<ClockinRecordListBean.Record> list = clockinRecordListBean.getList();
        if (list == null || list.isEmpty()) {
            sb.append("\n暂无签到记录");
        } else {
            for (ClockinRecordListBean.Record r : list) {
                sb.append("\n").append(r.getTime()).append(" ").append(r.getTitle()).append(" +").append(r.getGold()).append("金币");
            }
        }
        mTvRecords.setText(sb.toString());
    }

    /**
     * A failed check or record load: the page's error view, a tap on it loads again.
     */
    @Override
    public void onError(String msg) {
        mSvContent.setVisibility(View.GONE);
        showErrorView(true);
    }

    @Override
    public void onRequestError(String msg) {
        ToastUtils.toast(msg);
    }

    /**
     * The user's info as UserInfoManager posts it after a refresh.
     */
    @Override
    public void onEvent(Object event) {
        if (event instanceof MineInfo) {
            onMineInfoResult((MineInfo) event);
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        if (mNhvHead != null) {
            mNhvHead.showExitDialog();
            return true;
        }
        return super.onBackPressedSupport();
    }
}
