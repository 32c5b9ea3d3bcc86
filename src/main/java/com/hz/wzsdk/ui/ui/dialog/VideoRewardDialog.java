/*
 * Offers a reward and lets the user claim it in one of three ways, chosen by the precondition type
 * of the BonusInfoBean. Type 2 plays a rewarded video through QuickManager, type 3 shares through
 * ShareManager, and any other type claims at once. Every path ends in
 * rewardManager.getBonusReward. The dialog implements WithdrawalCallback: onWithdrawalConfig fills
 * the tip line, and onBonusResult notifies the listener, shows a toast, resets RewardState for the
 * rewardType and dismisses. setBonusInfo must be called before the claim button is used or the
 * config result arrives, because both read bonusInfo without a null check.
 */
package com.hz.wzsdk.ui.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hz.lib.xutil.net.NetworkUtils;
import com.hz.lib.xutil.resources.ResUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.utils.HzLog;
import com.hz.wzsdk.common.base.Inject;
import com.hz.wzsdk.common.base.dialog.BaseDialog;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.callback.assets.WithdrawalCallback;
import com.hz.wzsdk.core.entity.assets.WithdrawalConfigBean;
import com.hz.wzsdk.core.entity.bouns.BonusInfoBean;
import com.hz.wzsdk.core.entity.reawrd.BonusResultBean;
import com.hz.wzsdk.core.entity.stat.ShareLoc;
import com.hz.wzsdk.core.reward.task.TaskPresenter;
import com.hz.wzsdk.core.share.HZShareListener;
import com.hz.wzsdk.core.share.ShareManager;
import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.core.utils.RewardState;
import com.hz.wzsdk.core.utils.WithdrawalTextUtils;

public class VideoRewardDialog extends AdDialog implements WithdrawalCallback {

    /**
     * The injected presenter is used to request the withdrawal config, claim the bonus and submit
     * the "VIDEO" task.
     */
    @Inject
    private TaskPresenter rewardManager;

    private TextView goldView;
    private ImageView typeIcon;
    private TextView typeView;
    private LinearLayout getRewardView;
    private TextView rewardTipsView;
    private boolean isLoadingVideo;
    private BonusInfoBean bonusInfo;
    private Activity activity;
    private String rewardType;
    private RewardListener rewardListener;

    /**
     * rewardType is compared with RewardState.TYPE_ONE and TYPE_TWO to decide how the shared
     * RewardState changes on close and after a reward.
     */
    public VideoRewardDialog(Activity activity, String rewardType, RewardListener rewardListener) {
        super(activity ,3000L );
        this.activity = activity;
        this.rewardListener = rewardListener;
        this.rewardType = rewardType;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setGravityAndWidth(Gravity.CENTER, 0.85f);
    }

    @Override
    protected int getLayoutId() {
        return com.hz.wzsdk.ui.R.layout.dialog_video_reward;
    }

    @Override
    protected void initView() {
        DialogApi.getInstance().addMistakeTask();
        goldView = findViewById(com.hz.wzsdk.ui.R.id.tv_gold);
        rewardTipsView = findViewById(com.hz.wzsdk.ui.R.id.tv_reward_tips);
        getRewardView = findViewById(com.hz.wzsdk.ui.R.id.iv_get);
        // The config result is handled in onWithdrawalConfig, which reads bonusInfo, so bonusInfo
        // should be set by then.
        rewardManager.getWithdrawalConfig();
        typeView = findViewById(com.hz.wzsdk.ui.R.id.tv_type);
        typeIcon = findViewById(com.hz.wzsdk.ui.R.id.iv_type);
    }

    @Override
    protected void initListeners() {
        addDialogListener(new BaseDialog.DialogListener() {
            @Override
            public void onShow() {
            }

            // The close stat is reported only when a listener is present.
            @Override
            public void onDismiss() {
                //奖励弹窗关闭
                if (rewardListener!=null){
                    rewardListener.onDismiss();
                    DelayPutStatHelper.getInstance().reportStat(DelayPutStatHelper.DelayPutStatMnum.REWARD_NOTICE_CLOSE.key, "");
                }
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onResume() {

            }
        });
        closeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // While the inherited remainingMillis is still positive and
                    // getCloseLayoutResId() returns 0, a click does nothing and the dialog stays
                    // open.
                    if (remainingMillis>0&&getCloseLayoutResId()==0){
                        //关闭倒计时未结束时不响应
                    } else {
                        if (RewardState.TYPE_ONE.equals(rewardType)){
                            RewardState.onClose();
                        } else if (RewardState.TYPE_TWO.equals(rewardType)){
                            // For TYPE_TWO, sessionCount goes up by one but never past the
                            // maximum. With a maximum of 3, a count of 1 becomes 2, while a count
                            // of 3 becomes 4 and is set back to 3. When the maximum is 0 or less,
                            // the count is left unchanged.
                            if (RewardState.getMaxCount()>0){
                                if (++RewardState.sessionCount>RewardState.getMaxCount()){
                                    RewardState.sessionCount = RewardState.getMaxCount();
                                }
                            }
                        }
                        dismiss();
                    }
                }
            }
        );
        getRewardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only precondition type 2 reports the click stat. Types other than 2 and 3,
                    // including 1, claim directly with the reward flag true.
                    if (bonusInfo.getPreCondType()==2){
                        DelayPutStatHelper.getInstance().reportStat(DelayPutStatHelper.DelayPutStatMnum.REWARD_NOTICE_CLICK.key, "");
                        playRewardVideo(ContentConfig.mBaseFinalBean.getHzAdLocation().getShort_video_gift_video());
                    } else if (bonusInfo.getPreCondType()==3){
                        shareReward();
                    } else {
                        rewardManager.getBonusReward(bonusInfo.getRewardSign(),true);
                    }
                }
            }
        );
    }

    private void shareReward(){
        ShareManager.INSTANCE.share(
            activityRef.get(), ShareLoc.UNKNOWN, new HZShareListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onResult() {
                    // Only a completed share claims the reward; cancel and error just show a toast
                    // and leave the dialog open.
                    rewardManager.getBonusReward(bonusInfo.getRewardSign(),true);
                }

                @Override
                public void onCancel() {
                    ToastUtils.toast(R.string.hzwz_tips_share_cancel);
                }

                @Override
                public void onError(String s) {
                    ToastUtils.toast(R.string.hzwz_tips_share_failed);
                }
            }
        );
    }

    /**
     * 播放奖励视频
     */
    @SuppressLint("MissingPermission")
    private void playRewardVideo(String from) {
        // When there is no network, a toast is shown and no video is started.
        if (NetworkUtils.getNetStateType() == NetworkUtils.NetState.NET_NO) {
            ToastUtils.toast(com.hz.wzsdk.ui.R.string.hzwz_tips_no_network);
            return;
        }
        isLoadingVideo = false;
        QuickManager.INSTANCE.start(
            activityRef.get(), 2, "OPERATE_WATCH_VIDEO", from, new QuickManager.OperateListener() {
                @Override
                public void onSuccess(String msg) {
                }

                @Override
                public void onFail(String modOpt, String msg) {
                    HzLog.error("lina", "失败回调  modOpt：" + modOpt + "   msg:" + msg);
                }

                @Override
                public void onVideoPlayComplete() {
                }

                @Override
                public void onRewardResult(boolean hasReward) {
                    // hasReward is passed through so the claim reflects whether the ad granted a
                    // reward. The "VIDEO" task is submitted in both cases.
                    rewardManager.getBonusReward(bonusInfo.getRewardSign(),hasReward);
                    rewardManager.submitTask("VIDEO");
                }

                @Override
                public void onAdInfo(WzAdInfo info) {
                }
            }
        );
    }

    @Override
    public void onBonusResult(BonusResultBean bonusResult) {
        // The listener receives the result even when it is null, but the toast text is built only
        // for a non-null result. For example, currency type 1 with a shown gold of 100 gives
        // "+100金币" with the gold icon. Currency type 2 uses the amount with the yuan suffix and
        // the red icon.
        if (rewardListener!=null){
            String prefix;
            rewardListener.onRewarded(bonusResult , rewardType);
            if (bonusResult!=null){
                if (bonusResult.getCurrencyType()==1){
                    prefix = "+"+bonusResult.getShowRewardGold()+"金币";
                } else {
                    prefix = "+"+bonusResult.getShowRewardAmount()+"元";
                }
                ToastUtils.toastReward(bonusResult.getCurrencyType()==2?com.hz.wzsdk.ui.R.drawable.ic_window_red:com.hz.wzsdk.ui.R.drawable.ic_notice_dialog_gold, "看视频",prefix);
            }
        }
        // This state reset runs even when there is no listener. TYPE_ONE clears all of
        // RewardState, while TYPE_TWO zeroes only the session and pending counters.
        if (RewardState.TYPE_ONE.equals(rewardType)){
            RewardState.clearState();
        } else if (RewardState.TYPE_TWO.equals(rewardType)){
            RewardState.sessionCount = 0;
            RewardState.pendingCount = 0;
        }
        dismiss();
    }

    public void setBonusInfo(BonusInfoBean bonusInfo) {
        // A null argument is ignored and keeps any earlier bonusInfo.
        if (bonusInfo==null){
            return;
        }
        this.bonusInfo = bonusInfo;
        // When the views have not been found yet, initView runs here. That also repeats its
        // mistake-task call and its withdrawal-config request.
        if (goldView==null||rewardTipsView==null||getRewardView==null){
            initView();
        }
        String replace;
        // Currency type 2 shows the amount with the yuan string; any other type shows gold. For
        // example, gold 50 becomes "+50" followed by the gold text.
        if (bonusInfo.getCurrencyType()==2){
            replace = bonusInfo.getShowRewardAmount() +  ResUtils.getString(R.string.hzwz_text_yuan);
        } else {
            replace = bonusInfo.getShowRewardGold() + ResUtils.getString(R.string.hzwz_text_gold);
        }
        goldView.setText("+"+replace);
        // Type 3 shows the share icon and type 2 the video icon, while type 1 hides the icon. Any
        // other value leaves the icon and label as they were.
        if (bonusInfo.getPreCondType()==3){
            typeIcon.setVisibility(View.VISIBLE);
            typeIcon.setImageResource(com.hz.wzsdk.ui.R.drawable.ic_video_dialog_share);
            typeView.setText("分 享");
        } else if (bonusInfo.getPreCondType()==2){
            typeIcon.setVisibility(View.VISIBLE);
            typeIcon.setImageResource(com.hz.wzsdk.ui.R.drawable.ic_video_dialog_video);
            typeView.setText("领 取");
        } else if (bonusInfo.getPreCondType()==1){
            typeIcon.setVisibility(View.GONE);
            typeView.setText("领 取");
        }
    }

    @Override
    protected boolean isAnimationEnabled() {
        return true;
    }

    @Override
    protected boolean isBackPressEnabled() {
        return true;
    }

    @Override
    protected boolean shouldShowClose() {
        return true;
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void onWithdrawalConfig(WithdrawalConfigBean configBean) {
        // The tip is built from bonusInfo's gold, amount and currency type together with the
        // config. An empty tip hides the line so it takes no layout space.
        String tips = WithdrawalTextUtils.buildTipFromGold(bonusInfo.getGold(), bonusInfo.getAmount(), configBean,bonusInfo.getCurrencyType());
        if (TextUtils.isEmpty(tips)){
            rewardTipsView.setVisibility(View.GONE);
        } else {
            rewardTipsView.setVisibility(View.VISIBLE);
            rewardTipsView.setText(tips);
        }
    }

    /**
     * onRewarded gets the claim result together with the rewardType this dialog was created with.
     * onDismiss is called from the dialog's dismiss listener.
     */
    public interface RewardListener{
        void onDismiss();
        void onRewarded(BonusResultBean bonusResult , String type);
    }

}
