/*
 * Static entry points that a host app calls into the novel module. They set reader and banner ad
 * parameters, time the reward-video experience, build and tear down the novel home tab, open
 * scheme links, and persist ad settings to the default SharedPreferences. Most methods first call
 * AdSourceConfig.checkInit(). The preference keys written by setRewardVideoConfig are read back by
 * loadRewardVideoSettings, which feeds scheduleRewardVideo. The one piece of state here is
 * rootFlag, which createHomeView sets and destroyRootTab clears.
 */
package com.baidu.searchbox.novel;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import ad.feed.model.BuyChapterDetailBase;
import app.model.book.BaseBookInfo;
import com.baidu.searchbox.discovery.novel.tab.NovelUnionHomeTab;
import com.baidu.searchbox.novel.host.api.HostAppInfo;
import com.baidu.searchbox.service.registry.ServiceRegistry;
import com.baidu.searchbox.novel.ad.video.jv.widget.NovelAdJiliVideoView;

import app.ads.chapter.AdShiftController;
import app.ads.chapter.BannerAdController;
import app.ads.chapter.CanvasAdController;
import app.ads.chapter.RewardVideoManager;
import app.reader.menu.ReaderHelper;
import app.novel.shelf3.ShelfTipManager;
import app.searchbox.download.SearchBoxDownloadDao;
import app.novel.shelf2.TabRegistry;
import app.novel.stats.StatsCallback;
import AppConfig.InjectJsRunnable.stat.core.device.id.StatManager;
import app.webkit.init.BlinkInitHelper;

import app.core.SdkRuntime;

import app.novel.jsbridge.NovelSkinUtils;
import plugin.novel.host.ad.source.config.AdSourceConfig;
import app.novel.shelf.NovelShelfUtils;
import app.shelf.media.action.MediaActions;
import app.bridge.sailor.state.AdStateHolder;

import app.reader.state.RenderThread;
import app.reader.page.PageDirection;
import app.reader.view.ShiftPageViewController;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class NovelApi {

    /**
     * Holds the tab built by the latest createHomeView call, or null once destroyRootTab has run
     * or before any view was created.
     */
    public static NovelUnionHomeTab rootFlag;

    // 类加载时创建书架数据模块实例
    static {
        new ShelfTipManager();
    }

    /**
     * 确保小说模块已初始化
     */
    public static void ensureInitialized() {
        AdSourceConfig.getInstance().checkInit();
    }

    /**
     * 设置阅读器广告的间隔与频率
     */
    public static void setReaderAdConfig(int interval, int freq) {
        AdSourceConfig.getInstance().checkInit();
        // These are static fields on ReaderHelper, so the new interval and frequency apply to
        // every reader that reads them from now on, not to one instance.
        ReaderHelper.interval = interval;
        ReaderHelper.frequency = freq;
    }

    public static int getReaderThemeColor() {
        AdSourceConfig.getInstance().checkInit();
        return ReaderHelper.getThemeColor(NovelSkinUtils.getContext());
    }

    public static void setCuidCookieIfUrl(Context context, String url) {
        AdSourceConfig.getInstance().checkInit();
        // Only a non-empty url sets the cookie. The url itself is not passed on; it only gates the
        // call.
        if (url != null && !TextUtils.isEmpty(url)) {
            BlinkInitHelper.getInstance(context).setCuidCookie();
        }
    }

    public static void setBannerState(int state) {
        AdSourceConfig.getInstance().checkInit();
        StatManager instance = StatManager.instance;
        BannerAdController.getInstance().setAdState(state);
    }

    public static void hideAdChildren() {
        AdSourceConfig.getInstance().checkInit();
        // adLayout may be any View. Only a ViewGroup has children to filter, so anything else is
        // left unchanged.
        View adView = BannerAdController.getInstance().adLayout;
        if (adView instanceof ViewGroup) {
            ViewGroup adCon = (ViewGroup) adView;
            int childCount = adCon.getChildCount();
            // The loop starts at index 1, so the first child keeps its visibility. Every later
            // child stays visible only if its tag equals "default_ad" and is set to GONE
            // otherwise.
            for (int i = 1; i < childCount; i++) {
                View child = adCon.getChildAt(i);
                int visible = "default_ad".equals(child.getTag()) ?
                        View.VISIBLE : View.GONE;
                child.setVisibility(visible);
            }
        }
    }

    /**
     * 体验时长结束后标记奖励已加载并发送事件
     *
     * @param seconds 体验时长（秒）
     */
    public static void scheduleRewardVideo(int seconds) {
        // One extra second is added before converting to milliseconds. For example, seconds = 3
        // gives (3 + 1) * 1000 = 4000 ms.
        long delay = (seconds + 1) * 1000;
        RewardVideoManager manager = RewardVideoManager.getInstance();
        Runnable task = new Runnable() {
            @Override
            public void run() {
                // The manager is fetched again inside run() rather than captured, so the flag is
                // set on whatever getInstance() returns when the delay expires.
                RewardVideoManager.getInstance().adRewardLoaded = true;
                NovelShelfUtils.postEvent(new NovelAdJiliVideoView.RewardExperienceEvent());
            }
        };
        Handler handler = manager.mainHandler;
        // When the manager has no main handler, nothing is scheduled, so the flag stays unset and
        // the event is never posted.
        if (handler != null) {
            handler.postDelayed(task, delay);
        }
    }

    public static View createHomeView(Context appContext, ViewGroup root) {
        AdSourceConfig.getInstance().checkInit();
        if (appContext == null) {
            return null;
        }
        // The stats event is posted before the tab is created, so it fires even if view creation
        // later fails.
        NovelShelfUtils.postEvent(new StatsCallback());
        // Each call builds a new tab and overwrites rootFlag, so destroyRootTab reaches only the
        // tab from the latest call.
        rootFlag = new NovelUnionHomeTab(appContext);
        View embedView = rootFlag.onCreateView(
                LayoutInflater.from(appContext), root, null);
        // The tab is registered only after onCreateView returns, so the registry never holds a tab
        // whose view was not built.
        TabRegistry.getInstance()
                .register(rootFlag);
        return embedView;
    }

    public static void destroyRootTab() {
        if (rootFlag != null) {
            rootFlag.onDestroy();
            // rootFlag is cleared after onDestroy, so a second call does nothing instead of
            // destroying the tab twice.
            rootFlag = null;
        }
    }

    public static void setCanvasThreshold(int threshold) {
        AdSourceConfig.getInstance().checkInit();
        StatManager instance = StatManager.instance;
        CanvasAdController.getInstance().setTriggerThreshold(threshold);
    }

    /**
     * 插屏定时器开启
     */
    public static void scheduleCanvasImpression(long scheduleDuration) {
        AdSourceConfig.getInstance().checkInit();
        CanvasAdController.getInstance().scheduleImpression(scheduleDuration);
    }

    public static void hideAdInReader() {
        AdSourceConfig.getInstance().checkInit();
        // In shift mode the ad lives inside a list item, so that item is hidden. Otherwise the ad
        // is a rendered page, so the reader advances past it.
        if (ShiftPageViewController.isShiftMode() &&
                ShiftPageViewController.getInstance() != null) {
            ShiftPageViewController controller =
                    ShiftPageViewController.getInstance();
            ListView listView = controller.listView;
            ViewGroup view;
            // 在列表项中查找包含广告容器的视图
            search: {
                if (listView != null && controller.pageAdapter != null) {
                    int childCount = listView.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        View child = controller.listView.getChildAt(i);
                        if (child instanceof ViewGroup) {
                            ViewGroup itemGroup = (ViewGroup) child;
                            if (itemGroup.getChildAt(0) instanceof ViewGroup) {
                                view = (ViewGroup) itemGroup.getChildAt(0);
                                // A match needs an item whose first child is a ViewGroup and whose
                                // second grandchild contains a view tagged "ad_view_container".
                                // Only the first visible match is hidden.
                                if (view != null && view.getChildAt(1) != null
                                        && view.getChildAt(1).findViewWithTag("ad_view_container") != null) {
                                    break search;
                                }
                            }
                        }
                    }
                }
                view = null;
            }
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        } else {
            CanvasAdController.getInstance().shiftAd(3);
            ZLAndroidWidget widget = ReaderHelper.getReaderWidget();
            RenderThread ad = ReaderHelper.getCurrentReaderView();
            // All three objects must exist. If any is missing, the canvas controller is still
            // shifted but the page is not advanced or repainted.
            if ((widget != null) && (ad != null) && (widget.getPageBitmapCache() != null)) {
                // The bitmap cache is stepped and the direction set to next before onPageSkipped
                // and repaint, so the redraw shows the following page.
                widget.getPageBitmapCache()
                        .stepPages(true);
                ad.setPageDirection(PageDirection.next);
                widget.onPageSkipped();
                widget.repaint();
            }
        }
    }

    /**
     * 打开 scheme 链接
     */
    public static void openUrl(Context context, String url) {
        // When the config is disabled the method returns before checkInit and before the stats
        // event, so nothing is opened or counted.
        if (!AdSourceConfig.getInstance().isEnabled()) {
            return;
        }
        AdSourceConfig.getInstance().checkInit();
        NovelShelfUtils.postEvent(new StatsCallback());
        SdkRuntime.invokeScheme(context, url);
    }

    public static boolean isMediaShelfEnabled() {
        AdSourceConfig.getInstance().checkInit();
        return MediaActions.isMediaShelfEnabled();
    }

    public static void setAdShiftConfig(int interval, boolean pending) {
        AdSourceConfig.getInstance().checkInit();
        // Both values are static on AdShiftController, so they take effect globally for later
        // reads.
        AdShiftController.frameInterval = interval;
        AdShiftController.pending = pending;
    }

    public static void loadRewardVideoSettings() {
        AdSourceConfig.getInstance().checkInit();
        HostAppInfo handler = ServiceRegistry.getHandler();
        if (handler != null) {
            Application context = handler.getApplicationContext();
            // The stored experience time is scheduled only if the in-memory switch is on. That
            // switch is set by setRewardVideoConfig, so calling that first is what enables this
            // path.
            if (context != null && RewardVideoManager.getInstance().rewardVideoEnabled) {
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
                if (sp == null) {
                    return;
                }
                // The key spelling must match the one written in setRewardVideoConfig. If the key
                // was never written, the default of 3 seconds gives a 4000 ms delay.
                scheduleRewardVideo(sp.getInt("reward_video_expericence_time", 3));
            }
        }
    }

    public static void setAdSlideTouchSwitch(boolean switchOpen) {
        AdSourceConfig.getInstance().checkInit();
        HostAppInfo handler = ServiceRegistry.getHandler();
        if (handler != null) {
            Application context = handler.getApplicationContext();
            if (context != null) {
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
                SharedPreferences.Editor editor = sp.edit();
                editor.putBoolean("ad_slide_touch_switch", switchOpen);
                editor.apply();
            }
        }
    }

    /**
     * All four values go to the default preferences. Only interval and switchOpen are also copied
     * into RewardVideoManager, so the switch takes effect without re-reading preferences.
     */
    public static void setRewardVideoConfig(boolean switchOpen, int interval, int expereinceTime, int freeTime) {
        AdSourceConfig.getInstance().checkInit();
        HostAppInfo handler = ServiceRegistry.getHandler();
        if (handler != null) {
            Application context = handler.getApplicationContext();
            if (context != null) {
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
                SharedPreferences.Editor editor = sp.edit();
                editor.putBoolean("reward_video_switch", switchOpen);
                editor.putInt("reward_video_interval", interval);
                editor.putInt("reward_video_expericence_time", expereinceTime);
                editor.putInt("reward_video_free_ad_time", freeTime);
                // apply() writes asynchronously, so the in-memory fields set next become current
                // before the preference file is updated on disk.
                editor.apply();
                RewardVideoManager.getInstance().rewardInterval = interval;
                RewardVideoManager.getInstance().rewardVideoEnabled = switchOpen;
            }
        }
    }

    public static void saveAdSlideTouchStats(int show, int click) {
        AdSourceConfig.getInstance().checkInit();
        HostAppInfo handler = ServiceRegistry.getHandler();
        if (handler != null) {
            Application context = handler.getApplicationContext();
            if (context != null) {
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
                SharedPreferences.Editor editor = sp.edit();
                editor.putInt("ad_slide_touch_show", show);
                editor.putInt("ad_slide_touch_click", click);
                editor.apply();
            }
        }
    }

    /**
     * 根据书籍信息打开阅读器
     */
    @Deprecated
    public static void openReaderFromBook(Context context, BaseBookInfo novel) {
        if (novel == null) {
            return;
        }
        String gid = String.valueOf(novel.gid);
        String itemName = novel.novelName;
        String author = novel.author;
        // Only a BuyChapterDetailBase carries a cover URL. For any other book, image is null when
        // it is put into the JSON.
        String imageUrl = novel instanceof BuyChapterDetailBase ? ((BuyChapterDetailBase) novel).coverUrl : null;
        JSONObject json = new JSONObject();
        try {
            json.put("gid", gid);
            json.put("name", itemName);
            json.put("author", author);
            // free is always sent as the string "0", whatever the book's data.
            json.put("free", "0");
            json.put("image", imageUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonString = json.toString();
        try {
            // The JSON is URL-encoded because it becomes a query parameter. If UTF-8 were
            // unsupported, the unencoded text would be used instead.
            jsonString = URLEncoder.encode(jsonString, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String schemaTemplate = "hostapp://novel/openReader?action=openReader&partner=novel&param="
                + jsonString;
        // openUrl may return early when the config is disabled. entrySource is still set to
        // "history" on the next line either way.
        openUrl(context, schemaTemplate);
        ReaderHelper.entrySource = "history";
    }

    /**
     * 获取最近阅读的书籍
     */
    @Deprecated
    public static BaseBookInfo getLastReadBook() {
        AdSourceConfig.getInstance().checkInit();
        return SearchBoxDownloadDao.getInstance().getLastReadDownload();
    }

    public static boolean isNightModeOn() {
        AdSourceConfig.getInstance().checkInit();
        return AdStateHolder.isNightMode();
    }

    public static Context getAppContext() {
        AdSourceConfig.getInstance().checkInit();
        return SdkRuntime.getAppContext();
    }
}
