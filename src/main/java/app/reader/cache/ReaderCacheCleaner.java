/*
 * Lifecycle hooks that reset and release shared reader state. On init, they clear the repository's
 * chapter-extra cache, read record, current load and preload flag, plus the ad map, the
 * attached-view registry and the ad repository. On a layout change, they update the current read
 * record. On destroy, they clear the view registry and release the banner loader, countdown timer
 * and ad players. Attach events are forwarded to the registry. All of this state lives in
 * singletons and static fields, so each hook affects every other user of it.
 */
package app.reader.cache;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;

import java.util.concurrent.ConcurrentHashMap;

import app.reader.bridge.ReadRecord;
import app.ads.core.NovelAdRepository;
import ad.banner.view.PageStateManager;
import ad.banner.view.ReaderAdHostView;
import app.ad.banner2.BannerAdManager;
import app.ad.banner2.BannerCountDownManager;
import ad.feed.model.AdData;
import app.reader.callback.ReaderLifecycleAdapter;

public final class ReaderCacheCleaner extends ReaderLifecycleAdapter {
    @Override // ReaderLifecycleAdapter
    public void onInit(Context context) {
        ReaderDataRepository rootFlag = ReaderDataHolder.repository;
        rootFlag.chapterExtraCache.clear();
        rootFlag.readRecord = null;
        rootFlag.currentLoad = null;
        rootFlag.setPreloadEnabled(false);
        ConcurrentHashMap<String, AdData> adMap = PageStateManager.getInstance().adMap;
        if (adMap != null) {
            adMap.clear();
        }
        AttachedViewRegistry displayUtils = AttachedViewRegistry.getInstance();
        displayUtils.tickTexts.clear();
        displayUtils.rootFlag = null;
        displayUtils.tickCount = null;
        NovelAdRepository novelAdRepository = NovelAdRepository.INSTANCE;
        novelAdRepository.clear();
        // Runs after clear, so the channel and preload setting applied here is what the new
        // session starts with.
        novelAdRepository.setChannelAndPreload(true, "");
    }

    @Override // ReaderLifecycleAdapter
    public void onLayoutChanged(int oldPosition, int oldIndex, int newPosition, int newIndex) {
        // Only an index change triggers a lookup: moving from index 3 to 3 at a new position does
        // nothing, while 3 to 4 looks up chapter 4.
        if (newIndex != oldIndex) {
            ReaderDataRepository rootFlag = ReaderDataHolder.repository;
            ReadRecord record = rootFlag.getChapterByIndex(newIndex);
            // If no chapter exists at the new index, the previous read record is kept rather than
            // cleared.
            if (record != null) {
                rootFlag.readRecord = record;
            }
        }
    }

    @Override // ReaderLifecycleAdapter
    public void onDestroy(Context context) {
        AttachedViewRegistry displayUtils = AttachedViewRegistry.getInstance();
        displayUtils.tickTexts.clear();
        displayUtils.rootFlag = null;
        displayUtils.tickCount = null;
        if (BannerAdManager.getInstance().adLoader != null) {
            BannerAdManager.getInstance().adLoader.release();
        }
        // The timer is cancelled before the static instance is nulled, so a running countdown
        // stops instead of ticking on after destroy.
        BannerCountDownManager bannerCountDownManager = BannerCountDownManager.instance;
        if (bannerCountDownManager != null) {
            CountDownTimer countDownTimer = bannerCountDownManager.timer;
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        }
        BannerCountDownManager.instance = null;
        ReaderAdHostView.releaseAllPlayers();
    }

    @Override // ReaderLifecycleAdapter
    public void onViewAttached(String key, View view, boolean attached) {
        // A true flag adds the view under the key, and false removes it.
        if (attached) {
            AttachedViewRegistry.getInstance().addView(key, view);
        } else {
            AttachedViewRegistry.getInstance().removeView(key, view);
        }
    }
}
