/*
 * Static helpers that tie the reader engine, its menu and the ad controllers to the embedding
 * host. Most methods look up live objects on each call: the controller from ReaderHost.instance,
 * the activities through the ZLibrary singleton, and the host launcher through ReaderManager. When
 * a link is missing, most of them return null, false, 0 or an empty string. handleNativeCommand
 * takes string commands from the host and routes them to page turning, catalog rebuilding from
 * JSON, ad-state changes and activity actions, passing unknown names to MessageDispatcher. The
 * static counters requestCount, interval and frequency feed onPageTurned, shouldRefresh and
 * tryReportPage, which decide when a chapter report goes to the host.
 */
package app.novel.reader.core.menu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.example.novelaarmerge.R;

import AppConfig.DiscountInfo.DiscountInfo.JsStringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.book.Book;
import org.geometerplus.fbreader.fbreader.HyperLinkTextManager;
import org.geometerplus.fbreader.fbreader.VoicePlayManager;
import org.geometerplus.zlibrary.core.library.ZLibrary;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.reader.bridge.BookInfo2;
import app.reader.bridge.ReadRecord;
import app.reader.bridge.BookInfo;
import app.reader.bridge.ReaderHost;
import app.reader.bridge.ReaderManager;
import app.ads.chapter.BannerAdController;
import app.ads.chapter.BaseAdShifter;
import app.ads.chapter.CanvasAdController;
import app.ads.chapter.ChapterTailAd;
import app.novel.reader.core.ad.PageAdCounter;
import reader.engine.page.ReaderLifecycleDispatcher;
import app.reader.menu.ReaderMenuCallback;
import app.reader.menu.ReaderMenuController;
import app.reader.menu.ReaderPvStatTask;
import app.reader.menu.HideBottomLayoutTask;
import app.reader.menu.MainMenuRefreshTask;
import app.reader.menu.VoicePauseRunnable;
import app.reader.menu.HideLoadingTask;
import app.reader.menu.ReaderPanel;
import app.reader.banner.BannerAdManager;
import app.reader.engine.bridge.page.pirated.ReaderBookRepository;
import app.core.SdkRuntime;
import app.novel.sdk.reader.callback.ActionCallback;
import app.novel.sdk.reader.callback.CallbackRegistry;
import app.novel.sdk.reader.callback.ReaderEvent;
import app.reader.bridge.ReaderHolder;
import app.reader.callback.ReaderLifecycleListener;
import lastpage.LastPageHelper;
import app.novel.reader.core.setting.InternalRunnable;
import app.reader.tail.DanmuGuideController;
import app.reader.tail.Logger2;

import base.reader.core.app.config.ConfigString;

import app.imageutil.ImageUtils2;
import util.image.ImageUtils;

import app.reader.ui.ReaderController;
import app.reader.tts.dispatch.MessageDispatcher;
import app.cache2.ChapterDirectory;
import app.cache2.ChapterItem2;
import app.cache2.ChapterStatus;
import app.cache2.PageModelList;
import app.cache2.TextSection;
import app.reader.state.AdConfig2;
import app.reader.state.PageLayoutInfo;
import app.reader.state.PageState;
import app.reader.state.RenderThread;
import app.reader.state.ReaderPage;
import app.reader.state.TextParagraph;
import app.reader.library.ReaderLibrary;
import app.reader.view.AutoScrollManager;
import app.reader.view.ShiftPageViewController;
import app.reader.page.PageDirection;
import app.reader.page.PageView;
import app.reader.page.PageData;

/**
 * Declared abstract but holds only static members, so it is used through the class and never
 * instantiated.
 */
public abstract class ReaderHelper {

    /**
     * Page-turn counter raised by onPageTurned and reset to 0 there once it passes interval;
     * shouldRefresh and tryReportPage read it.
     */
    public static int requestCount;
    /**
     * Starts at -1. While interval is not positive, shouldRefresh returns false. With interval at
     * -1, every onPageTurned call passes its interval check, because the counter is at least 1
     * after the increment.
     */
    public static int interval = -1;
    /**
     * Modulus applied to the page-turn count in tryReportPage; shouldRefresh requires it to be
     * positive first, so that modulo never divides by zero.
     */
    public static int frequency = -1;
    /**
     * Time of the last call that isTooFrequent accepted, in milliseconds.
     */
    public static long lastTimeMillis;
    public static boolean freezeFlag;
    /**
     * Supplies the extra menu parameters that buildParamMap merges into the shared map.
     */
    public static ReaderMenuCallback callback;
    /**
     * Added to the shared map under "feeditem" only when non-empty.
     */
    public static String feedItem = "";
    /**
     * sendPageEvent does nothing while this is null or empty.
     */
    public static String currentUrl;
    public static int loadVersion;
    public static String titleText;
    /**
     * Created lazily under the class lock. buildParamMap and putSharedParam both write into it,
     * and nothing here removes entries.
     */
    public static Map<String, String> paramMap;
    public static int retryCount;

    /**
     * Any exception raised while reaching the reader is swallowed and reported as not visible.
     */
    public static boolean isReaderMenuVisible() {
        try {
            FBReader reader = getFBReader();
            if (reader != null) return reader.isMenuVisible();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * When the page-turn mode is non-zero, it becomes 1 for "defaultDark" and 2 for any other
     * style; a mode of 0 stays 0. The resulting mode is then broadcast to each non-null lifecycle
     * listener. After that, the host's night mode is set and the banner ad is torn down.
     */
    public static void applyTheme(Context context, String style) {
        ReaderManager manager = ReaderManager.getInstance(context);
        if (manager.turnMode != 0) {
            manager.setTurnMode("defaultDark".equals(style) ? 1 : 2);
        }
        ReaderLifecycleDispatcher dispatcher = ReaderLifecycleDispatcher.getInstance();
        int mode = manager.turnMode;
        for (ReaderLifecycleListener listener : dispatcher.listeners) {
            if (listener != null) listener.onPageSelected(mode);
        }
        Logger2.debugWithTag("MainLiteReaderLifecycleDispatcher", "onThemeChange:" + mode);
        ReaderHost host = ReaderManager.getInstance(context).launcher;
        if (host != null) host.setNightMode("defaultDark".equals(style));
        BannerAdManager.getInstance().onBannerDestroy();
    }

    /**
     * Hands the source chapter's book info object to the record, so both refer to the same object.
     */
    public static void setChapterRef(ReadRecord target, ChapterItem2 source) {
        target.setBookInfo(source.bookInfo);
    }

    /**
     * By case: ad mode none always gives false. For the next page, the result is true only when
     * isAdAllowed is false. For the previous page, it is true unless the controller is in left
     * mode.
     */
    public static boolean canShowAdFor(boolean forNextPage) {
        BaseAdShifter api = CanvasAdController.getInstance();
        if (api.isModeNone()) return false;
        if (forNextPage && api.isAdAllowed()) return false;
        return forNextPage || !api.isModeLeft();
    }

    /**
     * A missing controller or page, or a controller that is not ready, lets the turn proceed;
     * otherwise a page flagged as top blocks it.
     */
    public static boolean canTurnPage(ReaderPage page) {
        ReaderController controller = getReader();
        if (controller == null || page == null) return true;
        if (!controller.ready) return true;
        return !page.isTop;
    }

    /**
     * Returns true with no model or directory, and for positions past the last chapter. For a
     * position inside the list, READY and PREPARING both give false and any other status gives
     * true. Example: with 10 chapters, position 10 returns true.
     */
    public static boolean isPageReady(int position) {
        PageModelList source = getBookModel();
        if (source == null || source.directory == null) return true;
        ChapterStatus status = source.getSegmentText(position);
        if (position > source.directory.chapters.size() - 1) return true;
        if (status.equals(ChapterStatus.READY)) return false;
        return !status.equals(ChapterStatus.PREPARING);
    }

    /**
     * Adds loadCount plus extraCount of each layout entry, counting null entries as 0. A null
     * page, an empty list or any exception gives 0. Example: entries (3,1) and (2,0) give 6.
     * getSectionTotal and getLimitedCount build on this sum.
     */
    public static int getTotalLayoutHeight(ReaderPage page) {
        if (page == null) return 0;
        try {
            ArrayList<PageLayoutInfo> list = page.layouts;
            if (list == null || list.size() == 0) return 0;
            int total = 0;
            for (int i = 0; i < list.size(); i++) {
                PageLayoutInfo copy = list.get(i);
                total += copy == null ? 0 : copy.loadCount + copy.extraCount;
            }
            return total;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Needs the activity, the controller and the controller's ad config. It starts a right-to-left
     * turn to the next page with the configured animation. In shift-page mode with auto-turn on,
     * it also asks the activity to turn when an ad is pending.
     */
    public static void goNextPage() {
        FBReader reader = getFBReader();
        ReaderController controller = getReader();
        if (reader != null && controller != null) {
            AdConfig2 state = controller.adConfig;
            if (state == null) return;
            controller.startPageTurn(PageDirection.next, PageData.rightToLeft, state.animationOption.getValue());
            if (ShiftPageViewController.isAdEnabled() && ShiftPageViewController.autoTurn) {
                // Leaves before the pending-ad check when the library singleton is missing.
                if ((ReaderLibrary) ZLibrary.Instance() == null) return;
                if (state.isPendingAd()) reader.turnPage(true);
            }
        }
    }

    /**
     * The host is told the new flag first. Only opening also informs the activity and pushes danmu
     * parameters, and notifyDanmuPage(null) falls back to the current page.
     */
    public static void setDanmuUserOpen(Boolean open) {
        ReaderHost host = getReaderHost();
        if (host == null) return;
        host.notifyHost("NOTIFY_SET_DANMU_USER_OPEN", open);
        if (open) {
            FBReader reader = getFBReader();
            if (reader != null) reader.onDanmuOpened();
            notifyDanmuPage(null);
        }
    }

    /**
     * Sends the same host message as notifyDanmuPage, built for the current page with clearDanmu
     * set to true. It is skipped when the ad mode is none, no host exists or the parameters could
     * not be built.
     */
    public static void clearPageDanmu() {
        if (CanvasAdController.getInstance().isModeNone()) return;
        ReaderHost host = getReaderHost();
        if (host == null) return;
        JSONObject params = buildDanmuParams(null);
        if (params == null) return;
        try {
            params.put("clearDanmu", true);
            host.notifyHost("NOTIFY_SHOW_PAGE_DANMU", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts a task carrying the position onto the activity's main thread.
     */
    public static void scrollToPage(int position) {
        FBReader reader = getFBReader();
        if (reader == null) return;
        reader.runOnMainThread(new ReaderPvStatTask(position));
    }

    /**
     * Runs the hide task on the UI thread with the menu controller, which is null when no widget
     * is found.
     */
    public static void refreshPageView() {
        Activity activity = (Activity) getFBReader();
        if (activity == null) return;
        ReaderMenuController controller = getReaderMenuController();
        activity.runOnUiThread(new HideBottomLayoutTask(controller));
    }

    /**
     * Forwards the name as an interval-page event to the registered action callback, if one is
     * set.
     */
    public static void sendPageEvent(String eventName) {
        if (TextUtils.isEmpty(currentUrl)) return;
        ActionCallback callback = CallbackRegistry.sInstance.callback;
        if (callback != null) callback.onAction(ReaderEvent.EVENT_READER_INTERVAL_PAGE, eventName);
    }

    /**
     * Builds "cid:sourceId:hidden:position", with hidden written as "1" or "0"; for example,
     * position 3 of a hidden chapter ends in ":1:3". An out-of-range position, a missing directory
     * or a missing chapter gives "".
     */
    public static String getPageStatus(int position) {
        ChapterDirectory chapters = getChapterList();
        if (chapters == null || position < 0 || position >= chapters.chapters.size()) return "";
        ChapterItem2 item = chapters.getChapter(position);
        if (item == null) return "";
        return ImageUtils2.getCidAt(position) + ":" + item.sourceId + ":" + (item.isHidden() ? "1" : "0") + ":" + position;
    }

    /**
     * Expects a JSON array of objects with "url" and "title". Each entry renames the first chapter
     * whose id equals its url. A missing key throws and stops the loop, while renames already made
     * stay applied.
     */
    public static void applyCacheTitles(String json) {
        try {
            ChapterDirectory bookInfo = ReaderBookRepository.getInstance().readerData.directory;
            if (bookInfo == null) return;
            List<ChapterItem2> chapters = bookInfo.chapters;
            if (chapters == null || chapters.size() == 0) return;
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject entry = array.getJSONObject(i);
                if (entry == null) continue;
                String url = entry.getString("url");
                String title = entry.getString("title");
                for (int j = 0; j < chapters.size(); j++) {
                    ChapterItem2 item = chapters.get(j);
                    if (url != null && url.equals(item.chapterId)) {
                        item.chapterName = title;
                        break;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Gated by shouldShowAd, so nothing is sent while the menu is hidden, a chapter-end comment
     * exists, auto-scroll or its speed adjustment is active, or the ad mode is none. The delayed
     * guide is shown only after the host has been notified.
     */
    public static void notifyDanmuPage(ReaderPage page) {
        if (!shouldShowAd()) return;
        ReaderHost host = getReaderHost();
        if (host == null) return;
        host.notifyHost("NOTIFY_SHOW_PAGE_DANMU", buildDanmuParams(page));
        DanmuGuideController.getInstance().showDelayed();
    }

    /**
     * Any voice mode other than STOP counts as playing; a missing controller or manager gives
     * false.
     */
    public static boolean isVoicePlaying() {
        ReaderController controller = getReader();
        if (controller == null) return false;
        VoicePlayManager voice = controller.voicePlayManager;
        return voice != null && voice.getMode() != VoicePlayManager.PlayState.STOP;
    }

    /**
     * Reads a boolean flag from the "sp_novel" preferences file, defaulting to false.
     */
    public static boolean isNovelDayNightClicked() {
        Context context = getReader().context;
        SharedPreferences prefs = context.getSharedPreferences("sp_novel", 0);
        return prefs != null && prefs.getBoolean("KEY_NOVEL_LEGAL_DAYNIGHT_ISCLICKF", false);
    }

    public static boolean isDanmuUserOpen() {
        ReaderHost host = getReaderHost();
        if (host == null) return false;
        return (Boolean) host.query("DANMU_IS_USER_OPEN", null);
    }

    /**
     * Unlike isDanmuUserOpen, a failing query or cast is caught here and read as false.
     */
    public static boolean canShowLegalBannerAd() {
        ReaderHost host = getReaderHost();
        if (host == null) return false;
        try {
            return (Boolean) host.query("CHECK_CAN_SHOW_LEGAL_BANNER_AD", null);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The context is cast to Activity. A non-Activity context, like any other exception, is logged
     * and gives false.
     */
    public static boolean hasNotchInScreen(Context context) {
        try {
            return app.browser.model.ReaderHelper.hasNotch((Activity) context);
        } catch (Exception e) {
            Logger2.errorWithTag("ReaderUtility", "hasNotchInScreen Exception");
            return false;
        }
    }

    /**
     * This method and isVivoX7 each compare Build.MODEL, ignoring case, with one fixed model
     * string.
     */
    public static boolean isOppoR9() {
        return "OPPO R9km".equalsIgnoreCase(Build.MODEL);
    }

    public static boolean isVivoX7() {
        return "vivo X7".equalsIgnoreCase(Build.MODEL);
    }

    /**
     * Loads a vendor notch utility class by name through the context's class loader and calls its
     * getNotchSize method by reflection. When the class or method is absent or the call fails, {0,
     * 0} is returned.
     */
    public static int[] getNotchSize(Context context) {
        int[] size = new int[]{0, 0};
        try {
            Class clazz = context.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
            return (int[]) clazz.getMethod("getNotchSize").invoke(clazz);
        } catch (Exception ignored) {
            return size;
        }
    }

    /**
     * All five conditions must hold. The menu check comes first, so a hidden menu skips the
     * remaining lookups.
     */
    public static boolean shouldShowAd() {
        return isReaderMenuVisible() && !hasChapterEndComment()
                && !AutoScrollManager.autoScrolling
                && !AutoScrollManager.speedAdjusting
                && !CanvasAdController.getInstance().isModeNone();
    }

    /**
     * Null unless the library singleton is a ReaderLibrary.
     */
    public static LiteReaderActivity getLiteActivity() {
        ZLibrary library = ZLibrary.Instance();
        if (library != null && library instanceof ReaderLibrary) {
            return ((ReaderLibrary) library).getLiteReaderActivity();
        }
        return null;
    }

    /**
     * Expects an object with "menuUrl" and a "catalogList" array of url/title pairs. In each group
     * named by menuUrl, every pair renames the first element whose id equals the url. All groups
     * are checked rather than stopping at the first match.
     */
    public static void updateChapterTitle(String charpter) {
        if (charpter == null) return;
        try {
            JSONObject inputCatalog = new JSONObject(charpter);
            String url = inputCatalog.optString("menuUrl");
            JSONArray catalgList = inputCatalog.getJSONArray("catalogList");
            ChapterDirectory bookInfo = ReaderBookRepository.getInstance().readerData.directory;
            if (bookInfo == null || catalgList == null || url == null) return;
            List<TextSection> groups = bookInfo.groups;
            if (groups == null) return;
            for (TextSection group : groups) {
                if (url.equals(group.name)) {
                    List<ChapterItem2> chapterList = group.elements;
                    for (int index = 0; index < catalgList.length(); index++) {
                        JSONObject chapter = catalgList.getJSONObject(index);
                        if (chapter == null) continue;
                        String chapterName = chapter.getString("url");
                        String chapterDesc = chapter.getString("title");
                        for (int position = 0; position < chapterList.size(); position++) {
                            ChapterItem2 originChapter = chapterList.get(position);
                            if (chapterName != null && chapterName.equals(originChapter.chapterId)) {
                                originChapter.chapterName = chapterDesc;
                                break;
                            }
                        }
                    }
                    // Stores back the same list that was edited in place.
                    group.elements = chapterList;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Gives "" for an empty json or key and for unparseable json; a missing key also yields ""
     * through optString.
     */
    public static String getJsonString(String json, String key) {
        if (TextUtils.isEmpty(json)) return "";
        if (TextUtils.isEmpty(key)) return "";
        try {
            JSONObject object = new JSONObject(json);
            return object.optString(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Needs a non-empty "cid" and "content", although only "title" is written: the title goes to
     * the first chapter whose id equals cid. Missing fields read as "" through optString. Any
     * exception, including unparseable input, is printed and ignored.
     */
    public static void updatePiratedChapterCache(String charpter) {
        try {
            ChapterDirectory bookInfo = ReaderBookRepository.getInstance().readerData.directory;
            if (bookInfo == null) return;

            List<ChapterItem2> chapterList = bookInfo.chapters;
            if (chapterList == null || chapterList.size() == 0) return;

            JSONObject chapter = new JSONObject(charpter);
            String cid = chapter.optString("cid");
            String content = chapter.optString("content");
            String title = chapter.optString("title");
            if (TextUtils.isEmpty(cid) || TextUtils.isEmpty(content)) return;
            /** 赋值 title*/
            for (ChapterItem2 originChapter : chapterList) {
                if (cid.equals(originChapter.chapterId)) {
                    originChapter.chapterName = title;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新pager
     */
    public static void updatePageList(boolean includeCurrent) {
        // The current slot is refreshed only when requested; the four neighbouring slots always
        // are.
        ReaderController controller = getReader();
        if (controller == null) return;
        PageView view = controller.getPageView();
        if (view == null) return;
        if (includeCurrent) view.setVisible(PageDirection.current);
        view.setVisible(PageDirection.next);
        view.setVisible(PageDirection.previous);
        view.setVisible(PageDirection.more_previous);
        view.setVisible(PageDirection.more_next);
        ReaderPage page = getCurrentPageInfo();
        if (page != null) {
            page.freezeFlag = 0;
            // A page stays top once set. It also becomes top when nothing is loaded or loading has
            // reached the total. Example: loadedCount 3 of totalCount 3 sets isTop, while 1 of 3
            // leaves it unchanged.
            boolean top = page.isTop || page.loadedCount <= 0 || page.loadedCount >= page.totalCount;
            page.isTop = top;
        }
        // Redraws only after the visibility and top flags are settled.
        view.update();
        BannerAdController.getInstance();
    }


    /**
     * Compares the orientation option text with "landscape"; a missing library gives false.
     */
    public static boolean isLandscape() {
        ZLibrary library = ZLibrary.Instance();
        return library != null && library.getOrientationOption().getValue().equals("landscape");
    }


    /**
     * Routes a host command by name; unmatched names go to MessageDispatcher. Cases that use
     * return instead of break leave the whole method, which has the same effect here because
     * nothing follows the switch.
     */
    public static void handleNativeCommand(String method, String params) {
        FBReader reader;
        ZLAndroidWidget view;
        ReaderController controller;
        switch (method) {
            // In shift-page mode, the showAdOnUiThread flag is raised and the banner controller
            // moves to state 3. Otherwise, the reader controller's clear mode becomes 2.
            case "clear_banner_ad":
                if (ShiftPageViewController.isAdEnabled()) {
                    ShiftPageViewController.showAdOnUiThread = true;
                    BannerAdController.getInstance().shiftAd(3);
                } else {
                    controller = getReader();
                    if (controller != null) controller.setClearMode(2);
                }
                break;
            case "turn_to_next_page":
                goNextPage();
                break;

            // Repaints without marking the current slot visible again.
            case "resetAndRepaint":
                updatePageList(false);
                break;
            // A null payload marks the directory hidden and has the lite activity update its
            // catalog with a null list and the flag true.
            case "updateCatalogInfo":
                try {
                    ChapterDirectory bookInfo = ReaderBookRepository.getInstance().readerData.directory;
                    ChapterDirectory onlineChapterDirectory = ReaderBookRepository.getInstance().readerData.sourceDirectory;
                    if (bookInfo == null) return;
                    if (params == null) {
                        bookInfo.hidden = true;
                        if (getLiteActivity() != null)
                            getLiteActivity().updateCatalog(null, true);
                        return;
                    }
                    List<ChapterItem2> chapterList = bookInfo.chapters;
                    if (chapterList == null || chapterList.size() == 0) return;
                    List<ChapterItem2> onlineChapterList = null;
                    if (onlineChapterDirectory != null) {
                        onlineChapterList = onlineChapterDirectory.chapters;
                    }
                    // The payload is a JSON array of url/title objects. Each entry's url is
                    // compared only with the id of the list's first chapter.
                    JSONArray catalgList = new JSONArray(params);
                    // 最终更新的目录列表
                    List<String> newCatalogList = new ArrayList<>();
                    // fill chapters without an id first; once none is left, append the rest
                    boolean isEmpty = true;
                    for (int index = 0; index < catalgList.length(); index++) {
                        JSONObject chapter = catalgList.getJSONObject(index);
                        if (chapter == null) continue;
                        String chapterId = chapter.getString("url");
                        String chapterName = chapter.getString("title");

                        ChapterItem2 item = chapterList.get(0);
                        // Entries whose url equals the first chapter's id are skipped. Other
                        // entries first take over chapters whose id is still empty, in list order.
                        // The first entry that finds no empty slot is appended and ends this
                        // filling phase, so every later entry is appended directly. Example: two
                        // empty chapters and four entries give two fills and two appends. Appended
                        // chapters go into both directory lists as the same object.
                        if (TextUtils.isEmpty(item.chapterId) || !chapterId.equals(item.chapterId)) {
                            if (isEmpty) {
                                boolean isExist = false;
                                for (int i = 0; i < chapterList.size(); i++) {
                                    ChapterItem2 chapter2 = chapterList.get(i);
                                    if (TextUtils.isEmpty(chapter2.chapterId)) {
                                        chapter2.chapterId = chapterId;
                                        chapter2.chapterName = chapterName;
                                        isExist = true;
                                        break;
                                    }
                                }
                                if (!isExist) {
                                    ChapterItem2 newChapter = new ChapterItem2(false);
                                    newChapter.chapterId = chapterId;
                                    newChapter.chapterName = chapterName;

                                    chapterList.add(newChapter);
                                    if (onlineChapterList != null)
                                        onlineChapterList.add(newChapter);
                                    isEmpty = false;
                                }
                            } else {
                                ChapterItem2 newChapter = new ChapterItem2(false);
                                newChapter.chapterId = chapterId;
                                newChapter.chapterName = chapterName;
                                chapterList.add(newChapter);
                                if (onlineChapterList != null)
                                    onlineChapterList.add(newChapter);
                            }
                            // The names of all processed entries, whether filled or appended, are
                            // sent to the lite activity. A JSONException skips that update, while
                            // edits already made remain.
                            newCatalogList.add(chapterName);
                        }
                    }
                    if (getLiteActivity() != null)
                        getLiteActivity().updateCatalog(newCatalogList, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Replaces the whole group list with one section per entry, taking the title from
            // "title" and the name from "url". It then sets group mode 2 and asks the lite
            // activity to refresh.
            case "updateCatalogGroupInfo":
                try {
                    ChapterDirectory bookInfo = ReaderBookRepository.getInstance().readerData.directory;
                    if (bookInfo == null || params == null) return;
                    List<TextSection> groups = new ArrayList<>();
                    JSONArray catalgList = new JSONArray(params);
                    for (int index = 0; index < catalgList.length(); index++) {
                        JSONObject chapter = catalgList.getJSONObject(index);
                        if (chapter == null) continue;
                        String chapterId = chapter.getString("url");
                        String chapterName = chapter.getString("title");
                        TextSection groupSection = new TextSection();
                        groupSection.title = chapterName;
                        groupSection.name = chapterId;
                        groups.add(groupSection);
                    }
                    bookInfo.groups = groups;
                    bookInfo.groupMode = 2;
                    if (getLiteActivity() != null)
                        getLiteActivity().refreshCatalog();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Only the first group named by menuUrl is rebuilt. Each entry claims the first
            // chapter in the book list whose id is still empty and becomes a child of that group.
            // When no empty chapter remains, the entry is dropped. Example: three entries and two
            // empty chapters give a group of two.
            case "updateCatalogGroupChildInfo":
                if (params == null) return;
                try {
                    JSONObject json = new JSONObject(params);
                    String menuUrl = json.optString("menuUrl");
                    JSONArray catalgList = json.getJSONArray("catalogList");
                    ChapterDirectory bookInfo = ReaderBookRepository.getInstance().readerData.directory;
                    if (bookInfo == null || catalgList == null || menuUrl == null) return;
                    List<TextSection> groups = bookInfo.groups;
                    if (groups == null) return;
                    List<ChapterItem2> chapterList = bookInfo.chapters;
                    if (chapterList == null || chapterList.size() == 0) return;
                    for (TextSection group : groups) {
                        if (!menuUrl.equals(group.name)) continue;
                        List<ChapterItem2> children = new ArrayList<>();
                        for (int index = 0; index < catalgList.length(); index++) {
                            JSONObject chapter = catalgList.getJSONObject(index);
                            if (chapter == null) continue;
                            String chapterName = chapter.getString("url");
                            String chapterDesc = chapter.getString("title");
                            for (int i = 0; i < chapterList.size(); i++) {
                                ChapterItem2 chapter2 = chapterList.get(i);
                                if (TextUtils.isEmpty(chapter2.chapterId)) {
                                    chapter2.chapterId = chapterName;
                                    chapter2.chapterName = chapterDesc;
                                    children.add(chapter2);
                                    break;
                                }
                            }
                        }
                        group.setElements(children);
                        break;
                    }
                    if (getLiteActivity() != null)
                        getLiteActivity().refreshCatalog();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // "dataType" picks the handler for the "cacheData" string: 0 renames chapters from an
            // array, 1 renames within a group, and 2 applies a single chapter's title. Other
            // values, and any exception, do nothing.
            case "updatePiratedReaderCacheInfo":
                try {
                    JSONObject json = new JSONObject(params);
                    int type = json.optInt("dataType");
                    String response = json.optString("cacheData");
                    switch (type) {
                        case 0:
                            applyCacheTitles(response);
                            break;
                        case 1:
                            updateChapterTitle(response);
                            break;
                        case 2:
                            updatePiratedChapterCache(response);
                            break;
                    }
                } catch (Exception ignored) {
                }
                break;
            // Shows the raw params in a dialog with one close button; skipped when there is no
            // lite activity.
            case "show_debug_dialog": {
                if (getLiteActivity() == null) break;
                AlertDialog.Builder builder = new AlertDialog.Builder(getLiteActivity());
                builder.setTitle("Transmessage").setMessage(params);
                builder.setPositiveButton("关闭", new DebugDialogCloseListener());
                builder.show();
                break;
            }

            case "finish_bdreader":// lite 退出

                LiteReaderActivity activity = getLiteActivity();
                if (activity != null) activity.finishReader();
                break;
            case "finish_fbreader":

                reader = getFBReader();
                if (reader != null) reader.finish();
                break;
            // Shift-page mode loads the next chapter; otherwise the widget is reset and repainted.
            case "7daysfree": {
                if (ShiftPageViewController.isAdEnabled()) {
                    ShiftPageViewController pageView = getPageView();
                    if (pageView != null) pageView.loadNextChapter();
                } else {
                    view = getReaderWidget();
                    if (view == null) return;
                    view.reset();
                    view.repaint();
                }
                break;
            }
            // In shift-page mode, params is a page position and an ad page is inserted there,
            // unless the position equals the last chapter's index. Otherwise, params is an ad
            // state passed to the canvas controller; the log text lists 0 show, 1 to, 2 from and 3
            // hide. Parse errors are printed.
            case "adShowState":
                if (ShiftPageViewController.isAdEnabled()) {
                    try {
                        int pos = Integer.parseInt(params);
                        ShiftPageViewController pageView = getPageView();
                        if (pageView == null || pageView.overlayView == null) return;
                        ChapterDirectory chapterList = getChapterList();
                        if (chapterList == null) return;
                        if (pos != chapterList.chapters.size() - 1) {
                            pageView.adapter.insertAdPage(pos);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        int pos = Integer.parseInt(params);
                        Logger2.debugWithTag("adInside", "s5 : host notify ad show State：0-show 1-to 2-from 3-hide " + pos);
                        CanvasAdController.getInstance().shiftAd(pos);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            // Refreshes the main menu on the UI thread; leaves when no activity is found.
            case "reader_update_offline_entrance":
                Activity activity2 = (Activity) getFBReader();
                if (activity2 == null) {
                    return;
                }
                ReaderMenuController helper = getReaderMenuController();
                activity2.runOnUiThread(new MainMenuRefreshTask(helper));
                break;
            case "show_hypertext_ad":
                HyperLinkTextManager.setShowHypertext(params);
                break;
            // The word list is cleared before parsing, so a bad payload leaves it empty.
            // "page_limit" must parse as an int, or the words are not loaded.
            case "request_word_data":
                HyperLinkTextManager.hyperlinkWords.clear();
                try {
                    JSONObject jsonObject = new JSONObject(params);
                    HyperLinkTextManager.pageLimit = Integer.parseInt(jsonObject.optString("page_limit"));
                    JSONArray wordsArray = jsonObject.optJSONArray("list");
                    if (wordsArray != null) {
                        int count = wordsArray.length();
                        List<String> wordProps = new ArrayList<>(count);
                        for (int i = 0; i < count; i++) {
                            wordProps.add(wordsArray.optString(i));
                        }
                        HyperLinkTextManager.hyperlinkWords.addAll(wordProps);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "bookRecommendMetaData":
                activity = getLiteActivity();
                if (activity != null) {
                    activity.setRecommendMetaData(params);
                }
                break;
            case "jump_chapter_for_lite": // 通知lite阅读器跳转目录
                activity = getLiteActivity();
                if (activity != null) {
                    activity.jumpToChapter(params, 0);
                }
                break;
            case "buy_success_to_refresh_reader": // 刷新阅读器
                reader = getFBReader();
                if (reader != null) {
                    reader.refreshAfterPurchase();
                }
                break;
            case "update_vip_menu":
                reader = getFBReader();
                if (reader == null) return;
                ReaderMenuController menuController = getReaderMenuController();
                reader.runOnUiThread(new VoicePauseRunnable(menuController));
                break;
            // Both host messages hide the chapter-tail ad by moving it to state 3.
            case "HIDE_CHAPTER_TAIL_AD_WHEN_NO_AD":
            case "HIDE_CHAPTER_TAIL_AD_WHEN_EMPTY":
                ChapterTailAd.getInstance().shiftAd(3);
                break;
            // Reloads the activity's content, then closes its menu.
            case "reload":
                reader = getFBReader();
                if (reader != null) {
                    reader.reload();
                    reader.dismissMenu();
                }
                break;

            case "updateAdBitmap":
                CanvasAdController.getInstance().loadAdBitmap();
                break;
            case "callshowlastpage":
                LastPageHelper.showCachedLastPage();
                break;
            default:
                MessageDispatcher.getInstance().dispatch(method, params);
                break;
        }
    }


    /**
     * Picks the record's book info when present, else the origin chapter's. Author and cover are
     * then copied from the origin into it, and the item is set to that same object, so item and
     * source share it. Nothing changes when neither holds book info.
     */
    public static void copyChapterInfo(ChapterItem2 item, ReadRecord wrapper, ChapterItem2 origin) {
        BookInfo2 offsetInfo = null;
        if (wrapper == null || wrapper.bookInfo == null) {
            if (origin != null) {
                BookInfo2 info = origin.bookInfo;
                if (info != null) offsetInfo = info;
            }
        } else {
            offsetInfo = wrapper.bookInfo;
        }
        if (offsetInfo == null) return;
        if (origin != null) {
            BookInfo2 oiginInfo = origin.bookInfo;
            if (oiginInfo != null) {
                offsetInfo.author = oiginInfo.author;
                offsetInfo.cover = oiginInfo.cover;
            }
        }
        item.bookInfo = offsetInfo;
    }

    /**
     * Only two keys are answered; any other key, and an empty key, gives null.
     */
    public static String getReaderParam(String key) {
        if (TextUtils.isEmpty(key)) return null;
        switch (key) {
            // In shift-page mode, it scans the visible list rows from the first visible position
            // and answers "1" if any adapter item is an ad page; missing views or a missing host
            // give "0". Otherwise the answer mirrors CanvasAdController's isModeNone.
            case "is_ad_showing":
                boolean adVisible = false;
                if (ShiftPageViewController.isAdEnabled()) {
                    ShiftPageViewController pageView = getPageView();
                    if (pageView == null) return "0";
                    if (pageView.listView == null) return "0";
                    if (pageView.overlayView == null) return "0";
                    if (getReaderHost() == null) return "0";
                    int start = pageView.listView.getFirstVisiblePosition();
                    int end = pageView.listView.getChildCount();
                    for (int i = 0; i < end; i++) {
                        ReaderPage page = pageView.adapter.getItem(start + i);
                        if (page != null && page.state == PageState.AD) {
                            adVisible = true;
                            break;
                        }
                    }
                } else {
                    adVisible = CanvasAdController.getInstance().isModeNone();
                }
                return adVisible ? "1" : "0";
            // The chapter index comes from the shift view's position or from the current page's
            // pageIndex. The result is the chapter's id, falling back to the "cid" field of its
            // extraInfo JSON.
            case "cid":
                PageModelList chapterList = getBookModel();
                if (chapterList == null || chapterList.directory == null) return null;
                int pageIndex = 0;
                if (ShiftPageViewController.isAdEnabled() && getPageView() != null) {
                    pageIndex = getPageView().getCurrentPosition();
                } else {
                    AdConfig2 bookModel = getCurrentAdConfig();
                    if (bookModel == null) return null;
                    ReaderPage page = bookModel.getCurrentPage();
                    if (page == null) return null;
                    pageIndex = page.pageIndex;
                }
                ChapterItem2 charpter = chapterList.directory.getChapter(pageIndex);
                String result = null;
                if (charpter == null) return result;
                result = !TextUtils.isEmpty(charpter.chapterId) ? charpter.chapterId
                        : getJsonString(charpter.extraInfo, "cid");
                return result;
            default:
                return null;
        }
    }

    /**
     * Only the exact answer "1" counts as true.
     */
    public static boolean needShowAd(String cid) {
        ReaderHost host = getReaderHost();
        if (host == null) return false;
        String callbackValue = host.queryString("need_show_ad", cid);
        return "1".equals(callbackValue);
    }

    public static String callDanmuMethod(String method, String param) {
        ReaderHost host = getReaderHost();
        if (host == null) return null;
        return host.queryString(method, param);
    }

    /**
     * Layout sum plus the ad config's layout offset; a non-positive sum gives 0 without adding the
     * offset. Example: sum 200 and offset 30 give 230.
     */
    public static int getSectionTotal(ReaderPage page) {
        if (page == null) return 0;
        int total = getTotalLayoutHeight(page);
        if (total <= 0) return 0;
        AdConfig2 adConfig2 = getCurrentAdConfig();
        total += adConfig2 == null ? 0 : adConfig2.getLayoutOffset();
        return total;
    }

    /**
     * Null unless the controller's render thread is an AdConfig2.
     */
    public static AdConfig2 getCurrentAdConfig() {
        ReaderController controller = getReader();
        RenderThread adBook;
        if (controller == null || (adBook = controller.renderThread) == null || !(adBook instanceof AdConfig2))
            return null;
        return (AdConfig2) adBook;
    }

    public static JSONObject buildCurrentDanmuParams() {
        return buildDanmuParams(null);
    }

    /**
     * Produces gid, cid and the paragraph indexes of the page's first ("si") and last ("ei")
     * lines, using the current page when none is given. An index stays 0 when the cursor or its
     * content is missing or is not a TextParagraph. Any exception, such as from a missing
     * controller or page, gives null.
     */
    public static JSONObject buildDanmuParams(ReaderPage page) {
        try {
            ReaderController controller = getReader();

            if (page == null) page = getCurrentPageInfo();
            String gid = null;
            if (controller.book != null) {
                gid = controller.book.getNovelId();
            }
            String cid = controller.getChapterId();
            // 当前页第一行段落绑定段落的序号
            int firstPageParagraphIndex = 0;
            // 当前页最后一行段落绑定段落的序号
            int lastPageParagraphIndex = 0;
            if (page.startCursor != null && page.startCursor.content != null) {
                if (page.startCursor.content instanceof TextParagraph) {
                    firstPageParagraphIndex = ((TextParagraph) page.startCursor.content).paragraphIndex;
                }
            }
            if (page.endCursor != null && page.endCursor.content != null) {
                if (page.endCursor.content instanceof TextParagraph) {
                    lastPageParagraphIndex = ((TextParagraph) page.endCursor.content).paragraphIndex;
                }
            }
            JSONObject params = new JSONObject();
            params.put("gid", gid);
            params.put("cid", cid);
            params.put("si", firstPageParagraphIndex);
            params.put("ei", lastPageParagraphIndex);
            return params;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Goes from the controller to its ad config to the model list; any missing link gives null.
     * getChapterList and getExtraChapterList build on this.
     */
    public static PageModelList getBookModel() {
        ReaderController controller = getReader();
        if (controller == null) return null;
        AdConfig2 adConfig2 = controller.getAdConfig();
        if (adConfig2 == null)
            return null;
        return adConfig2.modelList;
    }

    public static ChapterDirectory getChapterList() {
        PageModelList bookModel = getBookModel();
        if (bookModel == null) return null;
        return bookModel.directory;
    }

    public static ChapterDirectory getExtraChapterList() {
        PageModelList bookModel = getBookModel();
        if (bookModel == null) return null;
        return bookModel.sourceDirectory;
    }

    /**
     * Returns the stored read seconds plus the host's seconds. Only while voice is playing and a
     * start time is set, the current listening span is added too. Example: a span of 2500 s is
     * capped at 1800, while a span of 600 s is added whole.
     */
    public static long getReadDurationSeconds() {
        ReaderController controller = getReader();
        ReaderHost host = ReaderManager.getInstance(controller.context).launcher;
        long accumulatedSeconds = AdConfig2.totalReadSeconds;
        if (controller.voicePlayManager.getMode() == VoicePlayManager.PlayState.PLAYING && VoicePlayManager.playStartTime != 0) {
            long SECONDS = 1000L;
            long startTimestamp = VoicePlayManager.playStartTime;
            long playSecondsRaw = (System.currentTimeMillis() - startTimestamp) / SECONDS;
            // a single listening session counts for at most 30 minutes
            long MINUTES = 60, _REAL_MAX_SECONDS_ONCE = 30 * MINUTES;
            long playSeconds = playSecondsRaw >= _REAL_MAX_SECONDS_ONCE ? _REAL_MAX_SECONDS_ONCE : playSecondsRaw;
            accumulatedSeconds += playSeconds;
        }
        if (host != null) accumulatedSeconds += host.getReadSeconds();
        return accumulatedSeconds;
    }

    /**
     * Null when the controller or its page view is missing.
     */
    public static ZLAndroidWidget getReaderWidget() {
        ReaderController controller = getReader();
        if (controller == null) return null;
        ZLAndroidWidget widget = controller.getPageView();
        if (widget == null) return null;
        return widget;
    }

    /**
     * Uses the same library check as getLiteActivity but returns the main reader activity.
     */
    public static FBReader getFBReader() {
        ZLibrary library = ZLibrary.Instance();
        if (library == null || !(library instanceof ReaderLibrary))
            return null;
        return ((ReaderLibrary) library).getFBReader();
    }

    /**
     * Casts the static host instance; gives null when none is set.
     */
    public static ReaderController getReader() {
        return (ReaderController) app.reader.callback.ReaderHost.instance;
    }

    /**
     * This method and getDimen34dp read fixed dimensions through the library held by ReaderHolder.
     */
    public static int getDimen52_5dp() {
        return ((ReaderLibrary) ReaderHolder.mInstance).getDimensionPixelSize(R.dimen.dimen_52_5dp);
    }

    public static int getDimen34dp() {
        return ((ReaderLibrary) ReaderHolder.mInstance).getDimensionPixelSize(R.dimen.dimen_34dp);
    }

    /**
     * Returns 0 when there is no host or the query or cast fails.
     */
    public static int getResColor(String colorKey) {
        ReaderHost host = getReaderHost();
        if (host == null) return 0;
        try {
            return (Integer) host.query("GET_NOVEL_RES_COLOR", colorKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Null when the host is missing or the query or cast fails.
     */
    public static Drawable getNovelDrawable(String id) {
        ReaderHost container = getReaderHost();
        if (container == null) return null;
        try {
            return (Drawable) container.query("GET_NOVEL_RES_DRAWABLE", id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * "defaultDark" gives black. The listed themes return the reader's page background. Any other
     * theme, a missing controller, or any exception, including a null theme name, gives white.
     */
    public static int getThemeColor(Context context) {
        try {
            ReaderController controller = getReader();
            if (controller == null) return Color.WHITE;
            String theme = controller.getThemeName();
            if (theme.equalsIgnoreCase("defaultDark")) {
                return Color.BLACK;
            } else if (theme.equalsIgnoreCase("simple") || theme.equalsIgnoreCase("eye_friendly")
                    || theme.equalsIgnoreCase("parchment") || theme.equalsIgnoreCase("memory")
                    || theme.equalsIgnoreCase("gray")
                    || theme.equalsIgnoreCase("darkyellow")
                    || theme.equalsIgnoreCase("lite_green")
                    || theme.equalsIgnoreCase("lite_yellow")
                    || theme.equalsIgnoreCase("lite_pick")
                    || theme.equalsIgnoreCase("lite_gray")
                    || theme.equalsIgnoreCase("lite_brown")
            ) {
                // The theme's background option text is parsed into a color int.
                return ImageUtils.parseColor(controller.getColorProfile().BackgroundOption.get());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Color.WHITE;
    }

    /**
     * Needs the widget's context; without it, the network counts as unavailable.
     */
    public static boolean isNetworkAvailable() {
        Context context = getContext();
        if (context == null) return false;
        return ImageUtils2.isNetworkAvailable(context);
    }

    /**
     * 获取 activity
     */
    public static Activity getActivity() {
        // Null when the library is missing or has no activity; the cast expects a ReaderLibrary.
        ReaderLibrary library = (ReaderLibrary) ZLibrary.Instance();
        if (library != null && library.getActivity() != null)
            return library.getActivity();
        return null;
    }

    /**
     * Returns the first child, or null for a null or empty group.
     */
    public static View getFirstChild(ViewGroup group) {
        if (group != null && group.getChildCount() > 0) {
            return group.getChildAt(0);
        }
        return null;
    }

    /**
     * Runs under the class lock: it creates the map if needed, merges the callback's menu
     * parameters and sets "feeditem" when non-empty. The shared map itself is returned, and values
     * from earlier calls stay unless they are overwritten.
     */
    public static Map<String, String> buildParamMap() {
        synchronized (ReaderHelper.class) {
            if (paramMap == null) {
                paramMap = new HashMap<String, String>();
            }
            ReaderMenuCallback cb = callback;
            if (cb != null) {
                ReaderMenuCallback typed = cb;
                Map<String, String> params = typed.getMenuParams();
                if (!params.isEmpty()) {
                    paramMap.putAll(params);
                }
            }
            if (!TextUtils.isEmpty(feedItem)) {
                paramMap.put("feeditem", feedItem);
            }
        }
        return paramMap;
    }

    /**
     * The page widget is a SurfaceView, so its context is used; null when there is no widget.
     */
    public static Context getContext() {
        SurfaceView view = getReaderWidget();
        if (view == null) return null;
        return view.getContext();
    }

    /**
     * Splits the host status on ":". A single part is returned as is. Two parts become a prefix
     * and an end time in seconds for formatFreeTime. Three or more parts return the raw status.
     * Example: "P:5000" calls formatFreeTime("P", 5000).
     */
    public static String getFreeTimeText() {
        ReaderHost container = getReaderHost();
        if (container == null) return "";
        String status = container.getRawStatus();
        if (TextUtils.isEmpty(status)) return "";
        String[] splits = status.split(":");
        if (splits.length == 1) {
            return status;
        } else if (splits.length == 2) {
            long endTime = parseLongOr(splits[1]);
            return formatFreeTime(splits[0], endTime);
        }
        return status;
    }

    /**
     * Returns the bare prefix when there is no context, and null when 60 seconds or less remain.
     */
    public static String formatFreeTime(String prefix, long endTimeSeconds) {
        Context context = getContext();
        if (context == null) return prefix;
        String header = JsStringUtil.ChapterSourceStrings.newBuilderOf(prefix).append(context.getResources().getString(R.string.bdreader_free_doc_prefix)).toString();
        long currentTimeSeconds = System.currentTimeMillis() / 1000;
        long diffTime = endTimeSeconds - currentTimeSeconds;
        if (diffTime <= 60) return null;
        StringBuilder builder = new StringBuilder();
        // Examples: 150 s left gives 2 minutes and the text header, "2" and the minute unit. 3700
        // s gives 61 minutes, which becomes 1 hour and 1 minute and is formatted as hours with
        // minutes.
        long minutes = diffTime / 60;
        String minuteText = context.getResources().getString(R.string.bdreader_free_doc_minute);
        if (minutes < 60) return builder.append(header).append(minutes).append(minuteText).toString();
        long hours = minutes / 60;
        minutes -= hours * 60;
        String hourText = context.getResources().getString(R.string.bdreader_free_doc_hour);
        if (hours < 24)
            return JsStringUtil.ChapterSourceStrings.formatTimeUnit(builder.append(header).append(hours), minutes, minuteText);
        // Example: 90000 s gives 1500 minutes and 25 hours, which become 1 day and 1 hour and are
        // formatted as days with the leftover hours.
        long days = hours / 24;
        hours -= days * 24;
        String dayText = context.getResources().getString(R.string.bdreader_free_doc_day);
        return JsStringUtil.ChapterSourceStrings.formatTimeUnit(builder.append(header).append(days), hours, hourText);
    }

    /**
     * Gives -1 for empty or non-numeric text; with a context, formatFreeTime then sees a past end
     * time and returns null.
     */
    public static long parseLongOr(String text) {
        long result = -1;
        if (!TextUtils.isEmpty(text)) {
            try {
                result = Long.valueOf(text);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * True only when the host value for "freezeState" is exactly "1"; a null value gives false.
     */
    public static boolean isFrozen() {
        String value = getHostValue("freezeState");
        return TextUtils.equals("1", value);
    }

    public static String getHostValue(String key) {
        ReaderHost container = getReaderHost();
        if (container == null) return null;
        return container.getValue(key);
    }

    /**
     * Turn-page notices and scroll states reach the host as strings through callDanmuMethod, and
     * these helpers ignore its reply.
     */
    public static void notifyTurnPageOn() {
        callDanmuMethod("reader_on_turn_page", String.valueOf(1));
    }

    public static void notifyTurnPageOff() {
        callDanmuMethod("reader_on_turn_page", String.valueOf(0));
    }

    public static void notifyScrollState(int state) {
        callDanmuMethod("reader_onScrollStateChanged", String.valueOf(state));
    }

    /**
     * Uses the same lock and map as buildParamMap; empty keys or values are ignored rather than
     * stored.
     */
    public static void putSharedParam(String key, String value) {
        synchronized (ReaderHelper.class) {
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                return;
            }
            if (paramMap == null) {
                paramMap = new HashMap<String, String>();
            }
            paramMap.put(key, value);
        }
    }

    public static boolean isDefaultDarkTheme() {
        ReaderController controller = getReader();
        if (controller == null) return false;
        return "defaultDark".equals(controller.getThemeName());
    }

    /**
     * Needs a live controller and host; the retry value is passed through unchanged.
     */
    public static void sendReaderEvent(String event, String params, int retry) {
        if (getReader() == null) return;
        ReaderHost container = getReaderHost();
        if (container == null) return;
        container.notifyHost3(event, params, retry);
    }

    /**
     * Zeroes the canvas ad controller's elapsed time and turn count, and moves each of the two ads
     * to state 3 when its mode is none. It then hides the loading view one second later on the SDK
     * handler.
     */
    public static void resetPageState() {
        CanvasAdController.getInstance().elapsedTime = 0L;
        CanvasAdController.getInstance().pageTurnCount = 0L;
        if (CanvasAdController.getInstance().isModeNone()) {
            CanvasAdController.getInstance().shiftAd(3);
        }
        if (ChapterTailAd.getInstance().isModeNone()) {
            ChapterTailAd.getInstance().shiftAd(3);
        }
        SdkRuntime.getHandler().postDelayed(new HideLoadingTask(), 1000L);
    }

    /**
     * Counts a turn, plus a tail-ad retry when that counter is enabled. Once the count passes
     * interval, the canvas controller advances as many times as the next multiple of the threshold
     * above the count, and the counter restarts at 0. Example: threshold 5 and count 7 give (7 / 5
     * + 1) * 5 = 10 advances. A threshold of 0 or less falls back to 5.
     */
    public static void onPageTurned() {
        requestCount++;
        PageAdCounter tailAdController = PageAdCounter.getInstance();
        if (tailAdController.enabled) {
            tailAdController.retryCount++;
        }
        if (requestCount > interval) {
            int threshold = CanvasAdController.getInstance().getEffectiveThreshold();
            if (threshold <= 0) threshold = 5;
            int count = ((requestCount / threshold) + 1) * threshold;
            for (int index = 0; index < count; index++) {
                CanvasAdController.getInstance().advancePosition(true);
            }
            requestCount = 0;
        }
    }

    /**
     * True when the turn count is a positive multiple of interval and both limits are positive.
     * Example: interval 3 with count 6 gives true, and count 7 gives false.
     */
    public static boolean shouldRefresh() {
        if (requestCount > 0 && interval > 0 && frequency > 0) {
            if (requestCount % interval == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false without a host or model, or when the chapter index is pending in the panel.
     * The report key is the chapter's "cid" from extraInfo, or else its book info name; an empty
     * key gives false.
     */
    public static boolean tryReportPage(int chapterIndex, long pageOffset, boolean shouldReport) {
        ReaderHost dispatcher = ReaderManager.getInstance(getReader().context).launcher;
        PageModelList chapterList = getBookModel();
        ReaderPanel pager = getWidgetPager();
        ArrayList<Integer> list = pager != null ? pager.pendingIds : null;
        if (dispatcher == null || chapterList == null || (list != null ? list.contains(chapterIndex) : false))
            return false;
        ChapterDirectory baseBookInfo = chapterList.directory;
        if (baseBookInfo == null) return false;
        ChapterItem2 chapter = baseBookInfo.getChapter(chapterIndex);
        if (chapter == null) return false;
        String reportParam = getJsonString(chapter.extraInfo, "cid");
        if (TextUtils.isEmpty(reportParam)) {
            BookInfo2 downloadInfo = chapter.bookInfo;
            if (downloadInfo != null) reportParam = downloadInfo.name;
        }
        if (TextUtils.isEmpty(reportParam)) return false;
        try {
            // The chapter is marked visited before the threshold checks, so it is marked even when
            // no report follows.
            dispatcher.markChapterVisited(chapterIndex);
            int threshold = CanvasAdController.getInstance().getEffectiveThreshold();
            // Rejects a non-positive threshold, a negative offset, and the very first page (offset
            // 0 in chapter 0).
            if (threshold <= 0 || pageOffset < 0 || pageOffset == 0 && chapterIndex == 0)
                return false;
            boolean report;
            // On refresh turns, shift-page mode reports once the offset reaches the threshold.
            // Canvas mode reports when the absolute page-turn count is a multiple of frequency,
            // which shouldRefresh has already required to be positive.
            if (shouldRefresh()) {
                long counter = Math.abs(CanvasAdController.getInstance().pageTurnCount);
                report = ShiftPageViewController.isAdEnabled() ? pageOffset >= threshold
                        : (counter % frequency == 0);
                if (report && shouldReport) {
                    dispatcher.reportChapter(reportParam);
                }
                return report;
            } else {
                // Otherwise, canvas mode needs the offset to be a multiple of the threshold, and
                // offset 0 counts only after the threshold was reached. Example: threshold 5 with
                // offset 10 reports, while offset 7 does not. The host is called only when
                // shouldReport is set, but the decision is returned either way.
                if (ShiftPageViewController.isAdEnabled()) {
                    report = pageOffset >= threshold;
                } else {
                    report = (pageOffset > 0 || CanvasAdController.getInstance().thresholdReached)
                            && (pageOffset % threshold == 0);
                }
                if (report && shouldReport) {
                    dispatcher.reportChapter(reportParam);
                }
                return report;
            }
        } catch (Exception e) {
            Logger2.errorWithTag("ReaderUtility", e.getMessage());
        }
        return false;
    }

    /**
     * Null when no widget is found.
     */
    public static ReaderPanel getWidgetPager() {
        ZLAndroidWidget widget = getReaderWidget();
        if (widget != null) {
            return widget.getReaderPanel();
        }
        return null;
    }

    /**
     * The instanceof test also rejects a null widget.
     */
    public static ReaderMenuController getReaderMenuController() {
        ReaderLibrary library = (ReaderLibrary) ZLibrary.Instance();
        if (library == null) return null;
        ZLAndroidWidget widget = library.getWidget();
        if (!(widget instanceof ZLAndroidWidget)) return null;
        ReaderMenuController controller = widget.getAnimationProvider();
        return controller;
    }

    /**
     * Like getSectionTotal but capped at remain, and a non-positive sum returns remain instead of
     * 0. Example: sum 300, offset 20 and remain 250 give 250.
     */
    public static int getLimitedCount(ReaderPage page, int remain) {
        if (page == null) return 0;
        int total = getTotalLayoutHeight(page);
        if (total <= 0) return remain;
        AdConfig2 adConfig2 = getCurrentAdConfig();
        total += adConfig2 == null ? 0 : adConfig2.getLayoutOffset();
        total = Math.min(total, remain);
        return total;
    }

    /**
     * True when the last accepted call lies strictly between 0 and windowMillis ago. The stamp is
     * updated only on a false result, so a burst is measured from its first accepted call.
     * Example: with a 500 ms window, calls at 0, 200 and 600 ms give false, true, false.
     */
    public static boolean isTooFrequent(long windowMillis) {
        boolean result = false;
        long now = System.currentTimeMillis();
        long window = now - lastTimeMillis;
        if (0L < window && window < windowMillis) {
            result = true;
        } else {
            lastTimeMillis = now;
        }
        return result;
    }

    public static boolean hasChapterEndComment() {
        ReaderController controller = getReader();
        return controller != null && controller.adConfig != null && controller.adConfig.hasEndComment();
    }

    /**
     * Null at any missing link; the bounds check is left to the directory's getChapter.
     */
    public static ChapterItem2 getChapterAt(int position) {
        PageModelList model = getBookModel();
        if (model == null) return null;
        ChapterDirectory dir = model.directory;
        if (dir == null) return null;
        return dir.getChapter(position);
    }

    /**
     * Asks the host for a view only while the reader is in the foreground, keyed by the book id
     * and the cid of the current page's chapter. If a put fails, the partly filled query is still
     * sent; a failed query or cast gives null.
     */
    public static View getChapterEndCommentView() {
        if (!isReaderRunning()) return null;
        ReaderController controller = getReader();
        if (controller == null) return null;
        Book book = controller.book;
        if (book == null) return null;
        String gid = book.getNovelId();
        ReaderPage current = getCurrentPageInfo();
        if (current == null) return null;
        String chapterIndex = ImageUtils2.getCidAt(current.chapterIndex);
        ReaderHost container = getReaderHost();
        if (container == null) return null;
        JSONObject query = new JSONObject();
        try {
            query.put("gid", gid);
            query.put("cid", chapterIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
        View endCommentView = null;
        try {
            endCommentView = (View) container.query("GET_CHAPTER_END_COMMENT_VIEW", query);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return endCommentView;
    }

    /**
     * Goes from the controller to its context and then to the ReaderManager launcher. Many helpers
     * here depend on this lookup and do nothing when it gives null.
     */
    public static ReaderHost getReaderHost() {
        ReaderController controller = getReader();
        if (controller != null) {
            Context context = controller.context;
            if (context != null) {
                ReaderManager manager = ReaderManager.getInstance(context);
                if (manager != null) return manager.launcher;
            }
        }
        return null;
    }

    /**
     * Needs both the activity and a widget context; the toast type comes from config and defaults
     * to "normal".
     */
    public static void showToast(String message) {
        FBReader library = getFBReader();
        Context context = getContext();
        if (context == null || library == null) return;
        ImageUtils2.logEvent(context, ConfigString.getString("toastType").getOrDefault("normal").getValue(), message);
    }

    /**
     * Reads the toast type and error message from config keys, each with a fallback value.
     */
    public static void showNetworkErrorToast(Context context) {
        if (context == null) return;
        ImageUtils2.logEvent(context, ConfigString.getString("toastType").getOrDefault("normal").getValue(), ConfigString.getString("errorMessage").getOrDefault("wifiDataError").getValue());
    }

    /**
     * Auto-scroll keeps the screen on regardless of OS version or settings. Before Marshmallow
     * nothing more happens. From Marshmallow on, the read-time setting keeps the screen on
     * indefinitely when it is Never, or else for the setting's value.
     */
    public static void handleReaderLifecycle() {
        FBReader reader = getFBReader();
        if (reader == null) return;
        if (AutoScrollManager.autoScrolling) {
            reader.keepScreenOn();
            return;
        }
        ReaderController controller = getReader();
        if (!ImageUtils2.isMarshmallowOrLater()) return;
        if (controller == null) return;
        InternalRunnable listView = controller.readTimeSetting.getMode();
        if (listView == InternalRunnable.Never) {
            reader.keepScreenOn();
        } else {
            reader.keepScreenOnFor(listView.value);
        }

    }

    public static int getThemeColorForPage(int position) {
        return CanvasAdController.getInstance().getEffectiveThreshold();
    }

    /**
     * Null when there is no widget.
     */
    public static ShiftPageViewController getPageView() {
        ZLAndroidWidget view = getReaderWidget();
        return view == null ? null : view.getPageRenderer();
    }

    public static BookInfo getBookInfo() {
        FBReader reader = getFBReader();
        return reader == null ? null : reader.getBookInfo();
    }

    /**
     * Shift-page mode reads the top page from the singleton view; otherwise the current page of
     * the ad config is used.
     */
    public static ReaderPage getCurrentPageInfo() {
        if (ShiftPageViewController.isAdEnabled()) {
            ShiftPageViewController pageView = ShiftPageViewController.getInstance();
            return pageView == null ? null : pageView.getTopPage();
        } else {
            AdConfig2 bookModel = getCurrentAdConfig();
            return bookModel == null ? null : bookModel.getCurrentPage();
        }
    }

    /**
     * Joins the page index and chapter index; for example, page 4 of chapter 2 gives "4:2".
     */
    public static String getChapterId(ReaderPage page) {
        if (page == null) return null;
        return page.pageIndex + ":" + page.chapterIndex;
    }

    /**
     * Exceptions count as not running.
     */
    public static boolean isReaderRunning() {
        try {
            FBReader reader = getFBReader();
            return reader != null && reader.isForeground();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
