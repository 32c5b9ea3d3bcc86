/*
 * Gates, loads and relays callbacks for one full-screen video ad through a single eager instance.
 * The instance implements the AdManager callback interface itself, binds itself to a
 * RewardAdWrapper, and forwards each callback to the caller's listener when one is set. The
 * four-argument loadAd runs blacklist and risk checks in a fixed order before it replaces the
 * wrapper. preloadAd replaces the wrapper on a network thread without the checks. The fields
 * isReady, delayPending, failCount, suppressed and retryOnFail are shared between the callbacks
 * and decide what the user sees when a load fails.
 */
package com.hz.wzsdk.ad;

import android.app.Activity;
import android.util.Log;

import com.hz.ad.sdk.ad.AdError2;
import com.hz.ad.sdk.ad.AdInfo;
import com.hz.ad.sdk.ad.core.AdManager;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.TaskRunner;
import com.hz.sdk.core.utils.HzLog;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.core.ad.AdConfig;
import com.hz.wzsdk.core.bll.AdRiskManager;
import risk.limitad.core.RiskAdManager;
import com.hz.wzsdk.core.bll.AppEventManager;
import com.hz.wzsdk.core.bll.BlackManager;
import com.hz.wzsdk.core.bll.CustomerValueManager;
import com.hz.wzsdk.core.bll.DomainChecker;
import com.hz.wzsdk.core.bll.dialog.DialogManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import ads.adapter.impl.RewardAdWrapper;

public class FullVideoAdManager implements AdManager {
    /**
     * Set only by the four-argument loadAd, so preloadAd keeps whatever listener the last full
     * load installed; every forwarding callback skips it when null.
     */
    private AdManager fullVideoListener;
    private static FullVideoAdManager instance = new FullVideoAdManager();
    /**
     * Replaced by both preloadAd and the four-argument loadAd, each destroying the previous
     * wrapper first; this object is bound as its manager, so the wrapper's callbacks arrive in the
     * overrides below.
     */
    private RewardAdWrapper fullVideoAd;
    private Activity currentActivity;
    private String adId;
    /**
     * Only incremented, in onLoadFailed when not suppressed and isReady is false; once it reaches
     * 10 every further counted failure shows the ban dialog instead of the toast.
     */
    private int failCount;
    private boolean suppressed;
    /**
     * Set by loadAd() and setTimeout, cleared by onAdLoaded; setDelay reads it to decide whether
     * the listener also receives setTimeout.
     */
    private boolean delayPending = false;
    /**
     * Set by preloadAd and onAdLoaded, cleared by dismiss; it picks the branch taken in
     * onLoadFailed and whether dismiss shows the ad.
     */
    private boolean isReady = false;
    /**
     * Armed by each full load and cleared after the single toast it allows when a failure happens
     * while isReady is true.
     */
    private boolean retryOnFail = false;

    private FullVideoAdManager() {

    }

    private void showBanDialog(Activity ctx, int tipType, int showType, String detailMsg) {
        DialogManager.getInstance().showAdTips(ctx, tipType, showType, null, BlackManager.BanTypeModule.FORBID_AD_FULL_VIDEO.getCode(), detailMsg);
    }

    public static FullVideoAdManager getInstance() {
        return instance;
    }

    /**
     * Unlike showBanDialog this tags the dialog with the FORBID_AD_SHOW code, and it does nothing
     * when condition is false; both callers here pass true.
     */
    private void showConditionalBanDialog(Activity ctx, int tipType, int showType, String detailMsg, boolean condition) {
        if (condition) {
            DialogManager.getInstance().showAdTips(ctx, tipType, showType, null, BlackManager.BanTypeModule.FORBID_AD_SHOW.getCode(), detailMsg);
        }
    }

    @Override
    public void setRewardController(AdError2 error) {
        // 重置上次展示类型
        AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);

        if(fullVideoListener != null){
            fullVideoListener.setRewardController(error);
        }
        // getErrorMsg is called after the listener has already been told, so the listener sees the
        // failure even if this log line throws.
        HzLog.info("全屏视频","全屏视频展示失败[onFullVideoShowFailed] error:"+error.getErrorMsg());
    }

    @Override
    public void loadAd() {
        // Marks a timeout as pending so the next setDelay also forwards setTimeout to the
        // listener.
        delayPending = true;
        if(fullVideoListener != null){
            fullVideoListener.loadAd();
        }
    }

    @Override
    public void setTimeout(long time) {
        delayPending = true;
    }

    public AdInfo getAdInfo() {
        return fullVideoAd != null ? fullVideoAd.getAdInfo() : null;
    }

    @Override
    public void onAdShow() {
        if(fullVideoListener != null) fullVideoListener.onAdShow();
    }

    @Override
    public void close() {
        if(fullVideoListener != null) fullVideoListener.close();
    }

    @Override
    public void destroy() {
        if(fullVideoListener != null) fullVideoListener.destroy();
    }

    public void loadWithDefaultId(Activity activity,String adName, AdManager listener) {
        // The configured full-video ID is used as the platform ID, while adName becomes the adId
        // that onLoadFailed compares with the internal slots.
        loadAd(activity, AdConfig.mAdConfigBean.getFullID(), adName, listener);
    }


    /**
     * A null or non-numeric ecpm is not reported; the counters and the listener still run.
     */
    @Override
    public void onAdLoaded(AdInfo adInfo) {
        // The FULL_VIDEO status stays set until setDelay or setRewardController resets it to IDLE.
        AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.FULL_VIDEO);

        delayPending = false;
        // 上报广告回调ecpm
        String ecpm = adInfo.getEcpm();
        if (ecpm != null) {
            try {
                AdRiskManager.getInstance().reportEcpm(Double.parseDouble(ecpm));
            } catch (NumberFormatException ignored) {
            }
        }
        // 累加单日广告ecpm
        RiskAdManager.incrementDayShowNum();
        // 累加单日全屏次数
        AdRiskManager.getInstance().incrementDayFullCount();

        Log.d("[全民SDK]", "全屏广告上报ecpm--" + adInfo.getEcpm());

        if(fullVideoListener != null){
            fullVideoListener.onAdLoaded(adInfo);
        }
        // isReady is set after the listener is told, then the wrapper is asked to load again, so a
        // failure of that next load takes the isReady branch in onLoadFailed.
        isReady = true;
        fullVideoAd.load();
    }

    @Override
    public void setDelay(long delay) {
        // 重置上次展示类型
        AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);

        if(fullVideoListener != null){
            // Example: loadAd() then setDelay(500) gives the listener setTimeout(500) followed by
            // setDelay(500); after an onAdLoaded in between, only setDelay(500) is forwarded.
            if(delayPending) fullVideoListener.setTimeout(delay);
            fullVideoListener.setDelay(delay);
        }
        // 增加全屏普通广告次数
        AdRiskManager.getInstance().fetchVideoWatchNum(2);
        // Stamped in wall-clock milliseconds after the watch count is recorded.
        CustomerValueManager.lastShowTime = System.currentTimeMillis();
    }

    public void preloadAd(Activity activity, String adId) {
        this.adId = adId;
        // isReady is set before the background load, so failures during a preload neither grow
        // failCount nor show the no-ad toast unless retryOnFail is still armed.
        isReady = true;
        TaskRunner.getInstance().executeNetwork(new Runnable() {
            @Override
            public void run() {
                // Locks the same monitor as the synchronized four-argument loadAd, so the two
                // wrapper replacements cannot interleave; adId is read when the task runs, so a
                // newer preloadAd call made earlier wins.
                synchronized (FullVideoAdManager.this) {
                    if (fullVideoAd != null) fullVideoAd.destroy();
                    fullVideoAd = new RewardAdWrapper(activity, FullVideoAdManager.this.adId);
                    fullVideoAd.bindManager(FullVideoAdManager.this);
                    fullVideoAd.load();
                }
            }
        });
    }

    public void setSuppressed(boolean suppressed) {
        this.suppressed = suppressed;
    }


    @Override
    public void onLoadFailed(AdError2 error) {
        // Example with suppressed false, isReady false and a non-internal adId: failures 1 to 9
        // toast, the tenth and later show the ban dialog on currentActivity. For the two internal
        // slots nothing is shown but failCount still grows. The listener is told in every case,
        // even when suppressed.
        if(!suppressed){
            if(!isReady) failCount ++;
            if ((ContentConfig.mBaseFinalBean.getHzAdLocation().getApp_inner_timer()).equals(adId)
                    || (ContentConfig.mBaseFinalBean.getHzAdLocation().getPage_switch()).equals(adId)) {
                // 内部广告位，不提示
            } else {
                if (!isReady) {
                    if (failCount < 10) {
                        ToastUtils.toast("暂无可用广告，请稍候再试");
                    } else {
                        // 失败达到10次
                        showBanDialog(currentActivity, 3, 2, "暂无可用广告");
                    }
                } else if (retryOnFail) {
                    ToastUtils.toast("暂无可用广告，请稍候再试");
                    retryOnFail = false;
                }
            }
        }

        if(fullVideoListener != null){
            fullVideoListener.onLoadFailed(error);
        }
    }

    /**
     * The checks run in order: empty ID, block of all ads, block of full video, block by another
     * app, risk disable, show-count limits, then ecpm limits. The first check that hits shows its
     * dialog, reports onLoadFailed and returns, leaving the wrapper, listener, adId and
     * retryOnFail untouched; currentActivity is still replaced.
     */
    public synchronized void loadAd(Activity activity, String platformAdId, String adName, AdManager listener) {
        currentActivity = activity;
        // An empty ID shows no dialog; only the listener hears about it.
        if (platformAdId.isEmpty()) {
            if (listener != null) {
                listener.onLoadFailed(new AdError2("0000", "全屏视频广告点ID为空", "", ""));
            }
            return;
        }

        // 黑名单 - 全部广告禁止展示
        if (QuickManager.INSTANCE.banAd == 1) {
            HzLog.debug2("黑名单禁止展示广告");
            showConditionalBanDialog(activity, 1, 1, "暂无可用广告", true);
            if (listener != null) {
                listener.onLoadFailed(new AdError2("0000", "黑名单禁止展示广告", "", ""));
            }
            return;
        }

        // 黑名单 - 全屏广告禁止展示
        if (QuickManager.INSTANCE.banFullVideo == 1) {
            HzLog.debug2("黑名单禁止展示全屏广告");
            showBanDialog(activity, 1, 1, "暂无可用广告");
            if (listener != null) {
                listener.onLoadFailed(new AdError2("0000", "黑名单禁止展示全屏广告", "", ""));
            }
            return;
        }

        if(AdRiskManager.getInstance().isAppInOtherAdBlocked()){
            showConditionalBanDialog(activity, 2, 1, "设备暂时无法观看广告", true);
            if (listener != null) {
                listener.onLoadFailed(new AdError2("0000", "风控不允许展示", "", ""));
            }
            return;
        }

        // 风控逻辑判断
        if(AdRiskManager.getInstance().isFullVideoDisabled()){
            showBanDialog(activity, 2, 1, "设备暂时无法观看广告");
            if (listener != null) {
                listener.onLoadFailed(new AdError2("0000", "风控不允许展示", "", ""));
            }
            return;
        }

        // 全屏普通广告次数达到日上限的判断
        if(AdRiskManager.getInstance().isOneProductDayFullVideoReached()){
            HzLog.info("FullVideo", "全屏视频已达日限");
            showBanDialog(activity, 4, 2, "今日广告已达上限，请明日再来");

            if (listener != null) {
                listener.onLoadFailed(new AdError2("0000", "全屏视频已达日限", "", ""));
            }
            return;
        }

        // 全屏普通广告达到生命周期上限的判断 - 单产品
        if(AdRiskManager.getInstance().isOneProductLifeFullVideoReached()){
            HzLog.info("FullVideo", "全屏视频已达终身上限");
            showBanDialog(activity, 2, 2, "广告已达上限");
            if (listener != null) {
                listener.onLoadFailed(new AdError2("0000", "全屏视频已达终身上限", "", ""));
            }
            return;
        }

        // 全屏普通广告达到上限的判断 - 全平台单日
        if(AdRiskManager.getInstance().isPlatformDayFullVideoReached()){
            HzLog.info("FullVideo", "全屏视频已达全平台单日上限");
            showBanDialog(activity, 4, 1, "今日广告已达上限，请明日再来");

            if (listener != null) {
                listener.onLoadFailed(new AdError2("0000", "全屏视频已达全平台单日上限", "", ""));
            }
            return;
        }

        // 全屏普通广告达到生命周期上限的判断 - 全平台终身
        if(AdRiskManager.getInstance().isPlatformLifeFullVideoReached()){
            HzLog.info("FullVideo", "全屏视频已达全平台终身上限");
            showBanDialog(activity, 2, 1, "广告已达上限");

            if (listener != null) {
                listener.onLoadFailed(new AdError2("0000", "全屏视频已达全平台终身上限", "", ""));
            }
            return;
        }

        // 单产品单日ecpm达到上限
        if(AdRiskManager.getInstance().isOneProductDayEcpmReached()){
            HzLog.info("FullVideo", "单产品单日ecpm达到上限");
            showBanDialog(activity, 4, 2, "今日广告已达上限，请明日再来");

            if (listener != null) {
                listener.onLoadFailed(new AdError2("0000", "单产品单日ecpm达到上限", "", ""));
            }
            return;
        }

        // 全平台单日ecpm达到上限
        if(AdRiskManager.getInstance().isPlatformDayEcpmReached()){
            HzLog.info("FullVideo", "全平台单日ecpm达到上限");
            showBanDialog(activity, 4, 1, "今日广告已达上限，请明日再来");

            if (listener != null) {
                listener.onLoadFailed(new AdError2("0000", "全平台单日ecpm达到上限", "", ""));
            }
            return;
        }

        // 单产品终身ecpm达到上限
        if(AdRiskManager.getInstance().isOneProductLifeEcpmReached()){
            HzLog.info("FullVideo", "单产品终身ecpm达到上限");
            showBanDialog(activity, 2, 2, "广告已达上限");

            if (listener != null) {
                listener.onLoadFailed(new AdError2("0000", "单产品终身ecpm达到上限", "", ""));
            }
            return;
        }

        // 全平台终身ecpm达到上限
        if(AdRiskManager.getInstance().isPlatformLifeEcpmReached()){
            HzLog.info("FullVideo", "全平台终身ecpm达到上限");
            showBanDialog(activity, 2, 1, "广告已达上限");

            if (listener != null) {
                listener.onLoadFailed(new AdError2("0000", "全平台终身ecpm达到上限", "", ""));
            }
            return;
        }

        // Reached only when every check passes. suppressed is reset here, so setSuppressed(true)
        // only lasts until the next full load.
        if(fullVideoAd != null) fullVideoAd.destroy();
        this.adId = adName;
        this.fullVideoListener = listener;
        retryOnFail = true;
        suppressed = false;
        fullVideoAd = new RewardAdWrapper(activity, platformAdId, adName, 0);
        fullVideoAd.bindManager(this);
        fullVideoAd.load();
        // Runs after the load has started, so it does not delay the ad request.
        DomainChecker.getInstance().checkDomains(null);
    }

    @Override
    public void dismiss() {
        // The listener is told before the ad state changes.
        if(fullVideoListener != null){
            fullVideoListener.dismiss();
        }

        // Example: after onAdLoaded sets isReady, the first dismiss only clears the flag and the
        // next dismiss calls show on the wrapper.
        if(isReady){
            isReady = false;
        }else{
            fullVideoAd.show();
        }
    }

    @Override
    public void reset() {
        if(fullVideoListener != null){
            fullVideoListener.reset();
        }
    }
}
