/*
 * Shared base for the reward popups. Each subclass supplies the layout and the view lookups, and
 * bindContent or bindBonusInfo runs initView, sends reward-button taps to the caller's main
 * listener with styleIndex as the view tag, and lets the close view work only under the countdown
 * rule. Every dismiss calls showSceneRedAd. It counts dismissals of style-1 dialogs in static
 * state shared by all instances. Once that count reaches a target drawn at random from the dynamic
 * config, it shows a mixed ad and draws a new target. A target of 0 keeps these ads off until
 * loadSceneRedConfig finds a usable config.
 */
package com.hz.wzsdk.core.ui.dialog.bonus;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import com.hz.sdk.core.utils.HzLog;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.core.ad.AdResultCallback;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.bll.AppEventManager;
import com.hz.wzsdk.core.bll.config.DynamicConfigManager;
import com.hz.wzsdk.core.bll.dynamic.entity.NewDynamicConfig;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.bouns.BonusInfoBean;
import com.hz.wzsdk.core.ui.dialog.AdDialog;

public abstract class BonusBaseDialog extends AdDialog {

    /**
     * Assigned by each subclass's initView, so it stays null until bindContent or bindBonusInfo
     * has run and attached the click handler.
     */
    protected View rewardButton;

    /**
     * Ad location for the scene ad shown after dismiss. bindBonusInfo sets it from its scene
     * argument, and showSceneRedAd fills it from ContentConfig when empty, then keeps that value
     * for later calls on this instance.
     */
    protected String adLocation2;

    /**
     * Named reward styles, each carrying the number that indexOf returns; for example,
     * SURPRISED.indexOf() is 3.
     */
    public enum BonusStyle {
        CURRENT(0),
        // 过关
        PASS(1),
        COMFORT(2),
        // 惊喜
        SURPRISED(3),
        TIMER(4),
        REWARD(5);

        private int style;

        BonusStyle(int style) {
            this.style = style;
        }

        public int indexOf() {
            return style;
        }
    }

    /**
     * Style number from the last bind call. It is put on the tapped view as its tag and passed to
     * showSceneRedAd on dismiss, where only 1 advances the counter.
     */
    protected int styleIndex;
    private static final String LOG_TAG = "puppy";

    protected View.OnClickListener dismissListener;
    protected View.OnClickListener mainClickListener;

    /**
     * Static, so dismissals are counted across all dialog instances. It is reset to 0 only when it
     * reaches sceneRandomTarget.
     */
    public static int sceneRedCounter;
    /**
     * Count of style-1 dismissals needed before a scene ad. Its initial 0 means no ad can show
     * until loadSceneRedConfig draws a target from a config that has the interval values.
     */
    public static int sceneRandomTarget;

    /**
     * Per-type ad counts read from the config and passed unchanged to QuickManager.showMixAd. They
     * keep their previous values whenever the config lacks the interval object.
     */
    private static int showFullVideoAdNum;
    private static int showInterstitialAdNum;
    private static int showRewardVideoAdNum;

    /**
     * Unlike the two-argument constructor, this one calls neither loadSceneRedConfig nor
     * setWindowParams, so the static target stays whatever an earlier load left.
     */
    public BonusBaseDialog(Activity activity) {
        super(activity, 3 * 1000, false);
    }

    public abstract void setButtonText(String text);

    /**
     * Forwards the tap to mainClickListener with styleIndex set as the view tag (autoboxed to
     * Integer), so the listener can tell which style was tapped. With no listener set, the tap
     * does nothing.
     */
    private void onRewardClick(View v) {
        if (mainClickListener != null) {
            v.setTag(styleIndex);
            mainClickListener.onClick(v);
        }
    }

    /**
     * 初始化场景红包
     */
    public static void loadSceneRedConfig() {
        NewDynamicConfig config = DynamicConfigManager.getInstance().getDynamicConfig();
        // A missing config leaves every static field as it was, so a never-set target of 0 keeps
        // scene ads off.
        if(config==null) return;
        // 场景红包
        if (config.getAppIn() != null && config.getAppIn().getSceneRed() != null) {
            // The ad counts and the target are refreshed only when the interval object is present.
            if (config.getAppIn().getSceneRed().getSceneFreeIntervalNum() != null) {
                int num1 = config.getAppIn().getSceneRed().getSceneFreeIntervalNum().getSceneMin();
                int num2 = config.getAppIn().getSceneRed().getSceneFreeIntervalNum().getSceneMax();
                showFullVideoAdNum = config.getAppIn().getSceneRed().getShowFullVideoAdNum();
                showInterstitialAdNum = config.getAppIn().getSceneRed().getShowInterstitialAdNum();
                showRewardVideoAdNum = config.getAppIn().getSceneRed().getShowRewardVideoAdNum();
                // floor(Math.random()*(m+1-n)+n)
                sceneRandomTarget = (int) Math.floor(Math.random() * (num2 + 1 - num1) + num1);
                Log.d("huwei", "full:" + showFullVideoAdNum + "   inter:" + showInterstitialAdNum + "    reward:" + showRewardVideoAdNum);
            }
        }
    }

    /**
     * 展示场景红包 广告
     */
    public void showSceneRedAd(int sceneNum) {
        // Only style 1 takes part; any other style returns without touching the counter.
        if(sceneNum!=1){
            return;
        }
        sceneRedCounter++;
        // With target 4, the fourth style-1 dismissal shows the ad and resets the counter, so the
        // next ad needs four more dismissals.
        if (sceneRandomTarget > 0 && sceneRedCounter >= sceneRandomTarget) {
            HzLog.error4(LOG_TAG, "直接领取的定时场景红包===>准备展示红包后的广告");
            sceneRedCounter = 0;
            // Marks the app as busy with the scene ad. The callbacks below set it back to IDLE on
            // success or failure, while onAdClosed leaves it unchanged.
            AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.SCENE_PACKET_RANDOM_AD);
            // Falls back to the config's scene_after location when no scene was bound through
            // bindBonusInfo.
            if (TextUtils.isEmpty(adLocation2)) {
                adLocation2 = ContentConfig.mBaseFinalBean.getHzAdLocation().getScene_after();
            }

            // Passes the location together with the three per-type counts from the config. The
            // callback only logs and resets the app status.
            QuickManager.INSTANCE.showMixAd(activityRef.get(),
                                            "scene_red",
                                            adLocation2,
                                            showRewardVideoAdNum,
                                            showFullVideoAdNum,
                                            showInterstitialAdNum,
                                            new AdResultCallback() {
                                                @Override
                                                public void onAdInfoReady(int AdType, WzAdInfo adInfo) {
                                                    String adString = "";
                                                    // AdType 0, 1 and 2 give the log labels for
                                                    // full-screen video, interstitial and rewarded
                                                    // video; any other value logs an empty label.
                                                    switch (AdType) {
                                                        case 0:
                                                            adString = "全屏视频";
                                                            break;
                                                        case 1:
                                                            adString = "插屏";
                                                            break;
                                                        case 2:
                                                            adString = "激励视频";
                                                            break;
                                                    }
                                                    HzLog.error4(LOG_TAG, "直接领取的场景红包===>场景红包后广告显示中(" + adString + ")");

                                                }

                                                @Override
                                                public void onAdSuccess(int AdType) {
                                                    AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);
                                                }

                                                @Override
                                                public void onAdFailed(int AdType, String info) {
                                                    HzLog.error4(LOG_TAG, "直接领取的场景红包===>广告错误：" + info);
                                                    AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);
                                                }

                                                @Override
                                                public void onAdClosed(int AdType) {

                                                }
                                            });

            // Runs right after the ad is requested, before any callback, to draw a fresh target
            // for the next cycle.
            loadSceneRedConfig();
        }
    }

    /**
     * Must run before setButtonText or any use of the subclass views, because initView here
     * assigns them. Title, rewardValue, des and isEffectiveTime are handled by the subclass
     * overrides.
     */
    public void bindContent(String title, String rewardValue, String des, int styleIndex, boolean isEffectiveTime) {
        initView();
        this.styleIndex = styleIndex;
        rewardButton.setOnClickListener(v -> {
            onRewardClick(v);
        });
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close view works once remainingMillis has run down to 0 or below, or at any
                // time when getCloseLayoutResId returns a non-zero resource.
                boolean isTimeDown = remainingMillis <= 0;
                boolean hasCloseLayout = getCloseLayoutResId() != 0;
                boolean canClose = isTimeDown || hasCloseLayout;
                if (canClose) {
                    // dismissListener runs before dismiss, and therefore before any scene ad is
                    // requested.
                    if (dismissListener != null) {
                        dismissListener.onClick(v);
                    }
                    dismiss();
                }
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();

        // Every dismiss path, not only the close view, advances the scene counter for style 1.
        showSceneRedAd(styleIndex);
    }

    public void setDismissListener(View.OnClickListener listener) {
        dismissListener = listener;
    }

    /**
     * Same wiring as bindContent, but it also stores scene as the location for the post-dismiss
     * ad; bonusInfo is not read here.
     */
    public void bindBonusInfo(BonusInfoBean bonusInfo, int styleIndex, String scene) {
        initView();
        adLocation2 = scene;
        this.styleIndex = styleIndex;
        rewardButton.setOnClickListener(v -> {
            onSceneRewardClick(v);
        });
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isTimeDown = remainingMillis <= 0;
                boolean hasCloseLayout = getCloseLayoutResId() != 0;
                boolean canClose = isTimeDown || hasCloseLayout;
                if (canClose) {
                    if (dismissListener != null) {
                        dismissListener.onClick(v);
                    }
                    dismiss();
                }
            }
        });
    }

    public void setMainClickListener(View.OnClickListener listener) {
        mainClickListener = listener;
    }

    /**
     * Same forwarding as onRewardClick; it is used by bindBonusInfo.
     */
    private void onSceneRewardClick(View v) {
        if (mainClickListener != null) {
            v.setTag(styleIndex);
            mainClickListener.onClick(v);
        }
    }

    /**
     * Loads the scene config on each construction, so every dialog built this way redraws
     * sceneRandomTarget without resetting sceneRedCounter. It also turns off cancel by back key
     * and outside touch, overriding the flag it passes to super.
     */
    public BonusBaseDialog(Activity activity, boolean isCanceledOnTouchOutside) {
        super(activity, 3 * 1000, isCanceledOnTouchOutside);
        loadSceneRedConfig();
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setWindowParams(Gravity.CENTER, 0.85f);
    }

    /**
     * These hooks all return true for every bonus dialog.
     */
    @Override
    protected boolean shouldShowClose() {
        return true;
    }

    @Override
    protected boolean isBackPressEnabled() {
        return true;
    }

    protected boolean hasCustomStyle() {
        return true;
    }
}
