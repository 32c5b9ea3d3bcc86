/*
 * Serves native feed ads into containers supplied by callers. Each request is first gated through
 * risk-control, blacklist and daily or lifetime cap checks. requestFeed then either queues the
 * container as a PendingFeed and starts one adapter load, or, once the cache holds enough ads,
 * attaches the head of loadedAds directly. The load listener fills queued containers through
 * renderAdInto, moves served renderers from loadedAds to shownAds, and decides whether cacheFull
 * is set. The cacheFull and requesting flags are shared between requestFeed and the async
 * callbacks, so one load serves every request made while it runs.
 */
package com.hz.wzsdk.ad;

import android.app.Activity;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;

import com.hz.ad.sdk.ad.AdError2;
import com.hz.ad.sdk.ad.AdInfo;
import com.hz.ad.sdk.ad.render.AdLayoutController;
import com.hz.ad.sdk.ad.render.AdLoadListener;
import com.hz.ad.sdk.ad.render.AdRenderer;
import com.hz.lib.xutil.XUtil;
import com.hz.lib.xutil.common.logger.Logger;
import com.hz.sdk.core.utils.DensityUtils2;
import com.hz.sdk.core.utils.HzLog;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.core.bll.AdRiskManager;
import com.hz.wzsdk.core.bll.BlackManager;
import com.hz.wzsdk.core.bll.dialog.DialogManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;

import ads.adapter.impl.AdPlatformAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Each instance keeps its own cache and pending list, so ads loaded by one instance are never
 * served by another.
 */
public class FeedAdManager {

    private static String TAG = "XOH9cv\u0107XOH9cv\u09bc\u0107";
    public String placementId;
    /**
     * Despite the Dp suffix, the constructor overwrites widthDp and heightDp with pixel values,
     * and a Size passed to requestFeed replaces them as given; loadFeedAds hands them to the
     * adapter unchanged.
     */
    public int widthDp = 360;
    public int heightDp = 118;
    /**
     * Unlike width and height, this stays in dp and is converted to pixels only when a load is
     * built.
     */
    public int maxHeightDp = 110;
    /**
     * Number of unserved ads at which cacheFull is set after a load; it is also passed to the
     * adapter through setOffset.
     */
    public int cacheSize = 5;
    /**
     * Set by callers: the step index of the slot being filled, and the feed kind (1: dialog feed).
     */
    public int feedIndex;
    public int type;
    /**
     * While true, requestFeed serves from loadedAds without loading; it is cleared when the cache
     * empties or a shown ad is closed.
     */
    private boolean cacheFull;
    /**
     * True from queueLoad until a listener callback runs, so overlapping requests join
     * pendingSlots instead of starting a second load.
     */
    private boolean requesting;
    /**
     * Ads waiting to be attached; index 0 is always the next one served.
     */
    private List<AdRenderer> loadedAds = new ArrayList<>();
    /**
     * Ads already handed to a container, kept so destroyFeeds can release them.
     */
    private List<AdRenderer> shownAds = new ArrayList<>();
    /**
     * Containers waiting for the load in flight; cleared after every load result, success or
     * failure.
     */
    private List<PendingFeed> pendingSlots = new ArrayList<>();

    /**
     * Defaults in dp; the constructor converts the width and height ones to pixels for the current
     * screen density.
     */
    public static final int FEED_WIDTH_DP = 360;
    public static final int FEED_HEIGHT_DP = 118;
    public static final int FEED_MAX_HEIGHT_DP = 110;

    public FeedAdManager() {
        widthDp = DensityUtils2.dp2px(XUtil.getContext(), FEED_WIDTH_DP);
        heightDp = DensityUtils2.dp2px(XUtil.getContext(), FEED_HEIGHT_DP);
    }

    /**
     * The size is stored as the request dimensions with no density conversion and stays in effect
     * for later loads.
     */
    public void showFeedWithSize(Activity activity, String adPosId, Size size,
        ViewGroup container) {
        this.requestFeed(activity, adPosId, container, size, null);
    }

    public void showFeed(Activity activity, String adPosId, ViewGroup container) {
        this.requestFeed(activity, adPosId, container, null, null);
    }

    /**
     * Releases every renderer held, but leaves both lists and both flags untouched, so the
     * instance is not reset for reuse.
     */
    public void destroyFeeds() {
        for (AdRenderer r : shownAds) {
            r.destroy();
        }
        for (AdRenderer r : loadedAds) {
            r.destroy();
        }
    }

    public void requestFeed(Activity activity, String adPosId, ViewGroup container, Size size,
        FeedAdCallback callback) {
        if (size != null) {
            widthDp = size.getWidth();
            heightDp = size.getHeight();
        }
        // Clearing and hiding the container first means every early return below leaves it empty
        // and hidden.
        if (container != null) {
            container.removeAllViews();
            container.setVisibility(View.GONE);
        }

        // The four ban checks run before the null-container check, so a ban still shows its dialog
        // and fails the callback even without a container; each check returns on its hit, so at
        // most one dialog appears per call.
        if (AdRiskManager.getInstance().isAppInOtherAdBlocked()) {
            Logger.wTag(TAG, "风控不允许展示广告");
            showForbidAdDialog(activity, 2, 1, "设备暂时无法观看广告", true, adPosId);

            if (callback != null) {
                callback.onFailed(new AdError2("0000", "风控不允许展示广告"));
            }
            return;
        }

        if (AdRiskManager.getInstance().isInfoAdDisabled()) {
            Logger.wTag(TAG, "风控不允许展示广告");
            showForbidInfoFlowDialog(activity, 2, 1, "设备暂时无法观看广告", adPosId);

            if (callback != null) {
                callback.onFailed(new AdError2("0000", "风控不允许展示广告"));
            }
            return;
        }

        if (QuickManager.INSTANCE.banAd == 1) {
            HzLog.debug2("黑名单禁止展示广告");
            showForbidAdDialog(activity, 1, 1, "暂无可用广告", true, adPosId);
            if (callback != null) {
                callback.onFailed(new AdError2("0000", "黑名单禁止展示广告"));
            }
            return;
        }
        if (QuickManager.INSTANCE.banInfoFlow == 1) {
            HzLog.debug2("黑名单禁止展示信息流广告");
            showForbidInfoFlowDialog(activity, 1, 1, "暂无可用广告", adPosId);
            if (callback != null) {
                callback.onFailed(new AdError2("0000", "黑名单禁止展示信息流广告"));
            }
            return;
        }

        // With no ban in force, a missing container just fails the callback.
        if (container == null) {
            if (callback != null) {
                callback.onFailed(new AdError2("-1", "风控 不允许展示广告"));
            }
            return;
        }

        // In the cap checks, day caps pass dialog type 4 and lifetime caps type 2, while
        // single-product limits pass style 2 and platform-wide limits style 1.
        if (AdRiskManager.getInstance().isOneProductDayInfoReached()) {
            HzLog.debug2("单个产品单日信息流上限");
            showForbidInfoFlowDialog(activity, 4, 2, "今日广告已达上限，请明日再来", adPosId);
            if (callback != null) {
                callback.onFailed(new AdError2("0000", "单个产品单日信息流上限"));
            }
            return;
        }
        if (AdRiskManager.getInstance().isOneProductLifeInfoReached()) {
            HzLog.debug2("单个产品终身信息流上限");
            showForbidInfoFlowDialog(activity, 2, 2, "广告已达上限", adPosId);
            if (callback != null) {
                callback.onFailed(new AdError2("0000", "单个产品终身信息流上限"));
            }
            return;
        }

        if (AdRiskManager.getInstance().isPlatformDayInfoReached()) {
            HzLog.debug2("全平台单日信息流上限");
            showForbidInfoFlowDialog(activity, 4, 1, "今日广告已达上限，请明日再来", adPosId);
            if (callback != null) {
                callback.onFailed(new AdError2("0000", "全平台单日信息流上限"));
            }
            return;
        }
        if (AdRiskManager.getInstance().isPlatformLifeInfoReached()) {
            HzLog.debug2("全平台终身信息流上限");
            showForbidInfoFlowDialog(activity, 2, 1, "广告已达上限", adPosId);
            if (callback != null) {
                callback.onFailed(new AdError2("0000", "全平台终身信息流上限"));
            }
            return;
        }

        if (AdRiskManager.getInstance().isOneProductDayEcpmReached()) {
            showForbidInfoFlowDialog(activity, 4, 2, "今日广告已达上限，请明日再来", adPosId);
            if (callback != null) {
                callback.onFailed(new AdError2("0000", "单产品单日ecpm达到上限", "", ""));
            }
            return;
        }
        if (AdRiskManager.getInstance().isPlatformDayEcpmReached()) {
            showForbidInfoFlowDialog(activity, 4, 1, "今日广告已达上限，请明日再来", adPosId);
            if (callback != null) {
                callback.onFailed(new AdError2("0000", "全平台单日ecpm达到上限", "", ""));
            }
            return;
        }
        if (AdRiskManager.getInstance().isOneProductLifeEcpmReached()) {
            showForbidInfoFlowDialog(activity, 2, 2, "广告已达上限", adPosId);
            if (callback != null) {
                callback.onFailed(new AdError2("0000", "单产品终身ecpm达到上限", "", ""));
            }
            return;
        }
        if (AdRiskManager.getInstance().isPlatformLifeEcpmReached()) {
            showForbidInfoFlowDialog(activity, 2, 1, "广告已达上限", adPosId);
            if (callback != null) {
                callback.onFailed(new AdError2("0000", "全平台终身ecpm达到上限", "", ""));
            }
            return;
        }

        // Until the cache is full, containers wait for the next load to be filled
        if (!cacheFull) {
            // Every call made during one load lands here; only the first starts queueLoad and the
            // rest wait on the same result.
            pendingSlots.add(new PendingFeed(container, callback));
            if (!requesting) {
                this.queueLoad(activity, adPosId);
            }
            return;
        }

        // On the cached path, any failed precondition returns without calling the callback, and
        // the view is attached with no bindLayout or render, so the callback is never invoked on
        // this path.
        if (loadedAds.size() == 0) {
            return;
        }
        // A container that already has a child is left alone, and the cached ad stays for the next
        // request.
        if (container.getChildCount() >= 1) {
            return;
        }
        AdRenderer ad = loadedAds.get(0);
        if (ad == null) {
            return;
        }
        View view = ad.getView();
        if (view == null) {
            return;
        }
        if (view.getParent() != null) {
            return;
        }
        container.addView(view);
        container.setVisibility(View.VISIBLE);
        shownAds.add(loadedAds.get(0));
        loadedAds.remove(0);
        // Once the cache is empty, the next request goes back to the load path.
        if (loadedAds.size() == 0) {
            cacheFull = false;
        }
    }

    /**
     * The dialog appears only for the position equal to the configured MOREINFOAD id, and only
     * when video is true, which both callers pass; other positions only get the callback failure.
     */
    private void showForbidAdDialog(Activity activity, int type, int style, String banText,
        boolean video, String adPosId) {
        if (ContentConfig.mBaseFinalBean.getHzAdLocation().getMOREINFOAD().equals(adPosId) && video) {
            DialogManager.getInstance().showAdTips(activity, type, style, null,
                BlackManager.BanTypeModule.FORBID_AD_SHOW.getCode(), banText);
        }
    }

    private void showForbidInfoFlowDialog(Activity activity, int type, int style, String banText,
        String adPosId) {
        if (ContentConfig.mBaseFinalBean.getHzAdLocation().getMOREINFOAD().equals(adPosId)) {
            DialogManager.getInstance().showAdTips(activity, type, style, null,
                BlackManager.BanTypeModule.FORBID_AD_INFO_FLOW.getCode(), banText);
        }
    }

    private void loadFeedAds(Activity activity, String adPosId) {
        // A new adapter is built for every load, carrying the current size and the max height
        // converted from dp to pixels.
        AdPlatformAdapter adapter = new AdPlatformAdapter(activity, placementId, adPosId);
        adapter.setSize(widthDp, heightDp);
        adapter.setMaxHeight(DensityUtils2.dp2px(XUtil.getContext(), maxHeightDp));
        adapter.setAdLoadListener(new AdLoadListener() {
            @Override
            public void onAdLoadFailed(AdError2 error) {
                HzLog.info(TAG, "onFeedLoadFailed==>" + error.getErrorMsg());
                // A failed load fails every queued slot with the adapter's error and leaves
                // loadedAds and cacheFull as they were.
                requesting = false;
                for (int i = 0; i < pendingSlots.size(); i++) {
                    PendingFeed slot = pendingSlots.get(i);
                    if (slot.callback != null) {
                        slot.callback.onFailed(error);
                    }
                }
                pendingSlots.clear();
            }

            @Override
            public void onAdsLoaded(List<AdRenderer> adRenderers) {
                HzLog.info(TAG, "onFeedLoaded==>" + (adRenderers == null ? 0 : adRenderers.size()));
                if (adRenderers != null && adRenderers.size() != 0) {
                    // Shuffling reorders only the new batch; ads already cached stay ahead of it
                    // in loadedAds.
                    Collections.shuffle(adRenderers);
                    loadedAds.addAll(adRenderers);
                }
                HzLog.info(TAG, "onFeedLoaded  mNativeExpressList==>" + loadedAds.size());
                for (int i = 0; i < pendingSlots.size(); ++i) {
                    PendingFeed slot = pendingSlots.get(i);
                    // Slots are served in arrival order from the head of loadedAds; once it runs
                    // dry, each remaining slot gets a failure.
                    if (loadedAds.size() == 0) {
                        if (slot.callback != null) {
                            slot.callback.onFailed(new AdError2("-1", "没有加载到广告"));
                        }
                    } else if (slot.container != null && slot.container.getChildCount() < 1) {
                        // A true result claims the ad at once, before rendering finishes, so a
                        // later render error does not return it to the cache.
                        if (renderAdInto(slot, loadedAds.get(0))) {
                            shownAds.add(loadedAds.get(0));
                            loadedAds.remove(0);
                        }
                    }
                }
                pendingSlots.clear();
                // The flag is set only when at least cacheSize ads remain after serving the slots.
                // Any smaller count keeps requests on the load path.
                if (loadedAds.size() >= cacheSize) {
                    // With cacheSize 5, a batch of 7 that serves 2 slots leaves 5 and sets the
                    // flag; a batch of 6 leaves 4, so the next request loads again and appends to
                    // those 4.
                    cacheFull = true;
                }
                requesting = false;
            }
        });
        adapter.setOffset(cacheSize);
        adapter.load();
    }

    /**
     * The flag is set after the load is started, and requestFeed reads it to decide whether to
     * start another.
     */
    private void queueLoad(Activity activity, String adPosId) {
        this.loadFeedAds(activity, adPosId);
        requesting = true;
    }

    /**
     * Returns false without touching the slot when the ad or its view is missing or the view
     * already has a parent. Otherwise it binds the layout callbacks and starts rendering, and the
     * view is added to the container later, in setScale.
     */
    private boolean renderAdInto(final PendingFeed slot, final AdRenderer ad) {
        if (ad == null) {
            return false;
        }
        View view = ad.getView();
        if (view == null) {
            return false;
        }
        if (view.getParent() != null) {
            return false;
        }
        ad.bindLayout(new AdLayoutController() {
            @Override
            public void setScale(float w, float h) {
                HzLog.info(TAG, "onFeedRenderSuccess==>");
                if (slot.callback != null) {
                    slot.callback.onLoaded();
                }
                View view = ad.getView();
                slot.container.addView(view);
                slot.container.setVisibility(View.VISIBLE);
            }

            @Override
            public void refresh() {
                HzLog.info(TAG, "onFeedClosed==>");
                // On close, the ad's parent is collapsed to 0x0 and hidden, and cacheFull is
                // cleared so the next request loads again.
                View view = (View) ad.getView().getParent();
                if (view != null) {
                    view.getLayoutParams().height = 0;
                    view.getLayoutParams().width = 0;
                    view.setVisibility(View.GONE);
                    cacheFull = false;
                }
            }

            @Override
            public void onShow(AdInfo info) {
                HzLog.info(TAG, "onFeedShown==>");
                if (slot.callback != null) {
                    slot.callback.onShown(info);
                }
                // The callback hears the impression before AdRiskManager is called.
                AdRiskManager.getInstance().fetchVideoWatchNum(3);
            }

            @Override
            public void onError(AdError2 error) {
                HzLog.info(TAG, "onFeedRenderFailed==>");
                if (slot.callback != null) {
                    slot.callback.onFailed(error);
                }
            }

            @Override
            public void release() {
                // This only logs; FeedAdCallback has no method for this event.
                HzLog.info(TAG, "onFeedClicked==>");
            }
        });
        ad.render();
        return true;
    }

    /**
     * Pairs a waiting container with its optional callback until a load result arrives; being an
     * inner class, each one holds its FeedAdManager.
     */
    public class PendingFeed {

        public ViewGroup container;
        public FeedAdCallback callback;

        public PendingFeed(ViewGroup container, FeedAdCallback callback) {
            this.container = container;
            this.callback = callback;
        }
    }

    /**
     * onFailed covers bans, caps, load errors and render errors, while onLoaded and onShown come
     * only through renderAdInto, so ads served straight from the cache report nothing.
     */
    public interface FeedAdCallback {

        void onLoaded();

        void onFailed(AdError2 error);

        void onShown(AdInfo info);
    }
}
