/*
 * Shows a reward notice that plays a coin animation and sound, counts the balance up from its
 * pre-reward value to the new total, and offers a follow-up action chosen by the reward's
 * precondition type: watch a rewarded video (2), share (3), or just close. initView binds views
 * and decides button, icon and guide visibility; onStart plays the animation, whose listener
 * drives the count-up. The button listener set in initData routes to loadRewardVideo or
 * shareForReward, which ask the injected TaskPresenter for a bonus. Bonus results arrive through
 * onBonusResult, which notifies the listener, dismisses, and shows a toast or a recommendation
 * dialog. The withdrawal config lives in a static field shared by every instance and feeds the
 * estimated-price text.
 */
package com.hz.wzsdk.core.ui.dialog;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.common.NumberFormatUtils;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.lib.xutil.data.TodaySpUtils;
import com.hz.lib.xutil.resources.ResUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.utils.HzLog;
import com.hz.wzsdk.common.base.Inject;
import com.hz.wzsdk.common.base.dialog.BaseDialog;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.common.widget.RollingMultipleTextView;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.ad.AdListener;
import com.hz.wzsdk.core.ad.WZAdError;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.bll.RecommendNodesManager;
import com.hz.wzsdk.core.bll.config.DynamicConfigManager;
import com.hz.wzsdk.core.bll.dynamic.entity.NewDynamicConfig;
import com.hz.wzsdk.core.bll.FlowPolicyManager;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.callback.assets.WithdrawalCallback;
import com.hz.wzsdk.core.entity.RecommendNodesBean;
import com.hz.wzsdk.core.entity.RecommendNodesCfgBean;
import com.hz.wzsdk.core.entity.assets.WithdrawalConfigBean;
import com.hz.wzsdk.core.entity.reawrd.BonusResultBean;
import com.hz.wzsdk.core.entity.reawrd.RewardNoticeBean;
import com.hz.wzsdk.core.entity.stat.ShareLoc;
import com.hz.wzsdk.core.reward.task.TaskPresenter;
import com.hz.wzsdk.core.share.HZShareListener;
import com.hz.wzsdk.core.share.ShareManager;
import com.hz.wzsdk.core.utils.WithdrawalTextUtils;

import java.io.IOException;

public class RewardNoticeDialog extends AdDialog implements WithdrawalCallback {

    /**
     * Times the novice guide has been shown, shared by all instances; it is reloaded from SPUtils
     * in initView only while it is 0, and the guide stops appearing once it reaches 3.
     */
    private static int rewardNoticeIndex;
    /**
     * SPUtils key under which rewardNoticeIndex is persisted.
     */
    private final String indexKey = "REWARD_NOTICE_DIALOG_INDEX";
    private RewardNoticeBean rewardBean;
    private TextView titleView;
    private MultipleTextView descView;
    private RollingMultipleTextView assetsText;
    private LinearLayout goldRateLayout;
    private LinearLayout videoLayout;

    private MediaPlayer mediaPlayer;
    @Inject
    private TaskPresenter presenter;
    /**
     * Reset before each video and set by any countdown tick; passed to getBonusReward when the ad
     * times out.
     */
    private boolean videoRewarded;
    private TextView exchangeRateView;
    private RewardListener rewardListener;
    /**
     * 预估元
     */
    private TextView estimatePriceView;
    /**
     * Static, so a config fetched or set once is reused by later dialogs until replaced through
     * setWithdrawalConfig.
     */
    private static WithdrawalConfigBean withdrawalConfig;
    private TextView earnAgainView;
    /**
     * 新手引导
     */
    private RelativeLayout guideLayout;

    public RewardNoticeDialog(Activity activity, RewardNoticeBean rewardNoticeBean) {
        this(activity, rewardNoticeBean, null);
    }

    public RewardNoticeDialog(Activity activity, RewardNoticeBean rewardNoticeBean, RewardListener rewardListener) {
        // Uses a default open delay of 3000 ms, passed on to AdDialog.
        this(activity, rewardNoticeBean, rewardListener, 3000L);
    }

    /**
     * The dialog cannot be closed by back or by touching outside; it is centred with a 0.85 window
     * factor.
     */
    public RewardNoticeDialog(Activity activity, RewardNoticeBean rewardNoticeBean, RewardListener rewardListener, long openDelay) {
        super(activity, openDelay);
        this.rewardListener = rewardListener;
        this.rewardBean = rewardNoticeBean;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setWindowParams(Gravity.CENTER, 0.85f);
    }
    /**
     * Same setup as the delay constructor, but with a fixed 3000 ms delay and the background flag
     * handed to AdDialog.
     */
    public RewardNoticeDialog(Activity activity, RewardNoticeBean rewardNoticeBean, RewardListener rewardListener, boolean isInBackGround) {
        super(activity, 3000,isInBackGround);
        this.rewardListener = rewardListener;
        this.rewardBean = rewardNoticeBean;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setWindowParams(Gravity.CENTER, 0.85f);
    }

    @Override
    protected void initData() {
        addDialogListener(new BaseDialog.DialogListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onShow() {

            }

            @Override
            public void onDismiss() {
                // Releases the coin sound's native player and nulls it so the animation listener
                // skips it afterwards.
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                // The close stat is reported only when a listener was supplied.
                if (rewardListener != null) {
                    rewardListener.onDismiss();
                    DelayPutStatHelper.getInstance().reportStat(DelayPutStatHelper.DelayPutStatMnum.REWARD_NOTICE_CLOSE.key, "");
                }

            }

            @Override
            public void onResume() {

            }
        });
        videoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks on the same view within 3000 ms of the previous one are ignored, so an ad
                // or share cannot be started twice.
                if (ClickUtils.isFastDoubleClick(v, 3000)) return;
                // initView forces the type to 0 when there is no button text, so in that case the
                // click only dismisses.
                if (rewardBean.getPreCondType() == 2) {
                    DelayPutStatHelper.getInstance().reportStat(DelayPutStatHelper.DelayPutStatMnum.REWARD_NOTICE_CLICK.key, "");
                    loadRewardVideo(ContentConfig.mBaseFinalBean.getHzAdLocation().getVideo_pop_reward());
                } else if (rewardBean.getPreCondType() == 3) {
                    shareForReward();
                } else {
                    dismiss();
                }
            }
        });
    }

    @SuppressLint("MissingPermission")
    private void loadRewardVideo(String adLocation) {
        // Cleared so a countdown from an earlier video does not count for this one.
        videoRewarded = false;
        QuickManager.INSTANCE.watchRewardVideo(activityRef.get(), adLocation, true, 0, new AdListener() {
            @Override
            public void onAdLoaded() {

            }
            @Override
            public void onAdInfoReceived(WzAdInfo adInfo) {

            }
            @Override
            public void onAdShown() {
            }
            @Override
            public void onAdClicked() {
            }
            @Override
            public void onAdDismissed() {
            }
            @Override
            public void onAdTimeout(long timeout) {
                // The threshold comes from the dynamic config's vt value and falls back to 5000
                // when the config is missing or the value is not positive.
                NewDynamicConfig config = DynamicConfigManager.getInstance().getConfig();
                long noRewardTimeout = 0;
                if (config != null && config.getAppIn() != null) {
                    noRewardTimeout = config.getAppIn().getVt();
                }
                if (noRewardTimeout <= 0L) {
                    noRewardTimeout = 5000;
                }
                // A timeout shorter than the threshold gives no reward; otherwise the bonus is
                // requested and a VIDEO task submitted. Example: vt unset, timeout 3000 gives the
                // toast, timeout 6000 requests the bonus.
                if (timeout < noRewardTimeout) {
                    ToastUtils.toast("暂无奖励！");
                } else {
                    presenter.getBonusReward(rewardBean.getRewardSign(), videoRewarded);
                    presenter.submitTask("VIDEO");
                }
            }

            @Override
            public void onAdCountdown(long countdown) {
                // Any countdown report is taken as proof the video played long enough to earn the
                // reward.
                videoRewarded = true;
            }
            @Override
            public void onAdError(WZAdError adError) {
                // A load or show failure closes the dialog without asking for a bonus.
                dismiss();
            }
            @Override
            public void onAdShowError(WZAdError adError) {
                dismiss();
            }
        });
    }


    private void shareForReward() {
        ShareManager.INSTANCE.share(activityRef.get(), ShareLoc.UNKNOWN, new HZShareListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onResult() {
                // A finished share always asks for the bonus with the rewarded flag true; error
                // and cancel only toast and leave the dialog open.
                presenter.getBonusReward(rewardBean.getRewardSign(), true);
            }

            @Override
            public void onError(String msg) {
                ToastUtils.toast(R.string.hzwz_tips_share_failed);
            }

            @Override
            public void onCancel() {
                ToastUtils.toast(R.string.hzwz_tips_share_cancel);
            }
        });
    }

    /**
     * Callbacks for the host; onReward and onDismiss are invoked here, onClose is not called in
     * this class.
     */
    public interface RewardListener {
        void onClose();

        void onReward(BonusResultBean result);

        void onDismiss();
    }

    /**
     * 可领取弹窗 - 奖励更新的回调信息
     *
     * @param resultBean 更新后的奖励信息
     */
    @Override
    public void onBonusResult(BonusResultBean resultBean) {
        // Everything below runs only when a listener exists; without one the result is ignored and
        // the dialog stays open.
        if (rewardListener != null) {
            rewardListener.onReward(resultBean);
            dismiss();

            if (resultBean != null) {
                String toastGold;
                String rewardGold;
                // Currency type 1 shows the reward as gold; any other type shows it as a yuan
                // amount.
                if (resultBean.getCurrencyType() == 1) {
                    toastGold = "+" + resultBean.getShowRewardGold() + "金币";
                    rewardGold = resultBean.getShowRewardGold();
                } else {
                    toastGold = "+" + resultBean.getShowRewardAmount() + "元";
                    rewardGold = resultBean.getShowRewardAmount();
                }
                RecommendNodesCfgBean recommendCfg = RecommendNodesManager.getInstance().recommendCfg;
                // When a positive daily popup click cap is reached, either by the config's click
                // count or by today's stored counter, only the reward toast is shown. A cap of 0
                // or less skips this check.
                if (recommendCfg != null && recommendCfg.getPopupMaxClickNum() > 0 && (recommendCfg.getClickNum() >= recommendCfg.getPopupMaxClickNum() || TodaySpUtils.getInt("clickPopopDownload", 0) >= recommendCfg.getPopupMaxClickNum())) {
                    HzLog.debug2("单日推荐点击数大于最大点击上限");
                    ToastUtils.toastReward(resultBean.getCurrencyType() == 2 ? R.drawable.ic_window_red:R.drawable.ic_notice_dialog_gold,"看视频", toastGold);
                    return;
                }
                RecommendNodesBean recommendNodes = RecommendNodesManager.getInstance().recommendNodes;
                // The recommendation dialog needs a non-empty node list, a low reward or
                // full-screen eCPM or the front-end recommend flag, and today's count below the
                // active limit. Example: limit 2 shows it twice today, then the third result falls
                // back to the toast.
                if (recommendNodes != null && recommendNodes.getList() != null && recommendNodes.getList().size() > 0
                        && (RecommendNodesManager.getInstance().isRewardEcpmLow() || RecommendNodesManager.getInstance().isFullEcpmLow() || FlowPolicyManager.getInstance().frontEndRec == 1)
                        && TodaySpUtils.getInt("FloatRedActiveLimitNum", 0) < RecommendNodesManager.getInstance().getActiveLimitNum()) {
                    RecommendRewardDialog dialog = new RecommendRewardDialog(activityRef.get(), "floatRed", rewardGold, resultBean.getCurrencyType());
                    dialog.show();
                    // Counts this showing in today's store so the active limit above is enforced
                    // across dialogs.
                    TodaySpUtils.putInt("FloatRedActiveLimitNum", TodaySpUtils.getInt("FloatRedActiveLimitNum", 0) + 1);
                } else {
                    ToastUtils.toastReward(resultBean.getCurrencyType() == 2 ? R.drawable.ic_window_red:R.drawable.ic_notice_dialog_gold,"看视频", toastGold);
                }
            } else {
                ToastUtils.toast("暂无奖励");
            }
        }
    }

    /**
     * Sets the config shared by all instances; updateEstimatePrice reads only this static field.
     */
    public static void setWithdrawalConfig(WithdrawalConfigBean data) {
        withdrawalConfig = data;
    }
    public static WithdrawalConfigBean getWithdrawalConfig() {
        return withdrawalConfig;
    }
    /**
     * Recomputes the estimate text from the static withdrawalConfig.
     */
    @Override
    public void onWithdrawalConfig(WithdrawalConfigBean configBean) {
        //数据获取成功 更新 预计
        updateEstimatePrice();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_coin_get_dialog;
    }

    @Override
    protected boolean shouldShowClose() {
        return true;
    }

    @Override
    protected void initView() {
        //新手引导已展示次数
        if (rewardNoticeIndex == 0) {
            // SPUtils.get returns a generic value, so it is turned into a string and parsed back
            // to an int.
            int intData = Integer.parseInt(SPUtils.get(indexKey, 0) + "");
            rewardNoticeIndex = intData;
        }
        DialogApi.getInstance().addMistakeTask();
        guideLayout = findViewById(R.id.rl_guide_reward_dialog);
        estimatePriceView = findViewById(R.id.tv_task_estimate_price);
        titleView = findViewById(R.id.ctv_title);

        descView = findViewById(R.id.tv_desc);
        assetsText = findViewById(R.id.mtv_assets);
        assetsText.setNumberIndex(1);
        goldRateLayout = findViewById(R.id.ll_gold_rate);
        exchangeRateView = findViewById(R.id.tv_exchange_rate);
        earnAgainView = findViewById(R.id.tv_earn_again);
        videoLayout = findViewById(R.id.ll_witch_video);
        TextView tips = findViewById(R.id.tv_tips);
        ImageView earnAgainImageView = findViewById(R.id.iv_video);

        //新手引导
        guideLayout.setVisibility(View.GONE);
        // Type 2 shows the video icon, type 3 the share icon, and any other type hides the icon.
        if (rewardBean.getPreCondType() == 2) {
            //立即赚更多
            earnAgainImageView.setVisibility(View.VISIBLE);
            earnAgainImageView.setBackground(ResUtils.getDrawable(R.drawable.ic_watch_video));
            // The guide appears on the first three video-type dialogs, and the count is saved at
            // once so it survives restarts.
            if (rewardNoticeIndex < 3){
                guideLayout.setVisibility(View.VISIBLE);
                rewardNoticeIndex++;
                SPUtils.putInt(indexKey, rewardNoticeIndex);
            }
        } else if (rewardBean.getPreCondType() == 3) {
            earnAgainImageView.setVisibility(View.VISIBLE);
            earnAgainImageView.setBackground(ResUtils.getDrawable(R.drawable.ic_share_wx_circle));
        } else {
            earnAgainImageView.setVisibility(View.GONE);
        }
        titleView.setText(rewardBean.getRewardTitle());
        descView.setContentText(rewardBean.getShowRewardGold());
        // With no button text the button reads as a direct claim and the type is reset to 0, so
        // the click handler just dismisses.
        if (TextUtils.isEmpty(rewardBean.getBtnDesc())) {
            earnAgainView.setText("直接领取");
            rewardBean.setPreCondType(0);
        } else {
            earnAgainView.setText(rewardBean.getBtnDesc());
        }


        mediaPlayer = MediaPlayer.create(getContext(), R.raw.m_coin);
        mediaPlayer.setLooping(false);
        // A failure in prepare is only printed, so a sound problem never stops the dialog from
        // showing.
        try {
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

        // The animation's image folder and JSON data are loaded from the app's assets under
        // anim/gold_coin.
        animationView.setImageAssetsFolder("anim/gold_coin/images/");
        animationView.setAnimation("anim/gold_coin/data.json");

        animationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (mediaPlayer != null) {
                    mediaPlayer.start();
                }
                // The starting figure is the balance before this reward, e.g. gold 5200 with
                // reward 200 starts at 5000.
                int preAssets = rewardBean.getGold() - rewardBean.getRewardGold();
                assetsText.setContentText(String.valueOf(preAssets));
                if (rewardBean.getCurrencyType() == 1) {
                    assetsText.setSuffixText(ResUtils.getString(R.string.hzwz_text_gold));
                } else {
                    assetsText.setSuffixText(ResUtils.getString(R.string.hzwz_text_yuan));
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // For gold the count runs from the pre-reward value to the total, and the rate row
                // shows gold / 10000 yuan, floored at 0.01. Example: 5200 gives 0.52, while 50
                // gives 0.005, shown as 0.01.
                if (rewardBean.getCurrencyType() == 1) {
                    assetsText.setUnit(0);
                    int preAssets = rewardBean.getGold() - rewardBean.getRewardGold();
                    assetsText.setContentText(String.valueOf(preAssets));
                    assetsText.runWithAnimation(String.valueOf(rewardBean.getGold()));
                    assetsText.setSuffixText(ResUtils.getString(R.string.hzwz_text_gold));
                    goldRateLayout.setVisibility(View.VISIBLE);
                    float yuan = rewardBean.getGold() / (float) 10000;
                    if (yuan < 0.01f) yuan = 0.01f;
                    exchangeRateView.setText(rewardBean.getShowGold() + "≈" + NumberFormatUtils.format(String.valueOf(yuan), 2) + ResUtils.getString(R.string.hzwz_text_yuan));
                } else {
                    // For cash the amount is shown with two decimals, counts up from amount minus
                    // reward amount, and the gold rate row is hidden.
                    assetsText.setUnit(2);
                    float preAssets = rewardBean.getAmount() - rewardBean.getRewardAmount();
                    assetsText.setContentText(String.valueOf(preAssets));
                    assetsText.runWithAnimation(String.valueOf(rewardBean.getAmount()));
                    assetsText.setSuffixText(ResUtils.getString(R.string.hzwz_text_yuan));
                    goldRateLayout.setVisibility(View.GONE);
                }
                // The coin animation is hidden once it ends so the balance text stays visible.
                animationView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        //控制 - 显示/隐藏 可领现金区域
        if (null != presenter) {
            // With a presenter, a missing or empty config hides the estimate and starts a fetch;
            // without a presenter the update runs directly and only logs when data is missing.
            if (withdrawalConfig == null || withdrawalConfig.getList().size() == 0) {
                estimatePriceView.setVisibility(View.GONE);
                presenter.getWithdrawalConfig();
            } else {
                updateEstimatePrice();
            }
        } else {
            updateEstimatePrice();
        }
    }

    private void updateEstimatePrice() {
        if (null != rewardBean && null != withdrawalConfig) {
            // Builds the tip from the current gold, amount, shared config and currency type; an
            // empty result hides the estimate view.
            String prizeMoney = WithdrawalTextUtils.buildTipFromGold(rewardBean.getGold(), rewardBean.getAmount(), withdrawalConfig, rewardBean.getCurrencyType());
            if (TextUtils.isEmpty(prizeMoney)) {
                estimatePriceView.setVisibility(View.GONE);
            } else {
                estimatePriceView.setVisibility(View.VISIBLE);
                estimatePriceView.setText(prizeMoney);
            }
        } else {
            Log.e("pgaipc666", "数据异常：用户信息 --->" + rewardBean + " -提现列表--> " + withdrawalConfig);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Starting the animation here fires the animator listener, which plays the sound and
        // begins the balance count-up.
        animationView.playAnimation();
    }

    protected boolean isTouchOutsideEnabled() {
        return true;
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    protected boolean isAnimationEnabled() {
        return true;
    }
}
