/*
 * Runs a red-pocket group screen where users open list items by watching a reward video and get
 * paid through Alipay. initData seeds five unopened pockets, and startTimer adds one more every
 * three seconds. Tapping an unopened pocket records it as selected and queues an open dialog with
 * a cooldown countdown. Opening checks a cooldown stamp kept in SPUtils, then login and Alipay
 * binding, and then calls checkRedGroup. checkSuccess plays the reward video, whose result stamps
 * the cooldown and calls payReward with the ad's ecpm. onPaySuccess marks the selected row as
 * opened and refreshes the total shown in tvPrice.
 */
package com.hz.wzsdk.wzactivities.redpocket.ui;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.utils.HzLog;
import com.hz.wzsdk.common.base.Inject;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.core.ad.AdListener;
import com.hz.wzsdk.core.ad.WZAdError;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.bll.CoreGroupManager;
import com.hz.wzsdk.core.bll.RecommendNodesManager;
import com.hz.wzsdk.core.bll.StaticConfigManager;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.dialog.DialogQueueManager;
import com.hz.wzsdk.core.bll.login.api.HZWzLogin;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.core.ui.dialog.AliPayAuthDialog;
import com.hz.wzsdk.core.ui.dialog.WithdrawalToBalanceDialog;
import com.hz.wzsdk.core.ui.view.NodeHeadView;
import com.hz.wzsdk.core.utils.WithdrawalTextUtils;
import com.hz.wzsdk.wzactivities.R;
import com.hz.wzsdk.wzactivities.redpocket.entity.RedGroupResponse;
import com.hz.wzsdk.wzactivities.redpocket.entity.VideoPayBean;
import com.hz.wzsdk.wzactivities.redpocket.entity.VideoRedPocketBean;
import com.hz.wzsdk.wzactivities.redpocket.presenter.RedGroupPresenter;
import com.hz.wzsdk.wzactivities.redpocket.view.RedGroupView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class RedPocketGroupFragment extends BaseCoreFragment implements RedGroupView {

    private RecyclerView recyclerView;

    private VideoRedPocketAdapter mAdapter;

    @Inject
    RedGroupPresenter mPresenter;

    /**
     * Created in initData; until then startTimer does nothing, so a visibility callback that comes
     * earlier adds no items.
     */
    private RxTimerUtils dataTimer;

    private LinearLayout llMoneyDetail;

    private MultipleTextView tvPrice;

    private VideoRedPocketOpenDialog dialog;

    /**
     * Set together with selectItem when an unopened item is tapped; onPaySuccess uses it to redraw
     * that row.
     */
    private int selectPosition;

    /**
     * Null until the first tap, so the auth and success dialogs fall back to an empty avatar
     * string.
     */
    private VideoRedPocketBean selectItem;

    /**
     * Parsed from the shown ad's info and passed to payReward; if parsing fails it keeps its
     * earlier value, which starts at 0.
     */
    private double ecpm;

    private ImageView ivClose;

    private LinearLayout mLlAdBanner;

    private FrameLayout mAdBanner;

    private NodeHeadView mNhvHead;

    /**
     * Key for the time in milliseconds of the last reward result. The cooldown check and the
     * dialog countdown both read it, defaulting to 0 when it is absent.
     */
    private final String LOOP_VIDEO_RED_POCKET_TIME = "loop_video_red_pocket_time";

    /**
     * Read once when the fragment is constructed and compared with differences in milliseconds, so
     * it is the cooldown length in milliseconds.
     */
    private long intervalTime = StaticConfigManager.getInstance().getStaticConfig().getVideoIntervalTime();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_red_pocket_group;
    }

    @Override
    public void checkFail(String msg) {
        ToastUtils.toast(msg);
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void checkSuccess() {
        // Called after the presenter accepts the group check; it starts the reward video flow on
        // the group-video ad slot.
        QuickManager.INSTANCE.start(_mActivity, 2, "OPERATE_WATCH_VIDEO", ContentConfig.mBaseFinalBean.getHzAdLocation().getHong_bao_group_video(), new QuickManager.OperateListener() {
            @Override
            public void onAdInfo(WzAdInfo adInfo) {
                Log.e("pgaipcredgroup", "-onRewardVideoShown-->");
                // The open dialog stays up while the video loads and is closed only once ad info
                // arrives.
                if (dialog != null) {
                    dialog.dismiss();
                }
                try {
                    ecpm = Double.parseDouble(adInfo.getEcpm());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(String operateId) {
            }

            @Override
            public void onRewardResult(boolean isAward) {
                // The stamp is written whether or not a reward was granted, so any open attempt
                // within intervalTime after this is refused.
                SPUtils.putLong(LOOP_VIDEO_RED_POCKET_TIME, System.currentTimeMillis());

                MineInfo mineInfo = UserInfoManager.getInstance().getMineInfo();
                // Binding is checked again here; an unbound user gets the auth dialog with source
                // 3, which on confirm takes the payReward branch with the same isAward.
                if (mineInfo == null || mineInfo.getAlipayBind() != 1) {
                    showAuthAlipayDialog(3, isAward);
                    return;
                }
                showLoading();
                mPresenter.payReward(ecpm, isAward ? 1 : 0);
            }

            @Override
            public void onFail(String modOpt, String msg) {
                HzLog.error4("jdoe", "失败回调  modOpt：" + modOpt + "   msg:" + msg);
            }

            @Override
            public void onVideoPlayComplete() {

            }
        });
    }

    @Override
    public void getTotalMoneySuccess(RedGroupResponse response) {
        // A null response leaves the shown total unchanged.
        if (response != null) {
            tvPrice.setContentText(WithdrawalTextUtils.formatFloatTrimZero(response.getTotalReward()));
        }
    }

    @Override
    public void getTotalMoneyFail(String msg) {

    }

    @Override
    protected void initData() {
        mNhvHead.setupWithSource("OPEN_ALIPAY_RED_POCKET_GROUP", getActivity(), 0, "", new NodeHeadView.ActionListener() {
            @Override
            public void onClose() {
                pop();
            }

            @Override
            public void onResult2() {

            }

            @Override
            public void onError2(String errorMsg) {

            }
        });
        dataTimer = RxTimerUtils.get();
        List<VideoRedPocketBean> videoRedPocketBeans = new ArrayList<>();
        Random random = new Random();
        // Five placeholders, each with avatar path "/avatar/N.jpg" where N is 1 to 30, because
        // nextInt(30) yields 0 to 29.
        for (int i = 0; i < 5; i++) {
            VideoRedPocketBean itemBean = new VideoRedPocketBean();
            itemBean.setHasGot(false);
            itemBean.setMoney(0f);
            itemBean.setAvatar("/avatar/" + (random.nextInt(30) + 1) + ".jpg");
            videoRedPocketBeans.add(itemBean);
        }
        mAdapter.replaceAll(videoRedPocketBeans);
        // Posting delays the scroll until the list is laid out, so position 4, the last of the
        // five items, exists.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                recyclerView.smoothScrollToPosition(4);
            }
        });
        startTimer();
    }

    @Override
    protected void initListener() {
        super.initListener();
        ivClose.setOnClickListener(this::onBackClick);
        llMoneyDetail.setOnClickListener(v -> {

        });
        mAdapter.setOnItemClickListener(new RVAdapter.OnItemClickListener2<VideoRedPocketBean>() {
            @Override
            public void onItemClick(View v, VideoRedPocketBean bean, int position) {
                // Quick repeat taps and pockets already opened are ignored, so the selection only
                // ever points at an unopened item.
                if (ClickUtils.isFastDoubleClick(v)) {
                    return;
                }
                if (bean.isHasGot()) {
                    return;
                }

                selectPosition = position;
                selectItem = bean;

                showVideoRedPocketDialog(bean.getAvatar());
            }
        });
    }

    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.recyclerview);
        llMoneyDetail = findViewById(R.id.ll_money_detail);
        tvPrice = findViewById(R.id.tv_price);
        ivClose = findViewById(R.id.iv_close);
        mLlAdBanner = findViewById(R.id.ll_ad_banner);
        mAdBanner = findViewById(R.id.ad_banner);
        mNhvHead = findViewById(R.id.nhv_head);
        loadBannerAd();
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new VideoRedPocketAdapter();
        recyclerView.setAdapter(mAdapter);
        // Reports the group visit and starts the recommend-nodes interval timer, which onDestroy
        // stops, and the group manager.
        mPresenter.reportRedGroup();
        RecommendNodesManager.getInstance().startIntervalTimer(_mActivity);
        CoreGroupManager.getInstance().start(_mActivity, 1);
    }

    @Override
    public boolean onBackPressedSupport() {
        // Once initView has set mNhvHead, back shows its exit dialog and consumes the press
        // instead of popping.
        if (mNhvHead != null) {
            mNhvHead.showExitDialog();
            return true;
        }
        return super.onBackPressedSupport();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RecommendNodesManager.getInstance().stopIntervalTimer();
    }

    @Override
    protected void onFirstLoadRemoteData() {
        super.onFirstLoadRemoteData();
        mPresenter.getTotalMoney();
    }

    private void onBackClick(View v) {
        pop();
    }

    private void onOpenVideoRedPocket() {
        // Example: with intervalTime 60000 and a stamp 20000 ms old, timeD is 20000, so the toast
        // shows and nothing opens. With no stamp, timeD equals the current epoch time, which
        // passes.
        long timeD = System.currentTimeMillis() - SPUtils.getLong(LOOP_VIDEO_RED_POCKET_TIME, 0L);
        if (timeD < intervalTime) {
            Log.e("RedPocket", "---click count---" + timeD);
            ToastUtils.toast("手速太快了，休息一会儿再抢吧");
            return;
        }

        // A mobile-bound user goes straight to the binding check. Otherwise login runs first and
        // fresh user info is fetched before the same check.
        if (HZWzLogin.isMobileBind()) {
            if (dialog != null) {
                dialog.dismiss();
            }
            MineInfo mineInfo = UserInfoManager.getInstance().getMineInfo();
            if (mineInfo != null && mineInfo.getAlipayBind() == 1) {
                mPresenter.checkRedGroup();
            } else {
                showAuthAlipayDialog(1, false);
            }

        } else {
            HZWzLogin.loginByType(_mActivity, "", new HZWzLogin.OnUserLoginListener() {
                @Override
                public void onSuccess() {
                    UserInfoManager.getInstance().requestMineInfo(new UserInfoManager.UserInfoCallback() {
                        @Override
                        public void onSuccess3(MineInfo mineInfo) {
                            // After a fresh login, the open dialog closes and the bind check runs,
                            // as in the logged-in path.
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            if (mineInfo == null || mineInfo.getAlipayBind() != 1) {
                                showAuthAlipayDialog(1, false);
                            } else {
                                mPresenter.checkRedGroup();
                            }
                        }

                        @Override
                        public void onFail3(String errorMsg) {
                            ToastUtils.toast(errorMsg);
                        }
                    });
                }

                @Override
                public void onCancel() {
                    ToastUtils.toast("登录取消");
                }

                @Override
                public void onFail(String msg) {
                    ToastUtils.toast(msg);
                }

                @Override
                public void onVisitor() {

                }
            });
        }
    }

    private void showVideoRedPocketDialog(String userHead) {
        // Each tap builds a new dialog and replaces the field, so the dismiss calls elsewhere
        // reach only the latest one.
        dialog = new VideoRedPocketOpenDialog(_mActivity, userHead);
        dialog.setOpenListener(new VideoRedPocketOpenDialog.OpenListener() {
            @Override
            public void onOpen() {
                onOpenVideoRedPocket();
            }
        });
        DialogQueueManager.INSTANCE.addTask(_mActivity, dialog);
        // The countdown is the remaining cooldown. For example, intervalTime 60000 with 20000 ms
        // elapsed gives 40000; once the cooldown has passed, the value is zero or negative.
        dialog.startCountDown(intervalTime - (System.currentTimeMillis() - SPUtils.getLong(LOOP_VIDEO_RED_POCKET_TIME, 0L)));
    }

    private void showAuthAlipayDialog(int source, boolean isAward) {
        // Source 1 comes from the open path and re-runs checkRedGroup on confirm. Any other
        // source, such as 3 from the reward result, goes to payReward with the captured isAward.
        AliPayAuthDialog authAlipayDialog = new AliPayAuthDialog(_mActivity, selectItem != null ? selectItem.getAvatar() : "", new AliPayAuthDialog.AuthCallback() {
            @Override
            public void onConfirm() {
                if (source == 1) {
                    mPresenter.checkRedGroup();
                } else {
                    showLoading();
                    mPresenter.payReward(ecpm, isAward ? 1 : 0);
                }
            }

            @Override
            public void cancel() {

            }
        });
        DialogQueueManager.INSTANCE.addTask(_mActivity, authAlipayDialog);
    }

    private void showWithdrawToBalanceDialog() {
        WithdrawalToBalanceDialog balanceDialog = new WithdrawalToBalanceDialog(_mActivity);
        DialogQueueManager.INSTANCE.addTask(_mActivity, balanceDialog);
    }

    private void showSuccessGetDialog(float price) {
        VideoRedPocketBean bean = new VideoRedPocketBean();
        bean.setAvatar(selectItem != null ? selectItem.getAvatar() : "");
        bean.setMoney(price);
        VideoRedPocketGetDialog getDialog = new VideoRedPocketGetDialog(_mActivity, bean);
        DialogQueueManager.INSTANCE.addTask(_mActivity, getDialog);
    }

    @Override
    public void onPaySuccess(VideoPayBean bean) {
        hideLoading();
        if (bean != null) {
            // Only reward type 1 shows the success dialog; type 2 shows a toast and queues the
            // balance dialog, and any other type shows a toast only.
            if (bean.getRewardType() == 1) {
                showSuccessGetDialog(bean.getReward());
            } else if (bean.getRewardType() == 2) {
                ToastUtils.toast("支付宝到账失败，" + WithdrawalTextUtils.formatFloatTrimZero(bean.getReward()) + "元已存入余额");
                showWithdrawToBalanceDialog();
            } else {
                ToastUtils.toast("今天支付宝提现已达上限，活动奖励" + WithdrawalTextUtils.formatFloatTrimZero(bean.getReward()) + "元已划入余额");
            }
            // The try stops a missing selectItem from escaping; the row at selectPosition is
            // redrawn as opened with the paid amount and type.
            try {
                selectItem.setHasGot(true);
                selectItem.setMoney(bean.getReward());
                selectItem.setRewardType(bean.getRewardType());
                mAdapter.notifyItemChanged(selectPosition);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Re-fetches the total so tvPrice includes this payout through getTotalMoneySuccess.
            mPresenter.getTotalMoney();
        }
    }

    @Override
    public void onPayFail(String msg) {
        hideLoading();
        UserInfoManager.getInstance().clearMineInfo();
        ToastUtils.toast(msg);
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Stops adding items while the screen is hidden; onSupportVisible restarts the timer when
        // it is shown again.
        if (dataTimer != null) {
            dataTimer.cancel();
        }
    }

    @Override
    public void onSupportVisible(boolean hidden) {
        super.onSupportVisible(hidden);
        if (!hidden) {
            startTimer();
        }
        CoreGroupManager.getInstance().showPendingDialog();
    }

    // Adds an unopened red pocket with a random avatar every 3 seconds until the list holds 20 items.
    private void startTimer() {
        Random random = new Random();
        // Cancelling first means repeated visibility callbacks never run two intervals at once.
        if (dataTimer != null) {
            dataTimer.cancel();
            dataTimer.interval(3 * 1000, new RxTimerUtils.OnRxTimer() {
                @Override
                public void doNext(long number) {
                    // Growth stops at 20 items, counting the five seeds, so at most 15 are added.
                    // A restart on a full list cancels at its first tick.
                    if (mAdapter.getData().size() < 20) {
                        VideoRedPocketBean bean = new VideoRedPocketBean();
                        bean.setHasGot(false);
                        bean.setMoney(0f);
                        bean.setAvatar("/avatar/" + (random.nextInt(30) + 1) + ".jpg");
                        mAdapter.add(bean);
                        // Scrolls to the newest item, whose index is the size minus one after the
                        // add.
                        recyclerView.smoothScrollToPosition(mAdapter.getDataSize() - 1);
                    } else {
                        dataTimer.cancel();
                    }
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    private void loadBannerAd() {
        // The banner row appears only when onAdLoaded makes mLlAdBanner visible; every other ad
        // callback is left empty.
        QuickManager.INSTANCE.showBannerAd(_mActivity, mAdBanner, ContentConfig.mBaseFinalBean.getHzAdLocation().getZFBBANNER(), 0, new AdListener() {
            @Override
            public void onAdReady(WzAdInfo adInfo) {

            }

            @Override
            public void onAdLoaded() {
                mLlAdBanner.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdLoadError(WZAdError adError) {

            }

            @Override
            public void onAdShown() {
            }

            @Override
            public void onAdError(WZAdError adError) {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdDismissed() {
            }

            @Override
            public void onAdCountdown(long millisUntilFinished) {
            }

            @Override
            public void onAdTimeout(long millisUntilFinished) {

            }
        });
    }

    public static RedPocketGroupFragment newInstance() {
        return new RedPocketGroupFragment();
    }

}
