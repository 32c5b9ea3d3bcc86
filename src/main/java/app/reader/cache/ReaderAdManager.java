/*
 * Hands out the reader's ad and recommendation views for a requested type string, reusing per-key
 * host objects kept in two small caches. getAdView and the "get_lite_reader_ad_view" branch of
 * getViewByType look up or create a ReaderAdHostView in adStateCache and store it as currentView.
 * getChapterEndView does the same for ChapterTailAdHost in viewCache, keyed by jiliText. bindView
 * later reselects currentView by data id and reapplies theme and video state, while releaseView
 * pauses animations and video. Tracking data is built from a colon-separated position string only
 * while a host's adState is 0, so it is set before that host's makeAdView runs.
 */
package app.reader.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.searchbox.novel.operate.litereader.view.BookRecommedView;
import com.baidu.searchbox.story.ad.ReaderOperateBannerView;
import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import app.novel.model.AdItem;
import u141d.u141d.u37a.u2d1.u2d1.u2cf.u2cf.bookRecommend.RecommendState;
import novel.sdk.lib.ui.store.prefs.shared.app.helper.NovelSpHelper;
import app.novel.reader.util.NovelUtils;
import app.ads.core.JsMessage;
import app.ads.core.AdInfo;
import app.ads.core.AdEventKey;
import app.ads.core.NovelAdRepository;
import ad.banner.view.ReaderAdHostView;
import app.novel.reader2.NovelLog;
import app.novel.offline.NovelBottomBar;
import app.novel.ad.chaptertail.ChapterTailAdHost;
import app.novel.ad.chaptertail.TailAdAttachListener;
import app.novel.advideo.vv.player.NovelAdVvController;
import app.novel.ad.hv.inner.ButtonClickStat;
import app.novel.feature.detail.recommend.core.DetailClickListener;
import app.novel.feature.detail.recommend.core.NovelDetailLauncher;
import app.novel.jsbridge.NovelSkinUtils;
import app.theme.bridge.dispatch.sdk.ServiceRegistry;
import app.novel.util.AdHelper;
import app.util.Strings;

public class ReaderAdManager {

    /**
     * Host cache keyed by ad position or page id, shared by getAdView, the lite-reader branch and
     * bindView.
     */
    public ReaderLruCache adStateCache = new ReaderLruCache(3);

    /**
     * The host most recently returned or bound. bindView falls back to it when its data id is not
     * cached, so it can still refer to a host from an earlier call.
     */
    public ReaderAdHostView currentView = null;
    public AdViewLruCache viewCache = new AdViewLruCache(3);
    /**
     * Replaced on every getChapterEndView call that gets past the ad-disabled check.
     */
    public ChapterTailAdHost currentHolder = null;

    public static ReaderAdManager instance = null;

    /** The remote ad switch; null until the config is loaded. */
    public static app.novel.base.ad.config.remote.model.AdSwitchConfig adConfig = null;

    /**
     * Lazily creates the single manager. The second null check inside the lock stops two threads
     * that both saw null from each creating an instance.
     */
    public static ReaderAdManager getInstance() {
        if (instance == null) {
            synchronized (ReaderAdManager.class) {
                if (instance == null) {
                    instance = new ReaderAdManager();
                }
            }
        }
        return instance;
    }

    /** 获取广告view */
    public View getAdView(String type, String params, String adPos) {
        // An empty or null type returns before any cache is touched.
        if (TextUtils.isEmpty(type))
            return null;

        // Only "get_ad_view" goes on; every other type returns null.
        switch (type){
            case "get_ad_view":
                NovelLog.logDebugTagged("adinside", "type = " + type + ";params=" + params + ";dataId=" + adPos);
                break;
            default:
                return null;
        }

        // With ads disabled, a fresh host is built on each call and never cached, though it still
        // gets a pageId and may still run makeAdView below.
        if (NovelUtils.isAdDisabled()) {
            currentView = new ReaderAdHostView();
        } else {
            // Otherwise the host for adPos is reused, so a revisited page keeps its adState and
            // its built view.
            currentView = adStateCache.get(adPos);
            if (currentView == null) {
                currentView = new ReaderAdHostView();
                adStateCache.putItem(adPos, currentView);
            }
        }
        Context context = NovelSkinUtils.getContext();
        currentView.pageId = adPos;
        NovelLog.logDebugTagged("adinside", Strings.builder("step1 in host: getAdView mAdState = ").append(currentView.adState).toString());
        // Tracking info and makeAdView only happen while adState is 0. For any other state the
        // cached adRootView is returned unchanged.
        if (currentView.adState == 0) {
            // params needs at least four colon-separated fields: field 0 is the position and field
            // 3 the chapter position. For example, "a:b:c:12" gives pos "a" and chapterPos 12,
            // while "a:b:c" skips tracking but still builds the view.
            if(!TextUtils.isEmpty(params) && !TextUtils.isEmpty(params) && params.split(":").length >= 4){
                String[] posInfo = params.split(":");
                // The chapter id comes from the current catalog version, not from params.
                String chapterId = String.valueOf(NovelUtils.getCurrentCatalogVersion());
                int chapterPos = Integer.valueOf(posInfo[3]);
                NovelAdRepository repository = NovelAdRepository.INSTANCE;
                AdInfo info = repository.getAd(chapterId, chapterPos);
                String pos = posInfo[0];
                // A missing ad or callback becomes an empty string, so JsMessage never receives
                // null for these two fields.
                String ad_id = info != null ? info.name : "";
                AdEventKey callback = repository.getCallback();
                String tid = callback != null ? callback.toString() : "";
                JsMessage js = new JsMessage(chapterId, pos, Boolean.TRUE, ad_id, tid);
                currentView.trackingInfo = js;
            }

            currentView.makeAdView(context);
        }
        return currentView.adRootView;
    }

    /** 根据类型获取阅读器view */
    public View getViewByType(String type, String params) {
        boolean empty = TextUtils.isEmpty(type);
        ViewGroup group = null;
        if (empty) {
            return null;
        }
        switch (type) {
            case "get_lite_reader_ad_banner_view":
                // The banner JSON is read with optString and optBoolean, so absent keys yield ""
                // or false. Malformed JSON is logged and null is returned.
                if (!TextUtils.isEmpty(params)) {
                    try {
                        JSONObject object = new JSONObject(params);
                        String image = object.optString("image");
                        String scheme = object.optString("scheme");
                        boolean hasCloseBtn = object.optBoolean("hasCloseBtn");
                        ReaderOperateBannerView view = new ReaderOperateBannerView(NovelSkinUtils.getContext());
                        view.setBannerData(image, scheme, hasCloseBtn);
                        group = view;
                    } catch (JSONException e) {
                        NovelLog.logDebugTagged("ReaderViewFactory", Strings.builder("getLiteReaderBannerAdView ERROR:").append(e.getMessage()).toString());
                    }
                }
                return group;
            case "get_book_recommend_view": {
                NovelDetailLauncher manager = NovelDetailLauncher.getInstance();
                // Without a tracker or with empty params, this branch returns null.
                if (manager.tracker != null && !TextUtils.isEmpty(params)) {
                    // Exactly four "--" parts give from, the trans flag and the label. For
                    // example, "shelf--trans--Hot--x" gives from "shelf", isTrans true and label
                    // "Hot". Any other count leaves from and label empty and isTrans false.
                    String[] parts = params.split("--");
                    String from = "";
                    boolean isTrans;
                    String label;
                    if (parts != null && parts.length == 4) {
                        from = parts[0];
                        isTrans = "trans".equals(parts[1]);
                        label = parts[2];
                        String ext = parts[3];
                    } else {
                        label = "";
                        isTrans = false;
                    }
                    RecommendState pool = manager.tracker;
                    // The whole params string is the cache key, so repeating a request string
                    // returns the same AdItem and keeps the recommendation stable across redraws.
                    Map<String, AdItem> itemMap = pool.cacheMap;
                    Set<String> keys;
                    AdItem item;
                    if (itemMap != null && itemMap.size() > 0
                            && (keys = pool.cacheMap.keySet()) != null && keys.contains(params)) {
                        item = pool.cacheMap.get(params);
                    } else {
                        item = null;
                    }
                    // 缓存中没有时从待用列表中取出，不足时补充加载
                    if (item == null) {
                        if (pool.items == null) {
                            pool.items = new ArrayList<>();
                        }
                        // On a cache miss, the head of the pending list is taken and remembered
                        // under params. A refresh is requested when fewer than minCacheSize + 3
                        // items remain: with minCacheSize 2, four remaining items trigger it. An
                        // empty list requests a refresh and yields no view for this call.
                        if (pool.items.size() > 0) {
                            item = pool.items.remove(0);
                            if (pool.items.size() < pool.minCacheSize + 3) {
                                pool.refresh();
                            }
                            if (item != null) {
                                pool.cacheMap.put(params, item);
                            } else {
                                item = null;
                            }
                        } else {
                            pool.refresh();
                            item = null;
                        }
                    }
                    // The view and its "show" statistic are created only when an item was found,
                    // and the statistic is reported again each time a view is built.
                    if (item != null) {
                        BookRecommedView view = new BookRecommedView(NovelSkinUtils.getContext());
                        group = view;
                        view.setLabel(label);
                        view.setNightMode(ServiceRegistry.isNightMode());
                        view.bindData(item);
                        view.setOnClickListener(new DetailClickListener(manager, item, from, isTrans));
                        manager.reportStatistics("show", from, isTrans);
                    }
                }
                return group;
            }
            case "get_bottom_view":
                // Returns the shared bottom bar's layout, the same object on every call.
                return NovelBottomBar.getInstance().bottomLayout;
            case "get_lite_reader_ad_view": {
                // Uses the same cache as getAdView, keyed by params. Here makeAdView runs on every
                // call whatever the adState, with isLiteReader set.
                currentView = adStateCache.get(params);
                if (currentView == null) {
                    currentView = new ReaderAdHostView();
                    adStateCache.putItem(params, currentView);
                }
                ReaderAdHostView host = currentView;
                host.pageId = params;
                host.isLiteReader = true;
                host.makeAdView(NovelSkinUtils.getContext());
                return host.adRootView;
            }
            default:
                return null;
        }
    }

    /** 释放广告vv播放view */
    public void releaseView(String dataId, View root) {
        // Animations under ad_view_container are paused only when a root is given.
        if(root != null){
            AdHelper.pauseChildAnimation((ViewGroup) root.findViewById(R.id.ad_view_container));
        }
        // dataId is not read. Both video players are stopped and reset on every release, even
        // when root is null.
        ButtonClickStat.handleVisibility(true);
        NovelAdVvController.setAdPaused(true);
    }

    /** 绑定广告view */
    public void bindView(String dataId, View root) {
        // A cached host for dataId becomes currentView. An empty or unknown dataId keeps the
        // previous currentView, so the rebinding below applies to whichever host was used last.
        if (!TextUtils.isEmpty(dataId)) {
            ReaderAdHostView view = adStateCache.get(dataId);
            if (view != null) {
                currentView = view;
            }
        }
        if(root != null){
            AdHelper.resumeChildAnimation((ViewGroup) root.findViewById(R.id.ad_view_container));
        }

        if (currentView != null) {
            // The theme is reapplied on each bind so that a night-mode change made while the view
            // was off screen shows up.
            currentView.onThemeChanged(ServiceRegistry.isNightMode());
            if (currentView.videoPresenter != null) {
                currentView.videoPresenter.bindItem(currentView.getAdDisplayInfo(), root);
            }
            if (currentView.secondaryAdData != null) {
                currentView.secondaryAdData.tickTexts(currentView.getAdDisplayInfo(), root);
            }
        }
    }

    /** 获取章尾view */
    public View getChapterEndView(boolean isPreviewMode, String adPos, String jiliText) {
        // Returns null before touching viewCache, unlike getAdView, which still builds an uncached
        // host.
        if (NovelUtils.isAdDisabled()) {
            return null;
        }
        // Holders are keyed by jiliText rather than adPos.
        currentHolder = (ChapterTailAdHost)viewCache.get(jiliText);
        if (currentHolder == null) {
            currentHolder = new ChapterTailAdHost();
            viewCache.putItem(jiliText, currentHolder);
        }

        // Both fields are updated on every call, including on a reused holder, before the
        // preference check.
        currentHolder.previewMode = isPreviewMode;
        currentHolder.jiliText = jiliText;
        SharedPreferences preferences = NovelSpHelper.get("NOVEL_SP_READER").preferences;
        // A missing preference store or key counts as allowed. When the flag is false, null is
        // returned but the holder stays cached with its updated fields.
        if (!(preferences != null ? preferences.getBoolean("key_can_show_chapter_end_ad", true) : true)) {
            return null;
        }
        // Same four-field parsing as getAdView, stored in videoInfo instead.
        if (currentHolder.adState == 0) {
            if (!TextUtils.isEmpty(adPos) && !TextUtils.isEmpty(adPos) && adPos.split(":").length >= 4) {
                String[] posInfo = adPos.split(":");
                String chapterId = String.valueOf(NovelUtils.getCurrentCatalogVersion());
                int chapterPos = Integer.valueOf(posInfo[3]);
                NovelAdRepository repository = NovelAdRepository.INSTANCE;
                AdInfo info = repository.getAd(chapterId, chapterPos);
                String pos = posInfo[0];
                String ad_id = info != null ? info.name : "";
                AdEventKey callback = repository.getCallback();
                String tid = callback != null ? callback.toString() : "";
                JsMessage js = new JsMessage(chapterId, pos, Boolean.TRUE, ad_id, tid);
                currentHolder.videoInfo = js;
            }
            currentHolder.makeAdView();
            // The attach listener is added only when the view is built in this call, so repeated
            // calls do not stack listeners on a cached root.
            if (currentHolder.adRootView != null) {
                currentHolder.adRootView.addOnAttachStateChangeListener(new TailAdAttachListener(currentHolder));
            }
            return currentHolder.adRootView;
        }

        // Holders that have left state 0 return their existing root without rebuilding it.
        return currentHolder.adRootView;
    }
}
