/*
 * Keeps a pool of preloaded, already rendered native feed ads and hands them out to view
 * containers on request. The single enum instance holds a queue of rendered ads, a map of
 * containers that wait for or hold an ad, and a map from container to placement id, all keyed by
 * the container's hash code. showAd either attaches a queued ad at once or registers the container
 * as pending and starts a load. Loaded ads are rendered, and each successful render queues its ad
 * and fills pending containers. onCreate must run first, because loading is skipped without a live
 * activity.
 */
package com.hz.wzsdk.ad;

import com.hz.ad.sdk.ad.render.AdLayoutController;
import com.hz.ad.sdk.ad.render.AdLoadListener;
import com.hz.ad.sdk.ad.render.AdRenderer;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import ads.adapter.impl.AdPlatformAdapter;
import com.hz.ad.sdk.ad.AdError2;
import com.hz.ad.sdk.ad.AdInfo;
import com.hz.lib.xutil.common.logger.Logger;
import com.hz.sdk.core.utils.HzLog;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.core.ad.AdConfig;
import com.hz.wzsdk.core.bll.AdRiskManager;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

public enum NativeNoLimitPreloadAd {

    instance;
    /**
     * Passed to the adapter's setOffset before every load.
     */
    public int maxNum = 5;
    /**
     * Refill threshold: with 2 ads queued tryLoadAd calls loadAd, with 3 or more it returns.
     */
    public static final int LOAD_VALVE = 3;
    public static String TAG = "NativeNoLimitPreloadAd";
    private ConcurrentLinkedQueue<AdRenderer> mCachedAds = new ConcurrentLinkedQueue<>();
    /**
     * An entry whose ad is null marks a container still waiting for an ad.
     */
    private ConcurrentHashMap<Integer, ShownAd> mShownAds = new ConcurrentHashMap<>();
    /**
     * Read in onShow to tag the shown ad with its container's placement.
     */
    private ConcurrentHashMap<Integer, String> mAdLocations = new ConcurrentHashMap<>();

    private WeakReference<Activity> mActivity;

    /**
     * Lets only one adapter load run at a time; cleared in both listener outcomes.
     */
    private boolean isLoading;

    /**
     * Last placement chosen in showAd, used in onShow when the container has no mapping.
     */
    private String adLocation;

    public interface ShowCallback {

        void onAdPrepared(AdInfo info);

        void onAdFailed(AdError2 adError2);

        void onShown();

    }

    /**
     * Held weakly so the singleton does not keep the activity alive; loadAd checks it before
     * loading.
     */
    public void onCreate(Activity activity) {
        mActivity = new WeakReference<>(activity);
        Logger.wTag(TAG, "页面创建：" + mActivity.get().getClass().getSimpleName());
        tryLoadAd();
    }

    /**
     * Only drops this container's bookkeeping; the attached ad view is not removed from it.
     */
    public void destroy(ViewGroup vg) {
        mShownAds.remove(vg.hashCode());
        mAdLocations.remove(vg.hashCode());
    }


    public void showAd(ViewGroup vg, ShowCallback showCallback, String adLocation) {
        if (vg == null) {
            Logger.wTag(TAG, "展示广告失败：广告容器为null");
            return;
        }
        if (TextUtils.isEmpty(adLocation)) {
            //若传入的广告位为空，默认使用pop_bottom广告位
            this.adLocation = ContentConfig.mBaseFinalBean.getHzAdLocation().getPop_bottom();
        } else {
            this.adLocation = adLocation;
        }
        if (this.adLocation != null) {
            mAdLocations.put(vg.hashCode(), this.adLocation);
        }
        // The callback rides on the container's tag so render callbacks can reach it through the
        // ad view's parent.
        vg.setTag(showCallback);
        // With an empty queue the container is registered as pending and filled later by
        // tryAddAdToViewGroup once a render succeeds.
        if (mCachedAds.size() == 0) {
            mShownAds.put(vg.hashCode(), new ShownAd(vg));
            tryLoadAd();
        } else {
            addAdToViewGroup(vg);
        }
    }

    /**
     * Synchronized so that concurrent fills take queued ads one at a time; if the queue is already
     * empty nothing is attached.
     */
    private synchronized void addAdToViewGroup(ViewGroup vg) {
        AdRenderer ad = mCachedAds.poll();
        if (ad != null) {
            vg.addView(ad.getView());
            mShownAds.put(vg.hashCode(), new ShownAd(vg, ad));
            Object tag = vg.getTag();
            if (tag != null) {
                ((ShowCallback) tag).onShown();
            }
            // Consuming an ad may drop the queue below the threshold, so a refill is attempted.
            tryLoadAd();
        }
    }


    public int getAdSize() {
        return mCachedAds.size();
    }

    /**
     * 缓存的广告少于LOAD_VALVE个时加载广告
     */
    private void tryLoadAd() {
        Logger.dTag(TAG, "尝试加载广告");
        if (mCachedAds.size() >= LOAD_VALVE) {
            Logger.dTag(TAG, "广告充足，不需要加载广告");
            return;
        }
        Logger.dTag(TAG, "检测到广告不足，准备加载广告");
        loadAd();

    }

    private void loadAd() {
        // Each risk, blacklist and quota check returns before isLoading is set, so a blocked
        // attempt leaves no load marked as running.
        if (AdRiskManager.getInstance().isAppInOtherAdBlocked()) {
            Logger.wTag(TAG, "风控 不允许展示广告");
            return;
        }
        if (AdRiskManager.getInstance().isInfoAdDisabled()) {
            Logger.wTag(TAG, "风控 不允许展示广告");
            return;
        }
        if (QuickManager.INSTANCE.banAd == 1) {
            HzLog.debug2("黑名单禁止展示广告");
            return;
        }

        // 黑名单
        if (QuickManager.INSTANCE.banInfoFlow == 1) {
            HzLog.debug2("黑名单禁止展示信息流广告");
            return;
        }
        if (AdRiskManager.getInstance().isOneProductDayInfoReached()) {
            HzLog.debug2("单个产品单日信息流上限");
            return;
        }

        if (AdRiskManager.getInstance().isOneProductLifeInfoReached()) {
            HzLog.debug2("单个产品终身信息流上限");
            return;
        }

        if (AdRiskManager.getInstance().isPlatformDayInfoReached()) {
            HzLog.debug2("全平台单日信息流上限");
            return;
        }

        if (AdRiskManager.getInstance().isPlatformLifeInfoReached()) {
            HzLog.debug2("全平台终身信息流上限");
            return;
        }

        if(AdRiskManager.getInstance().isEcpmLimitReached()){
            HzLog.debug2("ecpm达到上限");
            return;
        }


        // Without a live, unfinished activity no adapter can be created.
        if (mActivity == null || mActivity.get() == null || mActivity.get().isDestroyed() || mActivity.get().isFinishing()) {
            Logger.wTag(TAG, "activity无效，不加载广告");
            return;
        }
        if (isLoading) {
            Logger.wTag(TAG, "广告正在加载中...");
            return;
        }


        // The adapter always gets the pop_bottom placement; the per-container placement is applied
        // only later in onShow.
        AdPlatformAdapter adapter = new AdPlatformAdapter(mActivity.get(),
                AdConfig.mAdConfigBean.getFeedID(),
                ContentConfig.mBaseFinalBean.getHzAdLocation().getPop_bottom());
        adapter.setAdLoadListener(new AdLoadListener() {
            @Override
            public void onAdLoadFailed(AdError2 adError2) {
                DelayPutStatHelper.getInstance().put(DelayPutStatHelper.DelayPutStatMnum.INFO_AD_FAIL.key, "");
                Logger.dTag(TAG, "广告加载失败：" + adError2.getErrorMsg());
                // No retry follows a failure; the next tryLoadAd call starts a new load.
                isLoading = false;
                adapter.destroy();
            }

            @Override
            public void onAdsLoaded(List<AdRenderer> list) {
                Logger.dTag(TAG, "广告加载成功：" + list.size() + "个信息流广告");
                for (AdRenderer adRenderer : list) {
                    // Ads without a view are dropped and never rendered or queued.
                    if (adRenderer.getView() != null) {
                        renderAd(adRenderer);
                    }
                }
                // The adapter is released once the ads are handed to rendering.
                adapter.destroy();
                isLoading = false;
            }
        });
        adapter.setOffset(maxNum);
        isLoading = true;
        adapter.load();
    }

    /**
     * An ad reaches the queue only when its layout controller gets setScale, which counts as a
     * finished render.
     */
    private void renderAd(AdRenderer adRenderer) {
        adRenderer.bindLayout(new AdLayoutController() {
            @Override
            public void setScale(float scale, float wScale) {
                Logger.dTag(TAG, "广告渲染成功,加入队列");
                mCachedAds.add(adRenderer);
                tryAddAdToViewGroup();
            }

            @Override
            public void refresh() {
                Logger.dTag(TAG, "广告点击关闭");

                // Collapses and hides the container holding the ad, leaving the bookkeeping maps
                // untouched.
                View view = (View) adRenderer.getView().getParent();
                if (view != null) {
                    view.getLayoutParams().height = 0;
                    view.getLayoutParams().width = 0;
                    view.setVisibility(View.GONE);
                }
            }

            @Override
            public void onShow(AdInfo adInfo) {
                // The placement is the one given for the ad's container, falling back to the
                // value from the most recent showAd call.
                View view = (View) adRenderer.getView().getParent();
                String placeId = view != null ? mAdLocations.get(view.hashCode()) : null;
                adInfo.setHzPlaceId(placeId != null ? placeId : adLocation);

                // Only fires for an ad already attached to a container tagged with a ShowCallback.
                if (view instanceof ViewGroup && view.getTag() instanceof ShowCallback) {
                    ((ShowCallback) view.getTag()).onAdPrepared(adInfo);
                }

                AdRiskManager.getInstance().fetchVideoWatchNum(3);
            }

            @Override
            public void onError(AdError2 adError2) {
                Logger.dTag(TAG, "广告渲染失败");
                View view = (View) adRenderer.getView().getParent();
                // A render error of an ad not yet attached has no parent, so no callback is told.
                if (view instanceof ViewGroup && view.getTag() instanceof ShowCallback) {
                    ((ShowCallback) view.getTag()).onAdFailed(adError2);
                }
            }

            @Override
            public void release() {
            }
        });
        adRenderer.render();
    }

    /**
     * Gives each pending container the next queued ad; with 2 pending and 1 ad queued, the first
     * gets it and the second stays pending.
     */
    private void tryAddAdToViewGroup() {
        for (Map.Entry<Integer, ShownAd> entry : mShownAds.entrySet()) {
            ShownAd shownAd = entry.getValue();
            if (shownAd.ad == null) {
                addAdToViewGroup(shownAd.container);
            }
        }
    }

    /**
     * Pairs a container with its attached ad; the one-argument constructor leaves ad null to mark
     * it pending.
     */
    public class ShownAd {

        ViewGroup container;
        AdRenderer ad;

        public ShownAd(ViewGroup vg, AdRenderer ad) {
            this.container = vg;
            this.ad = ad;
        }

        public ShownAd(ViewGroup vg) {
            this.container = vg;
        }

    }
}
