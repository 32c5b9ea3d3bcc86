/*
 * Loads a banner ad into a caller-supplied container after a chain of risk, blacklist and quota
 * checks, and relays every ad callback from the proxy to the caller's listener. loadBanner runs
 * the checks, replaces the earlier proxy and container listener, and starts the load. The proxy
 * then calls back into this object: onBannerLoaded places the view, onAdReceived rechecks the
 * limits and may report stay time, and onClose clears the container. requiredStayTime and
 * stayTimerPaused are shared between onAdReceived and the network reply in requestStayTimeConfig,
 * and together they decide whether stay time is reported again. The stay timer is reset on each
 * loadBanner call and paused on detach, on release, or on a server reply that does not exceed the
 * reported time.
 */
package com.hz.wzsdk.ad;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.hz.ad.sdk.ad.AdError2;
import com.hz.ad.sdk.ad.AdInfo;
import com.hz.ad.sdk.api.banner.BannerListener;
import com.hz.sdk.core.TaskRunner;
import com.hz.sdk.core.utils.HzLog;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.core.api2.WzApiService;
import com.hz.wzsdk.core.ad.AdConfig;
import com.hz.wzsdk.core.bll.AdRiskManager;
import com.hz.wzsdk.core.bll.AppEventManager;
import com.hz.wzsdk.core.bll.BlackManager;
import com.hz.wzsdk.core.bll.dialog.DialogManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.ad.BannerTimeBean;

import ads.adapter.impl.BannerAdProxy;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class BannerAdController implements BannerListener {
    /**
     * Container from the latest loadBanner call that passed every check. It is assigned before the
     * proxy is created, so proxy callbacks can use it without a null check.
     */
    private ViewGroup bannerContainer;
    /**
     * Proxy created by the latest successful load. Any earlier proxy is destroyed before this
     * field is overwritten.
     */
    private BannerAdProxy bannerLoader;
    /**
     * Caller's listener, which may be null. Every forward checks for null first.
     */
    private BannerListener adListener;
    /**
     * Threshold in milliseconds. A value of 0 means the server has set none yet, so the first
     * report happens at any stay over 10 s.
     */
    private long requiredStayTime;

    /**
     * Set only by a server reply and never cleared, so once it is true this instance sends no more
     * stay-time reports.
     */
    private boolean stayTimerPaused = false;

    /**
     * Kept so the next load can remove it from the old container.
     */
    private View.OnAttachStateChangeListener containerAttachListener;

    /**
     * Shows the dialog only when location equals the configured more-banner location, using the
     * banner-ban code. For other locations the caller still receives the error, but no dialog
     * appears.
     */
    private void showBannerBlockedDialog(Activity mActivity, int type, int limitType, String title, String location) {
        if (ContentConfig.mBaseFinalBean.getHzAdLocation().getMOREBANNER().equals(location)) {
            DialogManager.getInstance().showAdTips(mActivity, type, limitType, null, BlackManager.BanTypeModule.FORBID_AD_BANNER.getCode(), title);
        }
    }

    /**
     * Posts the stay time in whole seconds on the network executor. The observer below applies the
     * reply to requiredStayTime or stayTimerPaused.
     */
    private void requestStayTimeConfig(long stayTime) {
        CommonObserver<ResultBean> commonObserver = new CommonObserver<ResultBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }

            @Override
            public void onSuccess(ResultBean bean) {
                super.onSuccess(bean);
                // An error reply or an empty body changes nothing, so the next onAdReceived that
                // passes the checks reports again.
                if (!bean.getError() && !TextUtils.isEmpty(bean.getObj())) {
                    long time = 0L;
                    try {
                        // The server replies in seconds and the value is converted to
                        // milliseconds. If parsing fails, time stays 0 and the reply is treated
                        // like an empty one.
                        time = bean.getJavaBean(BannerTimeBean.class).getStayTime() * 1000L;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (time == 0) {
                        return;
                    }
                    // A server value above the reported time becomes the new threshold. For
                    // example, 15000 ms is reported as 15; a reply of 30 gives 30000, so
                    // onAdReceived reports again only after 30 s of stay.
                    if (time > stayTime) {
                        requiredStayTime = time;
                    } else {
                        // A reply that does not exceed the reported time stops further reports:
                        // the flag is never cleared in this class, so onAdReceived will not call
                        // this method again.
                        stayTimerPaused = true;
                        AppEventManager.INSTANCE.pauseStayTimer();
                        // 上报时长未超过返回时长：暂停计时，3秒后刷新黑名单
                        RxTimerUtils.get().timer(3 * 1000, new RxTimerUtils.OnRxTimer() {
                            @Override
                            public void doNext(long number) {
                                BlackManager.getInstance().refreshBlackInfo();
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                    }
                }
            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
            }
        };
        TaskRunner.AppExecutors.getInstance().executeNetwork(() -> {
            HashMap<String, Object> params = new HashMap<>();
            // Integer division truncates the value; for example, 15999 ms is sent as 15.
            params.put("stayTime", stayTime / 1000);
            HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(WzApiService.class).reportBannerTime(HttpParamUtils.buildEncryptedParams(params)), commonObserver);
        });
    }

    public static BannerAdController newInstance() {
        return new BannerAdController();
    }

    /**
     * Applies the same location filter as showBannerBlockedDialog, but also requires canContinue
     * and uses the ad-show ban code. Both callers pass true.
     */
    private void showBannerShowBlockedDialog(Activity mActivity, int type, int limitType, String title, boolean canContinue, String location) {
        if (ContentConfig.mBaseFinalBean.getHzAdLocation().getMOREBANNER().equals(location)) {
            if (canContinue) {
                DialogManager.getInstance().showAdTips(mActivity, type, limitType, null, BlackManager.BanTypeModule.FORBID_AD_SHOW.getCode(), title);
            }
        }
    }

    /**
     * Forwards the proxy's error object unchanged.
     */
    @Override
    public void onAdLoaded(AdError2 adError) {
        HzLog.log("Banner广告", "广告展示失败[onAdLoaded]");
        if (adListener != null) {
            adListener.onAdLoaded(adError);
        }
    }

    /**
     * loadBanner also uses this callback path for its own rejections, so the caller receives proxy
     * errors and local errors the same way.
     */
    @Override
    public void onAdClicked(AdError2 adError) {
        HzLog.log("Banner广告", "广告加载失败[onAdClicked]");
        if (adListener != null) {
            adListener.onAdClicked(adError);
        }
    }

    @Override
    public void onReport() {
        HzLog.log("Banner广告", "广告被点击[onReport]");
        if (adListener != null) adListener.onReport();
    }

    /**
     * The timer reset runs before any check, so even a rejected call restarts stay timing. An
     * empty ad ID is rejected without a dialog.
     */
    public void loadBanner(Activity activity, ViewGroup viewGroup, String adID, String location, BannerListener onAdStateListener) {
        AppEventManager.INSTANCE.resetStayTimer();
        if (TextUtils.isEmpty(adID)) {
            if (onAdStateListener != null) {
                onAdStateListener.onAdClicked(new AdError2("0000", "Banner广告点ID为空", "", ""));
            }
            return;
        }
        // Check order decides which dialog and error message the caller gets when several limits
        // hit at once. Every rejection reports through onAdClicked and returns before any
        // field is changed.
        if (AdRiskManager.getInstance().isAppInOtherAdBlocked()) {
            showBannerShowBlockedDialog(activity, 2, 1, "设备暂时无法观看广告", true, location);
            if (onAdStateListener != null) {
                onAdStateListener.onAdClicked(new AdError2("0000", "风控不允许展示", "", ""));
            }
            return;
        }
        if (AdRiskManager.getInstance().isRiskBlocked()) { //风控
            showBannerBlockedDialog(activity, 2, 1, "设备暂时无法观看广告", location);
            if (onAdStateListener != null) {
                onAdStateListener.onAdClicked(new AdError2("0000", "风控不允许展示", "", ""));
            }
            return;
        }
        if (QuickManager.INSTANCE.banAd == 1) {
            HzLog.debug2("黑名单禁止展示广告");
            showBannerShowBlockedDialog(activity, 1, 1, "暂无可用广告", true, location);
            if (onAdStateListener != null) {
                onAdStateListener.onAdClicked(new AdError2("0000", "黑名单禁止展示广告", "", ""));
            }
            return;
        }
        if (QuickManager.INSTANCE.banBanner == 1) {
            HzLog.debug2("黑名单禁止展示Banner广告");
            showBannerBlockedDialog(activity, 1, 1, "暂无可用广告", location);
            if (onAdStateListener != null) {
                onAdStateListener.onAdClicked(new AdError2("0000", "黑名单禁止展示Banner广告", "", ""));
            }
            return;
        }
        if (AdRiskManager.getInstance().isOneProductDayBannerReached()) { //单个产品单日Banner上限
            HzLog.debug2("单个产品单日Banner上限");
            showBannerBlockedDialog(activity, 4, 2, "今日广告已达上限，请明日再来", location);
            if (onAdStateListener != null) {
                onAdStateListener.onAdClicked(new AdError2("0000", "单个产品单日Banner上限", "", ""));
            }
            return;
        }
        if (AdRiskManager.getInstance().isOneProductLifeBannerReached()) { //单个产品终身Banner上限
            HzLog.debug2("单个产品终身Banner上限");
            showBannerBlockedDialog(activity, 2, 2, "广告已达上限", location);
            if (onAdStateListener != null) {
                onAdStateListener.onAdClicked(new AdError2("0000", "单个产品终身Banner上限", "", ""));
            }
            return;
        }
        if (AdRiskManager.getInstance().isPlatformDayBannerReached()) { //全平台产品单日Banner上限
            HzLog.debug2("全平台产品单日Banner上限");
            showBannerBlockedDialog(activity, 4, 1, "今日广告已达上限，请明日再来", location);
            if (onAdStateListener != null) {
                onAdStateListener.onAdClicked(new AdError2("0000", "全平台产品单日Banner上限", "", ""));
            }
            return;
        }
        if (AdRiskManager.getInstance().isPlatformLifeBannerReached()) { //全平台产品终身Banner上限
            HzLog.debug2("全平台产品终身Banner上限");
            showBannerBlockedDialog(activity, 2, 1, "广告已达上限", location);
            if (onAdStateListener != null) {
                onAdStateListener.onAdClicked(new AdError2("0000", "全平台产品终身Banner上限", "", ""));
            }
            return;
        }
        if (AdRiskManager.getInstance().isOneProductDayEcpmReached()) {
            showBannerBlockedDialog(activity, 4, 2, "今日广告已达上限，请明日再来", location);
            if (onAdStateListener != null) {
                onAdStateListener.onAdClicked(new AdError2("0000", "单产品单日ecpm达到上限", "", ""));
            }
            return;
        }
        if (AdRiskManager.getInstance().isPlatformDayEcpmReached()) {
            showBannerBlockedDialog(activity, 4, 1, "今日广告已达上限，请明日再来", location);
            if (onAdStateListener != null) {
                onAdStateListener.onAdClicked(new AdError2("0000", "全平台单日ecpm达到上限", "", ""));
            }
            return;
        }
        if (AdRiskManager.getInstance().isOneProductLifeEcpmReached()) {
            showBannerBlockedDialog(activity, 2, 2, "广告已达上限", location);
            if (onAdStateListener != null) {
                onAdStateListener.onAdClicked(new AdError2("0000", "单产品终身ecpm达到上限", "", ""));
            }
            return;
        }
        if (AdRiskManager.getInstance().isPlatformLifeEcpmReached()) {
            showBannerBlockedDialog(activity, 2, 1, "广告已达上限", location);
            if (onAdStateListener != null) {
                onAdStateListener.onAdClicked(new AdError2("0000", "全平台终身ecpm达到上限", "", ""));
            }
            return;
        }

        // Removes the listener from the old container so that detaching that container no longer
        // pauses the timer.
        if (bannerContainer != null && containerAttachListener != null) {
            bannerContainer.removeOnAttachStateChangeListener(containerAttachListener);
        }
        this.bannerContainer = viewGroup;
        this.adListener = onAdStateListener;
        // Destroys the earlier proxy before it is replaced. setListener(this) routes the new
        // proxy's callbacks to this controller, which forwards them to adListener.
        if (bannerLoader != null) bannerLoader.destroy();
        bannerLoader = new BannerAdProxy(activity, adID, location);
        bannerLoader.setListener(this);
        bannerLoader.load();
        // Detaching the container pauses the stay timer. The listener is replaced on every
        // successful call.
        containerAttachListener = new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {

            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                AppEventManager.INSTANCE.pauseStayTimer();
            }
        };
        bannerContainer.addOnAttachStateChangeListener(containerAttachListener);
    }

    /**
     * Forwards the callback to the caller first, then rechecks the same limits as loadBanner. Here
     * the four ecpm checks are folded into isEcpmLimitReached and no dialog is shown. A hit hides
     * the container and destroys the proxy, but the stay-time step below still runs.
     */
    @Override
    public void onAdReceived(AdInfo adInfo) {
        HzLog.log("Banner广告", "广告展示成功[onAdReceived]");
        if (adListener != null) adListener.onAdReceived(adInfo);

        AdRiskManager.getInstance().fetchVideoWatchNum(4);

        if (AdRiskManager.getInstance().isAppInOtherAdBlocked()
                || AdRiskManager.getInstance().isRiskBlocked()
                || QuickManager.INSTANCE.banAd == 1 || QuickManager.INSTANCE.banBanner == 1
                || AdRiskManager.getInstance().isOneProductDayBannerReached()
                || AdRiskManager.getInstance().isOneProductLifeBannerReached()
                || AdRiskManager.getInstance().isPlatformDayBannerReached()
                || AdRiskManager.getInstance().isPlatformLifeBannerReached()
                || AdRiskManager.getInstance().isEcpmLimitReached()) { //风控或黑名单禁止展示
            HzLog.debug2("命中黑名单或风控禁止展示Banner广告");
            bannerContainer.setVisibility(View.GONE);
            bannerLoader.destroy();
        }
        long stayTime = AppEventManager.INSTANCE.getStayTime();
        // Stay time must be strictly over 10000 ms, and must reach any server threshold. For
        // example, a stay of 12000 with a threshold of 0 reports 12; a reply of 20 sets 20000, so
        // 15000 is skipped and 21000 reports 21.
        if (stayTime > 10 * 1000) {
            if ((requiredStayTime == 0 || stayTime >= requiredStayTime) && !stayTimerPaused) {
                requestStayTimeConfig(stayTime);
            }
        }
    }

    /**
     * Does nothing when no load has succeeded. The fields are kept, so a later loadBanner replaces
     * them in the usual way.
     */
    public void release() {
        if (bannerLoader != null) {
            bannerLoader.destroy();
            AppEventManager.INSTANCE.pauseStayTimer();
        }
    }

    /**
     * Empties the container, shrinks it to zero size and hides it, then notifies the caller.
     */
    @Override
    public void onClose() {
        HzLog.log("Banner广告", "广告关闭[onClose]");
        if (bannerContainer != null) {
            bannerContainer.removeAllViews();
            bannerContainer.getLayoutParams().height = 0;
            bannerContainer.getLayoutParams().width = 0;
            bannerContainer.setVisibility(View.GONE);
        }
        if (adListener != null) {
            adListener.onClose();
        }
    }

    /**
     * If the proxy has no view, the method returns without clearing the container or notifying the
     * caller.
     */
    @Override
    public void onBannerLoaded() {
        HzLog.log("Banner广告", "广告加载成功[onBannerLoaded]");

        View bannerView = bannerLoader.getView();
        if (bannerView == null) return;

        bannerContainer.removeAllViews();
        bannerContainer.setVisibility(View.VISIBLE);

        // 销毁容器上一次绑定的广告
        BannerAdProxy hzBannerLoader = (BannerAdProxy) bannerContainer.getTag();
        if (hzBannerLoader != null) {
            hzBannerLoader.destroy();
        }
        bannerContainer.setTag(bannerLoader);
        bannerContainer.addView(bannerView);
        if (adListener != null) adListener.onBannerLoaded();
    }

    /**
     * Uses the configured banner ID. If that ID is empty, loadBanner rejects the call through
     * onAdClicked.
     */
    public void showBanner(Activity activity, ViewGroup viewGroup, String location, BannerListener onAdStateListener) {
        loadBanner(activity, viewGroup, AdConfig.mAdConfigBean.getBannerID(), location, onAdStateListener);
    }
}
