/*
 * Routes scheme and JavaScript-bridge actions for the novel reader. invoke reads the action from
 * the request and tries exact-case names first, then lower-cased names; most handlers reply
 * through NovelShelfUtils with a status code, and "open" and "opensubpage" build an Intent that a
 * shared launch step starts. Transcoded third-party books follow a fixed path: transReaderOpen or
 * the opentranstonareader action calls openHijackReader to fill ReaderDataHolder.repository and
 * hand the book to the reader. onTransReaderCallback then asks the page bridge for a catalog or
 * chapter, and onTransReaderMessage matches each answer to its pending action and passes the data
 * to the reader, the open load request or ChapterCache. State is shared through statics such as
 * ReaderSession, ChapterCache, PiratedNovelBridge and followCallback, so each call sees what an
 * earlier call stored.
 */
package app.novel.reader2;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import app.core.SdkRuntime;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;
import com.baidu.searchbox.feed.FeedDurationListener;
import com.baidu.searchbox.novel.view.activity.NovelAdJiliVideoActivity;
import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;
import com.baidu.searchbox.story.piratedwebsite.NovelPiratedDialogActivity;
import com.example.novelaarmerge.R;

import app.novel.net.core.SchemeRequest;
import app.novel.net.core.ResultCode.SchemeResults;
import host.lib.novel.feature.common.check.AdMaterialChecker;
import host.lib.novel.feature.common.router.SchemeRouter;
import host.lib.novel.feature.plugin.loader.PluginInitializer;
import novel.reader.preload.NovelDownloadHelper;
import novel.reader.preload.ShelfFindTabRunnable;
import app.novel.toast.ToastClickListener;
import app.novel.shelf.BookShelfGuideHelper;
import app.novel.net.core.SchemeReporter;
import host.lib.novel.reader.state.ReaderSession;
import app.reader.bridge.AppRuntime;
import app.novel.jsbridge.callback.ExtendedCallback;
import app.novel.book.BookInfoWrapper;
import host.lib.novel.runtime.http.HttpManager;
import host.lib.novel.runtime.http.RequestBuilder;
import app.model.book.BaseBookInfo;
import app.novel.dispatch.BaseDispatcher;
import host.lib.novel.runtime.scheme.SchemeRegistry;
import host.lib.novel.stats.ReaderEntry;
import app.novel.reader.util.NovelUtils;

import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import novel.sdk.host.app.process.ProcessUtils;
import novel.sdk.story.common.ad.report.AdReporter;
import com.google.gson.Gson;
import novel.sdk.story.common.pirated.PiratedNovelUtility;
import novel.sdk.lib.ui.store.prefs.shared.app.helper.NovelSpHelper;
import app.novel.sdk.reader.feature.feed.HijackSwitchTask;
import app.novel.sdk.reader.feature.feed.FilterTextCallback;
import novel.sdk.story.common.tts.engine.TtsManager;
import novel.sdk.story.common.tts.engine.voice.setup.VoiceSetup;
import app.novel.toast.ToastUtil;
import novel.sdk.story.feed.tracker.FeedTracker;
import app.reader.bridge.BookInfo;
import app.reader.bridge.ReadRecord;
import app.reader.bridge.ReaderManager;
import app.novel.sdk.reader.ShelfRequestHelper;
import novel.sdk.story.reader.ReaderEntryActivity;
import novel.sdk.story.reader.ReaderIntentFactory;
import novel.sdk.story.reader.ReaderUtils;
import app.novel.reader.NovelTxtOpener;
import app.reader.cache.ChapterCache;
import app.reader.cache.ChapterLoadArgs;
import app.reader.cache.ReaderDataRepository;
import app.reader.cache.ReaderDataHolder;
import novel.sdk.story.reader.model.AdMaterial;
import novel.sdk.story.reader.model.CatalogItem;
import novel.sdk.story.reader.model.ChapterContent;
import novel.sdk.story.reader.model.HijackBookInfo;
import novel.sdk.story.reader.model.ShelfBook;
import app.novel.piratedbridge.PiratedNovelBridge;
import novel.sdk.story.reader.pirated.PiratedNovelHelper;
import novel.sdk.story.reader.search.SearchQueryHolder;
import novel.shelf.sync.RedirectTask;
import novel.shelf.sync.ShelfSyncTask;
import app.net.callback.ApiRequest;
import app.net.callback.NovelActivityUtils;
import app.novel.util2.AppHelper;
import novel.sdk.story.web.dispatcher.ad.AdInfo;
import novel.sdk.story.web.dispatcher.ad.AdMonitor;
import novel.sdk.story.web.dispatcher.ad.AdVideoData;
import novel.sdk.story.web.dispatcher.ad.EvaMaterialManager;
import novel.sdk.story.web.dispatcher.channel.ChannelBroadcaster;
import novel.sdk.story.web.dispatcher.db.ShelfBookDao;
import app.novel.shelf.group.ShelfGroup2;
import app.novel.shelf.group.ShelfGroupManager;
import app.bookshelf.LastReadLoader;
import app.bookshelf.LastReadSaver;
import app.novel.shelf3.ShelfTipManager;
import app.novel.shelf.NovelShelfUtils;
import novel.sdk.story.web.dispatcher.stats.ubc.UbcStats;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps no per-call fields except answeredRequests. Each handler reads its input from the
 * BookInfoWrapper, answers through the ExtendedCallback, and reaches reader state through shared
 * singletons. Most handlers return quietly, with no reply, when params are missing or are not
 * JSON.
 */
public class NovelJsDispatcher implements BaseDispatcher {

    /**
     * Every transReaderFollow call that passes its checks replaces this with a new FollowCallback.
     * The follow "1" path calls onFollowed on it directly. Because the field is static, one value
     * is shared by all dispatcher instances.
     */
    public static FollowCallback followCallback;
    /**
     * Log tag. The static initializer sets it to an empty string.
     */
    public static final String TAG;

    static {
        TAG = "";
        // Runs once, when the class first loads: it installs the default scheme handler into
        // SchemeRegistry. The objects built after it are not stored anywhere, so only whatever
        // their constructors do remains.
        SchemeRegistry.handler = new DefaultNovelSchemeHandler();
        new VoiceSetup();
        new ReaderSession(null, null);
        new ReaderInitializer();
        new ChannelBroadcaster();
        new PluginInitializer();
    }

    /**
     * Turns a grouped-catalog answer into reader data. Each element of "list" must be a JSON
     * object because of the cast. Items with an empty title are dropped, and the rest are
     * serialized with Gson as {"menuUrl", "catalogList"}. With justRequest false the JSON goes to
     * the reader as an updateCatalogGroupChildInfo event; with justRequest true it is parked in
     * ChapterCache. Example: two items, one titled "A" and one untitled, give a catalogList of one
     * entry.
     */
    public final void handleMenuGroupChild(JSONObject data, String menuUrl, boolean justRequest) throws JSONException {
        JSONArray array = data.optJSONArray("list");
        String nextUrl = data.optString("nextUrl", "");
        // A missing or empty list returns at once, so the book's stored nextUrl stays unchanged in
        // that case.
        if (array != null && array.length() != 0) {
            List<CatalogItem> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject itemJson = (JSONObject) array.get(i);
                if (itemJson != null) {
                    CatalogItem item = new CatalogItem();
                    item.title = itemJson.optString("title");
                    item.url = itemJson.optString("url");
                    if (!TextUtils.isEmpty(item.title)) {
                        list.add(item);
                    }
                }
            }
            Map<String, Object> map = new HashMap<>();
            map.put("menuUrl", menuUrl);
            map.put("catalogList", list);
            String catalogJson = new Gson().toJson(map);
            if (!justRequest) {
                ReaderManager.getInstance(AppRuntime.getAppContext()).notifyEvent("updateCatalogGroupChildInfo", catalogJson);
            } else {
                // Type 1 marks a group-child catalog. The plain catalog stores type 0 and a
                // chapter stores type 2 in the same two fields, so the latest justRequest answer
                // overwrites the previous one.
                ChapterCache.getInstance().dataType = 1;
                ChapterCache.getInstance().cacheValue = catalogJson;
            }
            // nextUrl defaults to "", so an answer that has a list but no nextUrl clears the
            // current book's next link.
            BookInfo bookInfo = ReaderDataHolder.repository.bookInfo;
            if (bookInfo != null) {
                bookInfo.nextUrl = nextUrl;
            }
        }
    }

    /**
     * Called when the page reports its reader settings. It stores the menu type and filter flag in
     * the repository and remembers the JS callback name. If a book is current, it then asks the
     * bridge for the catalog and, when one is queued, for a chapter body.
     */
    public void onTransReaderCallback(BookInfoWrapper entity) {
        if (entity == null) {
            return;
        }
        HashMap<String, String> params = entity.getParams();
        if (params == null) {
            return;
        }
        String jsParams = params.get("params");
        // menuType starts at 1, but optInt returns 0 when the params parse and lack "menuType".
        // Neither value is 2, so both lead to a plain getMenu request. Example: {"menuType":2}
        // asks for getMenuGroup; {} gives 0 and asks for getMenu.
        boolean hasFilter = false;
        int menuType = 1;
        if (!TextUtils.isEmpty(jsParams)) {
            try {
                JSONObject json = new JSONObject(jsParams);
                hasFilter = json.optBoolean("bookhasfilter");
                menuType = json.optInt("menuType");
            } catch (Exception e) {
                e.printStackTrace();
                menuType = 1;
            }
        }
        // These values are written even when no book is open. Later answers depend on them:
        // getMenu diverts to handleMenuGroupChild when menuType is 2, and getContent masks chapter
        // text when hasFilter is set.
        ReaderDataRepository readerData = ReaderDataHolder.repository;
        readerData.menuType = menuType;
        readerData.hasFilter = hasFilter;
        ReaderSession.jsCallback = params.get("callback");
        BookInfo bookInfo = readerData.bookInfo;
        if (bookInfo == null) {
            return;
        }
        // Set only once a current book exists, just before the bridge requests go out.
        ReaderSession.menuCallbackMarked = true;
        if (menuType == 2) {
            // Menu type 2 asks for the group list first. Its answer in onTransReaderMessage sends
            // mapUrlToMenu, and that answer sends getMenu, so one call here can trigger three
            // round trips.
            PiratedNovelBridge.getInstance().handleAction("getMenuGroup", null, null);
        } else {
            // Every other menu type fetches the flat catalog, starting from the nextUrl stored on
            // the current book.
            PiratedNovelBridge.getInstance().handleAction("getMenu", bookInfo.nextUrl, null);
        }
        // A chapter URL queued in ReaderSession is sent once with preloadChapter false. That flag
        // makes the getContent answer go to the waiting load request instead of only the cache.
        // The URL is then cleared so it is not requested twice.
        if (!TextUtils.isEmpty(ReaderSession.pendingContentUrl)) {
            JSONObject json = new JSONObject();
            try {
                json.put("preloadChapter", false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            PiratedNovelBridge.getInstance().handleAction("getContent", ReaderSession.pendingContentUrl, json.toString());
            ReaderSession.pendingContentUrl = null;
        }
    }

    /**
     * Builds the reader's view of a transcoded book and makes it the current book. Chapter URL,
     * title, JS params and site URL come from the arguments, unless the book was opened from a
     * personal shelf page and its stored hijack data has non-empty replacements. Next, previous,
     * menu URL and content always come from the arguments. transReaderOpen passes chapter content
     * and a callback; the opentranstonareader action passes empty strings for those and a null
     * handler.
     */
    public final void openHijackReader(String bookId, String bookName, String url, String cover, String author,
            String category, String webSiteUrl, String menuUrl, String jsParams, String slog, String title,
            String nextUrl, String prevUrl, String content, String callback, ExtendedCallback handler) {
        // The novel type defaults to 1 and switches to 0 only for the two personal shelf pages
        // checked below.
        PiratedNovelHelper.setNovelType(1);
        String chapterUrl = url;
        String hijackWebSiteUrl = webSiteUrl;
        String hijackJsParams = jsParams;
        String chapterTitle = title;
        // A slog that is not valid JSON is logged and the arguments are used unchanged.
        if (!TextUtils.isEmpty(slog)) {
            try {
                JSONObject slogJson = new JSONObject(slog);
                if (TextUtils.equals(slogJson.optString("page"), "personal_shelf")
                        || TextUtils.equals(slogJson.optString("page"), "personal_card_shelf")) {
                    PiratedNovelHelper.setNovelType(0);
                    // The shelf row is looked up by the numeric id parsed from bookId. A missing
                    // row or empty hijackData keeps every argument as given.
                    ShelfBook book = ShelfBookDao.getInstance().queryBook(NovelUtils.parseBookId(bookId));
                    if (book != null) {
                        String hijackData = book.hijackData;
                        if (!TextUtils.isEmpty(hijackData)) {
                            // books opened from the personal shelf continue from the stored hijack state
                            try {
                                JSONObject hijackJson = new JSONObject(hijackData);
                                String value = hijackJson.optString("hijack_chapter_id");
                                // Each stored value replaces its argument only when it is
                                // non-empty. Example: a stored hijack_chapter_id of "" keeps url,
                                // while a stored non-empty title replaces title.
                                chapterUrl = !TextUtils.isEmpty(value) ? value : url;
                                value = hijackJson.optString("hijack_current_chapter_title");
                                chapterTitle = !TextUtils.isEmpty(value) ? value : title;
                                value = hijackJson.optString("hijack_jsparam");
                                hijackJsParams = !TextUtils.isEmpty(value) ? value : jsParams;
                                value = hijackJson.optString("hijack_website_url");
                                if (!TextUtils.isEmpty(value)) {
                                    hijackWebSiteUrl = value;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The crawl delay is copied from PiratedNovelBridge.delaySeconds as a string. A caller
        // that changes the delay must set it before calling here, or the book keeps the old value.
        BookInfo bookInfo = new BookInfo(bookId, bookName, 2, "1", chapterUrl, -1,
                String.valueOf(PiratedNovelBridge.getInstance().delaySeconds), cover, author, category, hijackWebSiteUrl,
                menuUrl, hijackJsParams, slog);
        // Only one chapter is known at this point, so first, last and current chapter ids all
        // point at the same chapter URL.
        HijackBookInfo hijackInfo = new HijackBookInfo();
        hijackInfo.setStatus("1");
        hijackInfo.setChapterId(chapterUrl);
        hijackInfo.setChapterTitle(chapterTitle);
        hijackInfo.setFirstChapterId(chapterUrl);
        hijackInfo.setLastChapterId(chapterUrl);
        hijackInfo.setNextUrl(nextUrl);
        hijackInfo.setPrevUrl(prevUrl);
        hijackInfo.setMenuUrl(menuUrl);
        hijackInfo.setContent(content);
        ReaderDataRepository readerData = ReaderDataHolder.repository;
        // The book and its chapter data are stored under the numeric id, and the bridge gets the
        // page callback name and handler. Both happen before setCurrentBook hands the book to the
        // reader.
        readerData.putBook(NovelUtils.parseBookId(bookInfo.bookId), bookInfo, hijackInfo);
        PiratedNovelBridge.getInstance().setCallbackName(callback);
        PiratedNovelBridge.getInstance().setCallback(handler);
        readerData.bookInfo = bookInfo;
        app.novel.reader.ReaderManager.getInstance().setCurrentBook(AppRuntime.getAppContext(), bookInfo, false);
    }

    /**
     * Opens the rewarded-video screen for the ad described in params.adData. Every failure before
     * launch shows the same novel_ad_video_fail toast and returns. An ad whose material type
     * AdMaterialChecker rejects gets a parse-failure toast and a report of its landing or backup
     * URL instead of opening.
     */
    public void openEncourageVideo(BookInfoWrapper entity, ExtendedCallback handler) {
        if (entity == null) {
            return;
        }
        HashMap<String, String> params = entity.getParams();
        if (params == null) {
            ToastUtil.makeText(AppRuntime.getAppContext(), R.string.novel_ad_video_fail).show(false);
            return;
        }
        JSONObject json;
        try {
            json = new JSONObject(params.get("params"));
        } catch (JSONException e) {
            ToastUtil.makeText(AppRuntime.getAppContext(), R.string.novel_ad_video_fail).show(false);
            NovelLog.exception(e);
            json = null;
        }
        if (json == null) {
            ToastUtil.makeText(AppRuntime.getAppContext(), R.string.novel_ad_video_fail).show(false);
            return;
        }
        String exitAlertTitle = json.optString("exitAlertTitle");
        String adData = json.optString("adData");
        String ubcValue = json.optString("ubcValue");
        json.optInt("videoJudgeTime");
        json.optInt("videoSound");
        json.optInt("closeTime");
        String callback = params.get("callback");

        AdVideoData videoData = null;
        try {
            // If adData is not JSON, the outer catch is reached with videoData still null, and the
            // null check below turns that into the failure toast.
            JSONObject adJson = new JSONObject(adData);
            String extraParam = null;
            List<AdMaterial> materials = null;
            try {
                adJson.optString("");
                // getJSONArray throws when "extra" is missing, and the same catch also skips
                // material parsing. Example: an ad JSON holding only {"material":[...]} ends with
                // materials null and the failure toast.
                JSONArray extras = adJson.getJSONArray("extra");
                if (extras != null) {
                    for (int i = 0; i < extras.length(); i++) {
                        JSONObject extraJson = extras.optJSONObject(i);
                        if (extraJson != null && extraJson.optString("extraParam") != null) {
                            extraParam = extraJson.getString("");
                            break;
                        }
                    }
                }
                JSONArray materialArray = adJson.getJSONArray("material");
                materials = new ArrayList<>();
                // A malformed material element stops the loop but keeps the materials parsed
                // before it.
                try {
                    for (int i = 0; i < materialArray.length(); i++) {
                        JSONObject materialJson = materialArray.getJSONObject(i);
                        materials.add(new AdMaterial(materialJson));
                    }
                } catch (JSONException e) {
                }
            } catch (JSONException e) {
            }
            if (materials == null || materials.size() <= 0) {
                ToastUtil.makeText(AppRuntime.getAppContext(), R.string.novel_ad_video_fail).show(false);
                return;
            }
            // Only the first material is used. It must carry a raw ad that parses into an Ad.
            AdMaterial material = materials.get(0);
            if (material == null || material.rawAd == null) {
                ToastUtil.makeText(AppRuntime.getAppContext(), R.string.novel_ad_video_fail).show(false);
                return;
            }
            AdInfo.Ad ad = material.getAd();
            if (ad == null) {
                ToastUtil.makeText(AppRuntime.getAppContext(), R.string.novel_ad_video_fail).show(false);
                return;
            }
            videoData = new AdVideoData();
            // Source 3000 is set on the data here and also sent as source_invoke_encourage_video
            // in the intent.
            videoData.source = 3000;
            videoData.videoUrl = (videoData.video = ad.video).url;
            AdInfo.Material adMaterial = ad.material;
            videoData.title = adMaterial.title;
            videoData.brandName = adMaterial.brandName;
            videoData.adId = adMaterial.adId;
            AdMonitor monitor = ad.monitor;
            if (monitor != null) {
                videoData.clickUrl = monitor.clickUrl;
                videoData.showUrl = monitor.showUrl;
            }
            // Button text starts empty and is replaced only when the ad has extra data. The same
            // extra data supplies the scheme, app name, package name and the material type checked
            // before launch.
            videoData.buttonText = "";
            AdInfo.Extra extra = ad.extra;
            if (extra != null) {
                videoData.scheme = extra.scheme;
                videoData.appName = extra.appName;
                videoData.packageName = extra.packageName;
                videoData.buttonText = extra.buttonText;
                videoData.materialType = extra.materialType;
            }
            if (!TextUtils.isEmpty(extraParam)) {
                videoData.extraParam = extraParam;
            }
            // fillFrom runs after the fields above are set, and a non-null material icon is
            // applied after it.
            videoData.fillFrom(ad);
            String icon = material.icon;
            if (icon != null) {
                videoData.appIcon = icon;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (videoData == null) {
            ToastUtil.makeText(AppRuntime.getAppContext(), R.string.novel_ad_video_fail).show(false);
            return;
        }
        if (!AdMaterialChecker.isValid(videoData.materialType)) {
            ToastUtil.makeText(AppRuntime.getAppContext(), R.string.novel_ad_video_parse_fail).show(false);
            String landingUrl = videoData.landingUrl;
            // The report URL falls back to backupUrl when landingUrl is empty.
            String reportUrl = TextUtils.isEmpty(landingUrl) ? videoData.backupUrl : landingUrl;
            AdReporter.report(videoData.extraParam, reportUrl);
            return;
        }
        Intent intent = new Intent(AppRuntime.getAppContext(), NovelAdJiliVideoActivity.class);
        // The application context is not an Activity, and Android requires FLAG_ACTIVITY_NEW_TASK
        // to start an activity from such a context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("sign_ad_reward", exitAlertTitle);
        intent.putExtra("ubcValue", ubcValue);
        intent.putExtra("callback", callback);
        intent.putExtra("no_ad_invoke_encourage_video_data_info", videoData);
        intent.putExtra("source_invoke_encourage_video", 3000);
        AppRuntime.getAppContext().startActivity(intent);
    }

    /**
     * Handles one answer from the page bridge. The answer's id selects a pending action in
     * PiratedNovelBridge.pendingActions. That action's JSON gives the action name, the URL it was
     * sent for, and two options: justRequest (default false) and preloadChapter (default true).
     * The answer's "data" string is the payload. getMenu and getMenuGroup pass catalog lists to
     * the reader, getContent builds a ChapterContent, and mapUrlToMenu turns a chapter URL into a
     * follow-up getMenu.
     */
    public void onTransReaderMessage(BookInfoWrapper entity) {
        if (entity == null) {
            return;
        }
        HashMap<String, String> params = entity.getParams();
        if (params == null) {
            return;
        }
        JSONObject json;
        try {
            json = new JSONObject(params.get("params"));
        } catch (JSONException e) {
            NovelLog.exception(e);
            json = null;
        }
        if (json == null) {
            return;
        }
        String resultId = json.optString("");
        if (TextUtils.isEmpty(resultId)) {
            return;
        }
        PiratedNovelBridge bridge = PiratedNovelBridge.getInstance();
        // The id must be a decimal integer. An id with no pending action, or with an empty one,
        // ends here without any effect.
        int resultKey = Integer.valueOf(resultId);
        String result = bridge.pendingActions.get(resultKey);
        if (TextUtils.isEmpty(result)) {
            return;
        }
        String actions = "";
        String url = "";
        boolean justRequest = false;
        boolean preloadChapter = true;
        JSONObject data = null;
        try {
            JSONObject resultJson = new JSONObject(result);
            actions = resultJson.optString("actions");
            url = resultJson.optString("url");
            String resultData = resultJson.optString("data");
            if (!TextUtils.isEmpty(resultData)) {
                try {
                    JSONObject resultDataJson = new JSONObject(resultData);
                    // Options that fail to parse fall back to preloadChapter true, so the chapter
                    // is cached but not delivered.
                    justRequest = resultDataJson.optBoolean("justRequest", false);
                    preloadChapter = resultDataJson.optBoolean("preloadChapter", true);
                } catch (Exception e) {
                    NovelLog.warn(e.toString());
                    preloadChapter = true;
                }
            }
            // An empty data string stops the method. A data string that is not JSON leaves data
            // null, and the answer is dropped below.
            String dataText = json.optString("data", "");
            if (TextUtils.isEmpty(dataText)) {
                return;
            }
            data = new JSONObject(dataText);
            String hijackSlog = data.optString("hijackSlog");
            // A non-empty hijackSlog replaces the one stored in ChapterCache before the action is
            // handled.
            if (!TextUtils.isEmpty(hijackSlog)) {
                ChapterCache.getInstance().hijackSlog = hijackSlog;
            }
        } catch (JSONException e) {
            NovelLog.exception(e);
        }
        if (data == null) {
            return;
        }
        if (actions.equals("getMenu")) {
            try {
                // In group mode, a getMenu answer holds one group's children, and the pending
                // action's URL is used as its menuUrl.
                if (ReaderDataHolder.repository.menuType == 2) {
                    handleMenuGroupChild(data, url, justRequest);
                    return;
                }
                JSONArray array = data.optJSONArray("list");
                String nextUrl = data.optString("nextUrl", "");
                if (array == null || array.length() == 0) {
                    return;
                }
                List<CatalogItem> list = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject itemJson = (JSONObject) array.get(i);
                    if (itemJson != null) {
                        CatalogItem item = new CatalogItem();
                        item.title = itemJson.optString("title");
                        item.url = itemJson.optString("url");
                        if (!TextUtils.isEmpty(item.title)) {
                            list.add(item);
                        }
                    }
                }
                // Unlike the group-child case, the flat catalog is sent as a bare JSON array of
                // {title, url} objects.
                String catalogJson = new Gson().toJson(list);
                if (!justRequest) {
                    // The reader gets the catalog, and the book's nextUrl is updated even when it
                    // is empty. An empty nextUrl is then followed by a second updateCatalogInfo
                    // event carrying null.
                    ReaderManager.getInstance(AppRuntime.getAppContext()).notifyEvent("updateCatalogInfo", catalogJson);
                    BookInfo bookInfo = ReaderDataHolder.repository.bookInfo;
                    if (bookInfo != null) {
                        bookInfo.nextUrl = nextUrl;
                    }
                    if (TextUtils.isEmpty(nextUrl)) {
                        ReaderManager.getInstance(AppRuntime.getAppContext()).notifyEvent("updateCatalogInfo", null);
                    }
                } else {
                    // justRequest answers are parked in ChapterCache as type 0 instead of reaching
                    // the reader.
                    ChapterCache.getInstance().dataType = 0;
                    ChapterCache.getInstance().cacheValue = catalogJson;
                }
            } catch (JSONException e) {
                NovelLog.exception(e);
            }
        } else if (actions.equals("getContent")) {
            ReaderDataRepository readerData = ReaderDataHolder.repository;
            ChapterLoadArgs request = readerData.currentLoad;
            // The chapter counts as filtered when the answer says so, or when
            // onTransReaderCallback stored hasFilter for the whole book.
            boolean titleHasFilter = data.optBoolean("titlehasfilter");
            if (readerData != null && readerData.hasFilter) {
                titleHasFilter = true;
            }
            String title = data.optString("title");
            String content = data.optString("content");
            String prevUrl = data.optString("prevUrl");
            String nextUrl = data.optString("nextUrl");
            String chapterUrl = data.optString("url");
            JSONObject operateJson = data.optJSONObject("operate");
            ChapterContent.Operate operate;
            // The optional operate block becomes a ChapterContent.Operate; without it the chapter
            // has no operate data.
            if (operateJson != null) {
                String androidUrl = operateJson.optString("android_url");
                String pic = operateJson.optString("");
                String picNight = operateJson.optString("pic_night");
                String text = operateJson.optString("text");
                operate = new ChapterContent.Operate();
                operate.androidUrl = androidUrl;
                operate.pic = pic;
                operate.picNight = picNight;
                operate.text = text;
            } else {
                operate = null;
            }
            ChapterContent chapterContent = new ChapterContent();
            // The pending action's URL takes precedence over the answer's URL. Example: pending
            // "u1" and answer "u2" give "u1", except that a filtered chapter is set back to "u2"
            // below.
            if (!TextUtils.isEmpty(url)) {
                chapterContent.setUrl(url);
            } else if (!TextUtils.isEmpty(chapterUrl)) {
                chapterContent.setUrl(chapterUrl);
            }
            chapterContent.setTitle(title);
            // A filtered chapter keeps its title, but its text is masked and its status is set to
            // -3.
            chapterContent.setContent(titleHasFilter ? "******" : content);
            chapterContent.setNextUrl(nextUrl);
            chapterContent.setPrevUrl(prevUrl);
            chapterContent.setOperate(operate);
            if (titleHasFilter) {
                chapterContent.setStatus(-3);
                if (!TextUtils.isEmpty(chapterUrl)) {
                    chapterContent.setUrl(chapterUrl);
                }
            }
            if (!justRequest) {
                // Every chapter that is not justRequest is cached. Only when preloadChapter is
                // false is it also delivered to the open load request and announced by its cache
                // key.
                ChapterCache.getInstance().putContent(chapterContent);
                if (!preloadChapter) {
                    if (request != null) {
                        ReadRecord requestedChapter = request.chapter;
                        // A load request with no chapter record gets error code 2 instead of
                        // content.
                        if (requestedChapter == null) {
                            request.callback.onError(2, "fe return chapter is null");
                        } else {
                            ReadRecord mergedChapter = ReaderUtils.mergeChapter(requestedChapter, chapterContent);
                            ChapterCache.getInstance().putRecordToMemory(mergedChapter);
                            // Each load request is answered once. The first chapter calls
                            // onSuccess and sets hijackCallbackMarked; any later chapter for the
                            // same request gets error code 0.
                            if (!request.state.hijackCallbackMarked) {
                                request.callback.onSuccess(mergedChapter);
                                request.state.hijackCallbackMarked = true;
                            } else {
                                request.callback.onError(0, "isHijackCallbackMark");
                            }
                        }
                    }
                    // The loaded notice for the cache key is sent even when no load request is
                    // open.
                    ChapterCache.getInstance().onContentLoaded(chapterContent.getCacheKey());
                }
            } else {
                // justRequest chapters are parked as type 2 in the same slot that the catalog
                // answers use.
                ChapterCache.getInstance().dataType = 2;
                ChapterCache.getInstance().cacheValue = chapterContent;
            }
        } else if (actions.equals("getMenuGroup")) {
            try {
                JSONArray array = data.optJSONArray("list");
                String nextUrl = data.optString("nextUrl", "");
                if (array != null && array.length() != 0) {
                    List<CatalogItem> list = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject itemJson = (JSONObject) array.get(i);
                        if (itemJson != null) {
                            CatalogItem item = new CatalogItem();
                            item.title = itemJson.optString("title");
                            item.url = itemJson.optString("url");
                            if (!TextUtils.isEmpty(item.title)) {
                                list.add(item);
                            }
                        }
                    }
                    String catalogJson = new Gson().toJson(list);
                    ReaderManager.getInstance(AppRuntime.getAppContext()).notifyEvent("updateCatalogGroupInfo", catalogJson);
                    BookInfo bookInfo = ReaderDataHolder.repository.bookInfo;
                    // Here nextUrl replaces the stored value only when non-empty, unlike the plain
                    // getMenu case, which stores it even when empty.
                    if (bookInfo != null && !TextUtils.isEmpty(nextUrl)) {
                        bookInfo.nextUrl = nextUrl;
                    }
                    if (bookInfo != null) {
                        // After the group list arrives, the book's current chapter URL is sent as
                        // mapUrlToMenu so that the catalog page holding that chapter can be found.
                        PiratedNovelBridge.getInstance().handleAction("mapUrlToMenu", bookInfo.chapterUrl, null);
                    }
                }
            } catch (JSONException e) {
                NovelLog.exception(e);
            }
        } else if (actions.equals("mapUrlToMenu")) {
            try {
                String menuUrl = data.optString("url");
                // A menu URL is requested only while the reader core exists; otherwise the answer
                // is ignored.
                if (!TextUtils.isEmpty(menuUrl)
                        && ReaderManager.getInstance(AppRuntime.getAppContext()).readerCore != null
                        && !TextUtils.isEmpty(menuUrl)) {
                    PiratedNovelBridge.getInstance().handleAction("getMenu", menuUrl, null);
                }
            } catch (Exception e) {
                NovelLog.warn(e.toString());
            }
        }
    }

    /**
     * Returns true when one of the cases took the action. It returns false with result 201 when
     * there is no action, 302 for an unknown action, and 202 when an intent-building action
     * produced no intent. Exact-case names are tried first; anything left unhandled is lower-cased
     * and matched again, so "OpenReader" reaches the reader case. Only "open" and "opensubpage"
     * fall through to the shared launch at the end.
     */
    @Override
    public boolean invoke(Context context, BookInfoWrapper entity, ExtendedCallback handler) {
        SchemeRequest uri = entity.info;
        String action;
        if (uri != null) {
            action = uri.getAction(false);
        } else {
            action = null;
        }
        // A request without an action is reported only when the entity is available, and it is
        // always answered with 201.
        if (TextUtils.isEmpty(action)) {
            if (entity.isAvailable()) {
                SchemeReporter.reportError(entity.getUri(), "no action");
            }
            entity.setResult(NovelShelfUtils.createEmptyResult(201));
            return false;
        }
        // Cases in the first switch break with handled still true. Only its default clears the
        // flag, which lets the lower-case switch run.
        boolean handled = true;
        switch (action) {
            case "qaOpenNovelBookDetail": {
                JSONObject json = NovelShelfUtils.parseParamJson(entity);
                if (json == null) {
                    break;
                }
                String gid = json.optString("");
                if (TextUtils.isEmpty(gid)) {
                    break;
                }
                // A non-empty id from the params replaces the GID_PLACEHOLDER token in the fixed
                // detail scheme, which is then routed. No result is set on the entity.
                SchemeRouter.invoke("appscheme://novel/opensubpage?title=%E5%B0%8F%E8%AF%B4%E8%AF%A6%E6%83%85&url=https%3A%2F%2Fboxnovel.example%2Fboxnovel%2Fdetail%3F&method=post&needParams=1&pagetype=1&args=data%3D%7B%22gid%22%3A%22GID_PLACEHOLDER%22%2C%22fromaction%22%3A%22partner.example_content%22%7D&slidable=0&toolbaricons=%7B%22toolids%22%3A%5B%223%22%5D%7D&bartype=show_share"
                        .replace("GID_PLACEHOLDER", gid));
                break;
            }
            case "transReaderPreload": {
                JSONObject json = NovelShelfUtils.parseParamJson(entity);
                if (json == null) {
                    break;
                }
                NovelDownloadHelper.requestPreload(json.optString(""), json.optString(""));
                break;
            }
            case "showAddShelfSuccessAlert": {
                JSONObject json = NovelShelfUtils.parseParamJson(entity);
                if (json == null) {
                    break;
                }
                String title = json.optString("");
                int type = json.optInt("type");
                // The guide is started from the top Activity. If there is none, the action is
                // still accepted, but nothing is shown or reported.
                if (SdkRuntime.getTopActivity() == null) {
                    break;
                }
                JSONObject guideParams = new JSONObject();
                // Type 1 reaches the guide as isLegal true. Any other type, including a missing
                // one (0), gives false.
                boolean isLegal = type == 1;
                try {
                    guideParams.put("isLegal", isLegal);
                    guideParams.put("", title);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent(SdkRuntime.getTopActivity(), NovelFloatGuideActivity.class);
                intent.putExtra("guide_type", "add_to_book_shelf_success_4_web_dlg");
                intent.putExtra("is_fullscreen", true);
                intent.putExtra("badd_to_book_shelf_success_json", guideParams.toString());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                SdkRuntime.getTopActivity().startActivity(intent);
                NovelShelfUtils.reportEvent("novel", "show", "detail", "addedtoshelf", null, title, null);
                break;
            }
            case "openNovelTab": {
                JSONObject json = NovelShelfUtils.parseParamJson(entity);
                if (json == null) {
                    break;
                }
                String fromAction = json.optString("fromaction");
                int tabId = json.optInt("tab");
                // Tab ids 1001 to 1009 map onto home tabs. 1005, unknown ids and a missing tab (0)
                // keep BOOKSHELF. Example: 1003 opens RANK.
                NovelHomeActivity.Tab tab = NovelHomeActivity.Tab.BOOKSHELF;
                switch (tabId) {
                    case 1001:
                        tab = NovelHomeActivity.Tab.MALE;
                        break;
                    case 1002:
                        tab = NovelHomeActivity.Tab.FEMALE;
                        break;
                    case 1003:
                        tab = NovelHomeActivity.Tab.RANK;
                        break;
                    case 1004:
                        tab = NovelHomeActivity.Tab.SORT;
                        break;
                    case 1006:
                        tab = NovelHomeActivity.Tab.RECOMMEND;
                        break;
                    case 1007:
                        tab = NovelHomeActivity.Tab.FREE;
                        break;
                    case 1008:
                        tab = NovelHomeActivity.Tab.PERSON;
                        break;
                    case 1009:
                        tab = NovelHomeActivity.Tab.VIP;
                        break;
                    default:
                        break;
                }
                NovelHomeActivity.start(AppRuntime.getAppContext(), fromAction, tab);
                break;
            }
            case "openMultiDownload":
                NovelDownloadHelper.startDownload(context, entity);
                break;
            case "openNovelVipPanel":
            // These two actions are accepted, but they do nothing and set no result.
            case "callNovelBaidudu":
                break;
            case "showNovelToast": {
                JSONObject json = NovelShelfUtils.parseParamJson(entity);
                if (json == null) {
                    break;
                }
                String title = json.optString("title");
                String button = json.optString("button");
                String scheme = json.optString("scheme");
                Map<String, String> ubcExt = new HashMap<>();
                String ubcId = null;
                String ubcFrom = null;
                String ubcPage = null;
                String ubcSource = null;
                String ubcValue = null;
                try {
                    JSONObject ubcParams = json.optJSONObject("ubcParams");
                    if (ubcParams != null) {
                        ubcId = ubcParams.optString("");
                        ubcFrom = ubcParams.optString("from");
                        ubcPage = ubcParams.optString("page");
                        ubcSource = ubcParams.optString("source");
                        ubcValue = ubcParams.optString("value");
                        String firstExt = ubcParams.optString("");
                        String secondExt = ubcParams.optString("");
                        ubcExt.put("", firstExt);
                        ubcExt.put("", secondExt);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The toast shows one line with an action button, uses duration 3, and passes the
                // scheme and statistics fields to its click listener. A show event is reported
                // only when a statistics id is present.
                ToastUtil toast = ToastUtil.makeText(SdkRuntime.getTopActivity(), title);
                toast.actionText = button;
                toast.setMaxLines(1).setDuration(3).clickListener = new ToastClickListener(scheme, title, ubcId,
                        ubcPage, ubcSource, ubcFrom, ubcValue, ubcExt);
                toast.showWithCallback();
                if (!TextUtils.isEmpty(ubcId)) {
                    NovelShelfUtils.reportEventWithMap(ubcId, "show", ubcPage, ubcSource, ubcFrom, ubcValue, ubcExt);
                }
                break;
            }
            case "qaSelectSearchboxNovelTab":
                NovelHomeActivity.start(AppRuntime.getAppContext(), "reader", NovelHomeActivity.Tab.BOOKSHELF);
                break;
            case "offlineInfo": {
                JSONObject json = NovelShelfUtils.parseParamJson(entity);
                if (json != null) {
                    String bookId = json.optString("");
                    // A positive, all-digit book id breaks without any reply. Any other id, or
                    // unparseable params, gets the download parameters built with false as the
                    // result.
                    if (!TextUtils.isEmpty(bookId) && TextUtils.isDigitsOnly(bookId)
                            && NovelUtils.parseBookId(bookId) > 0L) {
                        break;
                    }
                }
                entity.setResult(NovelShelfUtils.sendRequestWithBody(handler, entity, NovelDownloadHelper.buildDownloadParams(false)));
                break;
            }
            case "getShelfUpdateBookCount":
                // The count is computed through executeDefault, and the runnable receives the
                // handler and the entity.
                NovelShelfUtils.executeDefault(new ShelfFindTabRunnable(handler, entity), "getShelfUpdateBookCount", 3);
                break;
            case "ttsABTest": {
                JSONObject json = new JSONObject();
                try {
                    // Reports the TTS experiment flag as 1 or 0, with status 0.
                    json.put("tts_abtest", TtsManager.getInstance().isAbTestEnabled() ? 1 : 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                entity.setResult(NovelShelfUtils.sendRequestWithBody(handler, entity, SchemeResults.wrap(json, 0)));
                break;
            }
            default:
                handled = false;
                break;
        }
        if (handled) {
            return true;
        }

        HashMap<String, String> params = entity.getParams();
        // Lower-cased matching runs only for actions the exact-case switch left unhandled.
        String lowCase = action.toLowerCase();
        Intent intent;
        switch (lowCase) {
            case "novelopendetail":
                openNovelDetail(entity);
                return true;
            case "openwisetonareader": {
                // Opens a site-native book in the reader. It sets statistics source novel_encode
                // and takes the page from slog, falling back to novelhijack. It builds a type 1
                // BookInfo and inserts a shelf row with bookType 2 when none exists for the id.
                // That row's stored read position then decides the start chapter and offset. A
                // param that is not JSON is logged and nothing opens; the case returns true either
                // way.
                HashMap<String, String> readerParams = entity.getParams();
                if (readerParams != null) {
                    String param = readerParams.get("param");
                    if (!TextUtils.isEmpty(param)) {
                        NovelLog.debug(NovelJsDispatcher.TAG, "openLiteReader:" + param);
                        try {
                            JSONObject json = new JSONObject(param);
                            String source = json.optString("");
                            String name = json.optString("name");
                            String bookId = json.optString("");
                            String free = json.optString("free");
                            String slog = json.optString("slog");
                            String lastReadUrl = json.optString("");
                            String image = json.optString("image");
                            String author = json.optString("author");
                            String chapterIndex = json.optString("chapterIndex");
                            // The click time defaults to now when the page sends none.
                            ReaderSession.clickTimestamp = json.optLong("clickTimestamp", System.currentTimeMillis());
                            UbcStats.setSource("novel_encode");
                            String page;
                            if (!TextUtils.isEmpty(slog)) {
                                page = NovelUtils.parseSlogPage(slog, "novel_encode");
                            } else {
                                page = "";
                            }
                            UbcStats.setPage(TextUtils.isEmpty(page) ? "novelhijack" : page);
                            if (TextUtils.isEmpty(slog)) {
                                json.put("slog", slog);
                            }
                            UbcStats.setBook("" + bookId, slog);
                            BookInfo bookInfo = new BookInfo(bookId, name, 1, free, -1, "", -1.0F, source, json.toString());
                            if (!TextUtils.isEmpty(chapterIndex)) {
                                try {
                                    // A chapterIndex that is not a number is ignored, and the
                                    // index set by the constructor is kept.
                                    bookInfo.chapterIndex = Integer.parseInt(chapterIndex);
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }
                            SearchQueryHolder.INSTANCE.setQuery(json.optString("query"));
                            long id = NovelUtils.parseBookId(bookId);
                            ShelfBook shelfBook = ShelfBookDao.getInstance().queryBook(id);
                            // A new row is inserted only when none exists; an existing row is used
                            // as stored.
                            if (shelfBook == null) {
                                shelfBook = new ShelfBook();
                                shelfBook.bookId = id;
                                shelfBook.name = name;
                                shelfBook.lastChapterName = "";
                                shelfBook.lastReadUrl = lastReadUrl;
                                shelfBook.cover = image;
                                shelfBook.category = "";
                                shelfBook.free = free;
                                shelfBook.author = author;
                                shelfBook.bookType = 2;
                                ShelfBookDao.getInstance().insertBook(shelfBook);
                            }
                            BaseBookInfo baseInfo = shelfBook;
                            String readPosition = baseInfo.readPosition;
                            int hijackIndex = -1;
                            String hijackLocation;
                            // stored position looks like "<prefix><index>_<location>"
                            if (!TextUtils.isEmpty(readPosition) && readPosition.startsWith("")) {
                                // Example: a position whose text after the first four characters
                                // is "12_abc" gives index 12 and location "abc". "12" alone or
                                // "x_abc" leaves the index at -1 and no location.
                                String[] parts = readPosition.substring(4).split("_");
                                if (parts != null && parts.length == 2) {
                                    try {
                                        hijackIndex = Integer.parseInt(parts[0]);
                                        hijackLocation = parts[1];
                                    } catch (NumberFormatException e) {
                                        NovelLog.exception(e);
                                        hijackLocation = null;
                                    }
                                } else {
                                    hijackLocation = null;
                                }
                            } else {
                                hijackLocation = null;
                            }
                            int index;
                            // With a chapter URL and a non-negative index from the page, the saved
                            // location is reused only when the indexes match. Example: index 5
                            // with saved index 5 and location "abc" starts at "abc"; with saved
                            // index 3 it starts at "0:0:0".
                            if (!TextUtils.isEmpty(bookInfo.chapterUrl) && (index = bookInfo.chapterIndex) >= 0) {
                                if (index == hijackIndex) {
                                    if (TextUtils.isEmpty(hijackLocation)) {
                                        hijackLocation = "0:0:0";
                                    }
                                    bookInfo.chapterOffset = hijackLocation;
                                } else {
                                    bookInfo.chapterOffset = "0:0:0";
                                }
                            } else if (!TextUtils.isEmpty(baseInfo.currentChapter)) {
                                // Otherwise, a stored current chapter becomes the start chapter,
                                // at the saved index (at least 0) and the saved location, or
                                // "0:0:0" if none is saved.
                                bookInfo.chapterIndex = Math.max(hijackIndex, 0);
                                bookInfo.chapterUrl = baseInfo.currentChapter;
                                if (TextUtils.isEmpty(hijackLocation)) {
                                    hijackLocation = "0:0:0";
                                }
                                bookInfo.chapterOffset = hijackLocation;
                            } else {
                                // With no stored current chapter, a negative index is replaced by
                                // the saved index (at least 0) and the saved or zero location.
                                int currentIndex = bookInfo.chapterIndex;
                                if (currentIndex >= 0) {
                                    if (currentIndex == hijackIndex && !TextUtils.isEmpty(baseInfo.currentChapter)) {
                                        bookInfo.chapterUrl = baseInfo.currentChapter;
                                        if (TextUtils.isEmpty(hijackLocation)) {
                                            hijackLocation = "0:0:0";
                                        }
                                        bookInfo.chapterOffset = hijackLocation;
                                    }
                                } else {
                                    if (!TextUtils.isEmpty(baseInfo.currentChapter)) {
                                        bookInfo.chapterUrl = baseInfo.currentChapter;
                                    }
                                    bookInfo.chapterIndex = Math.max(hijackIndex, 0);
                                    if (TextUtils.isEmpty(hijackLocation)) {
                                        hijackLocation = "0:0:0";
                                    }
                                    bookInfo.chapterOffset = hijackLocation;
                                }
                            }
                            // The book goes to the reader's ReaderManager in app.novel.reader, not
                            // the bridge ReaderManager imported at the top.
                            app.novel.reader.ReaderManager.getInstance().setCurrentBook(AppRuntime.getAppContext(), bookInfo, false);
                        } catch (JSONException e) {
                            NovelLog.exception(e);
                        }
                    }
                }
                return true;
            }
            case "transreadermessage":
                onTransReaderMessage(entity);
                return true;
            case "prepareevamaterial":
                prepareEvaMaterial(entity, handler);
                return true;
            case "transreadercallback":
                onTransReaderCallback(entity);
                return true;
            case "transreadergetsetting":
                transReaderGetSetting(entity, handler);
                return true;
            case "recharge": {
                // params.params supplies the product id, description, price and app code. The
                // success and failure callbacks receive this dispatcher, the entity and the
                // handler. Missing params or a price that is not a number stop the payment, and
                // the case returns true either way.
                String rechargeParams = entity.getParams().get("params");
                try {
                    JSONObject json = new JSONObject(rechargeParams);
                    NovelActivityUtils.prePay(json.optString("product_id"), json.optString("desc"),
                            Float.valueOf(json.optString("price")), json.optString("app_code"),
                            new RechargeSuccessCallback(this, entity, handler),
                            new RechargeFailCallback(this, entity, handler));
                } catch (JSONException | NumberFormatException | NullPointerException e) { // no params or no price: nothing to pay
                    NovelLog.exception(e);
                }
                return true;
            }
            case "transreaderfetch":
                transReaderFetch(handler, entity);
                return true;
            case "transreaderopen":
                transReaderOpen(entity, handler);
                return true;
            case "usercentersyncshelfbooks":
                syncShelfBooks(entity, handler);
                return true;
            case "opennewuser":
                ReaderUtils.openNewUser(entity.getParam("param"), "feed");
                // Replies with status 0 right after calling openNewUser, regardless of what that
                // call does.
                entity.setResult(NovelShelfUtils.sendRequestWithBody(handler, entity, SchemeResults.wrap(null, 0)));
                return true;
            case "open": {
                // The home-screen intent carries the raw param and is started by the shared launch
                // code after the switch.
                intent = new Intent();
                intent.setComponent(new ComponentName(context.getApplicationContext(), NovelHomeActivity.class));
                intent.putExtra("param", entity.getParam("param"));
                break;
            }
            case "opensubpage":
                // A null intent from buildSubPageIntent is answered with 202 after the switch.
                intent = ReaderUtils.buildSubPageIntent(context, params);
                break;
            case "transreaderfollow":
                transReaderFollow(context, entity, handler);
                return true;
            case "fetchbooksandgroups": {
                // Replies with {"groups", "books"} describing the shelf. An empty shelf, no
                // groups, or any exception while building sends an empty object with status 0,
                // because both arrays are added only after their loops finish.
                List<ShelfItem> shelfItems = ShelfTipManager.getInstance().getShelfItems(AppRuntime.getAppContext());
                JSONObject resultData = new JSONObject();
                if (shelfItems != null && shelfItems.size() != 0) {
                    JSONArray groupArray = new JSONArray();
                    List<ShelfGroup2> groups = ShelfGroupManager.getInstance().getSortedGroups();
                    if (groups != null) {
                        try {
                            if (groups.size() != 0) {
                                for (ShelfGroup2 group : groups) {
                                    JSONObject groupJson = new JSONObject();
                                    groupJson.put("group_id", group.gid);
                                    groupJson.put("group_name", group.name);
                                    // Group edit time is sent in seconds. Example: 1500 ms becomes
                                    // 1.
                                    groupJson.put("edit_time", group.updateTime / 1000L);
                                    groupArray.put(groupJson);
                                }
                                // key is the book id, value is the group id
                                HashMap<String, String> bookGroups = NovelUtils.getBookGroupMap();
                                JSONArray bookArray = new JSONArray();
                                for (ShelfItem item : shelfItems) {
                                    // Books that have a source id, and books of type 3, are left
                                    // out of the list.
                                    if (TextUtils.isEmpty(item.sourceId) && item.type != 3) {
                                        JSONObject bookJson = new JSONObject();
                                        bookJson.put("", String.valueOf(item.bookId));
                                        long downloadId = item.downloadId;
                                        String showNewIcon = "1";
                                        // All flags are strings. offline_done is "0" for a
                                        // negative download id, book_progress is "0" for progress
                                        // at or below zero, readed is "1" once lastReadTime is
                                        // positive, and book_type is "content" only for type 1.
                                        bookJson.put("offline_done", downloadId < 0L ? "0" : "1");
                                        float progress = item.progress;
                                        bookJson.put("book_progress", progress <= 0.0F ? "0" : String.valueOf(progress));
                                        bookJson.put("title", item.title);
                                        bookJson.put("cover_url", item.coverUrl);
                                        bookJson.put("author", item.author);
                                        bookJson.put("book_type", item.type == 1 ? "content" : "third");
                                        bookJson.put("recent_access_time", String.valueOf(item.recentAccessTime));
                                        bookJson.put("last_read_time", String.valueOf(item.lastReadTime));
                                        bookJson.put("operate_time", String.valueOf(item.operateTime));
                                        bookJson.put("readed", item.lastReadTime > 0L ? "1" : "0");
                                        if (!item.hasNewChapter) {
                                            showNewIcon = "0";
                                        }
                                        bookJson.put("show_new_icon", showNewIcon);
                                        // group_id is added only for books that appear in the
                                        // book-to-group map.
                                        String groupId = bookGroups.get(String.valueOf(item.bookId));
                                        if (!TextUtils.isEmpty(groupId)) {
                                            bookJson.put("group_id", groupId);
                                        }
                                        bookArray.put(bookJson);
                                    }
                                }
                                resultData.put("groups", groupArray);
                                resultData.put("books", bookArray);
                            }
                        } catch (Exception e) {
                            NovelLog.exception(e);
                        }
                    }
                }
                entity.setResult(NovelShelfUtils.sendRequestWithBody(handler, entity, SchemeResults.wrap(resultData, 0)));
                return true;
            }
            case "command":
                executeCommand(entity);
                return true;
            case "opentranstonareader": {
                // Opens a transcoded book from shelf-style params. The hijack JS params and site
                // URL come from the nested web_params JSON string, and last_read_chapter_id and
                // its name become the start chapter. openHijackReader is called with empty menu,
                // next, previous, content and callback and a null handler. No result is set.
                HashMap<String, String> readerParams = entity.getParams();
                if (readerParams != null) {
                    String param = readerParams.get("param");
                    if (!TextUtils.isEmpty(param)) {
                        NovelLog.debug(NovelJsDispatcher.TAG, "openLiteReader:" + param);
                        try {
                            JSONObject json = new JSONObject(param);
                            String category = json.optString("category");
                            String webParams = json.optString("web_params");
                            String hijackJsParam;
                            String hijackWebSiteUrl;
                            if (!TextUtils.isEmpty(webParams)) {
                                // web_params must itself be JSON text; a parse failure aborts the
                                // whole open through the outer catch.
                                JSONObject webJson = new JSONObject(webParams);
                                hijackJsParam = webJson.optString("hijack_jsparam");
                                hijackWebSiteUrl = webJson.optString("hijack_website_url");
                            } else {
                                hijackWebSiteUrl = "";
                                hijackJsParam = "";
                            }
                            String logo = json.optString("logo");
                            String author = json.optString("author");
                            String bookName = json.optString("bookname");
                            String bookId = json.optString("");
                            String lastChapterId = json.optString("last_read_chapter_id");
                            String lastChapterName = json.optString("last_read_chapter_name");
                            String slog = json.optString("slog");
                            UbcStats.setSource("novel_hijack");
                            String page = "";
                            if (!TextUtils.isEmpty(slog)) {
                                page = NovelUtils.parseSlogPage(slog, "novel_hijack");
                            }
                            UbcStats.setPage(TextUtils.isEmpty(page) ? "novelhijack" : page);
                            if (!TextUtils.isEmpty(slog)) {
                                json.put("slog", slog);
                            }
                            openHijackReader(bookId, bookName, lastChapterId, logo, author, category, hijackWebSiteUrl,
                                    "", hijackJsParam, slog, lastChapterName, "", "", "", "", null);
                        } catch (JSONException e) {
                            NovelLog.exception(e);
                        }
                    }
                }
                return true;
            }
            case "openevapage":
                openEncourageVideo(entity, handler);
                return true;
            case "tracereport":
                traceReport(context, entity, handler);
                return true;
            case "openreader": {
                // The reader is opened directly only when the application's process name equals
                // ProcessUtils.getMainProcessName. Otherwise, including when either name is null,
                // it is started through ReaderEntryActivity as a delegate. Both paths reply with
                // status 0.
                String processName = AppHelper.getApplication().getApplicationInfo().processName;
                String mainProcessName = ProcessUtils.getMainProcessName();
                if (!(processName != null && mainProcessName != null && TextUtils.equals(processName, mainProcessName))) {
                    NovelShelfUtils.startDelegateActivity(context, ReaderIntentFactory.create(params),
                            ReaderEntryActivity.class);
                } else {
                    String param = params.get("param");
                    boolean fromSwan = false;
                    if (!TextUtils.isEmpty(param)) {
                        try {
                            JSONObject json = new JSONObject(param);
                            // Either fromswan 1 or a slog fromaction of baike_detail marks the
                            // open as coming from swan. Example: fromswan 0 with that fromaction
                            // still gives true.
                            fromSwan = json.optInt("fromswan", 0) == 1;
                            try {
                                // A slog that is not JSON skips markOpen and the page update, but
                                // the reader still opens.
                                JSONObject slogJson = new JSONObject(json.optString("slog"));
                                if ("baike_detail".equals(slogJson.optString("fromaction"))) {
                                    fromSwan = true;
                                }
                                ReaderEntry.markOpen();
                                String fromAction = slogJson.optString("fromaction");
                                String page = slogJson.optString("page");
                                UbcStats.setPage(!TextUtils.isEmpty(page) ? page : fromAction);
                            } catch (Exception e) {
                                NovelLog.exception(e);
                            }
                        } catch (Exception e) {
                            NovelLog.exception(e);
                        }
                    }
                    ReaderUtils.openReader(context, params, fromSwan);
                }
                // the reader is opened above: answer success (a 202 "no intent" made the scheme's
                // caller send the link again as a VIEW intent, opening the reader twice)
                entity.setResult(NovelShelfUtils.sendRequest(handler, entity, 0));
                return true;
            }
            case "lastreadbook": {
                JSONObject lastBook;
                // When no load is pending and a last-read JSON is cached, it is broadcast
                // immediately; otherwise LastReadSaver runs on the default executor. The reply
                // body is sent but not stored as the entity result.
                if (!LastReadLoader.loadPending && (lastBook = LastReadLoader.cachedLastReadJson) != null) {
                    ChannelBroadcaster.send(context, "com.baidu.channel.novel.lastreadbook", lastBook.toString());
                } else {
                    NovelShelfUtils.executeDefault(new LastReadSaver(context), "NovelLastReadBook", 1);
                }
                NovelShelfUtils.sendRequestWithBody(handler, entity, SchemeResults.wrap(null, 0));
                return true;
            }
            case "transreadershelfinfo":
                transReaderShelfInfo(entity, handler);
                return true;
            case "novelopentxt":
                openTxt(entity);
                return true;
            default:
                if (entity.isAvailable()) {
                    SchemeReporter.reportError(entity.getUri(), "unkown action");
                }
                entity.setResult(NovelShelfUtils.createEmptyResult(302));
                return false;
        }
        // Only the open and opensubpage cases reach this point.
        if (intent == null) {
            entity.setResult(NovelShelfUtils.createEmptyResult(202));
            return false;
        }
        // An unavailable entity gets no launch and no result, but still counts as handled.
        if (!entity.isAvailable()) {
            return true;
        }
        // Shelf and reporting params are copied into the intent before it is started.
        String invokeSource = NovelShelfUtils.getCallbackKey(entity, params);
        NovelShelfUtils.setShelfParams(params, intent);
        NovelShelfUtils.setReporterParams(params, intent);
        NovelShelfUtils.startActivityWithParams(context, invokeSource, intent);
        if (entity.isAvailable()) {
            SchemeReporter.reportFrom(entity.getFrom(), entity.getUri());
        }
        entity.setResult(NovelShelfUtils.sendRequest(handler, entity, 0));
        return true;
    }

    /**
     * Forwards feed timing events from the page to FeedTracker.listener. Unlike most handlers it
     * reads params.param, not params.params, and it never sends a reply. Without a listener, or
     * for any other event name, nothing happens. Values that fail to parse count as 0. Example:
     * feedShow with "abc" calls onFeedShow(0); feedDuration with "1.5" calls onFeedDuration(1.5).
     */
    public final void traceReport(Context context, BookInfoWrapper entity, ExtendedCallback handler) {
        if (entity == null) {
            return;
        }
        HashMap<String, String> params = entity.getParams();
        if (params == null) {
            return;
        }
        JSONObject json = null;
        try {
            json = new JSONObject(params.get("param"));
        } catch (JSONException e) {
            NovelLog.exception(e);
        }
        if (json == null) {
            return;
        }
        String eventName = json.optString("eventName", "");
        String eventValue = json.optString("eventValue", "");
        json.optString("eventAction", "");
        FeedDurationListener listener = FeedTracker.listener;
        if (listener != null) {
            boolean isFeedShow = "feedShow".equals(eventName);
            long time = 0L;
            if (isFeedShow) {
                try {
                    if (!TextUtils.isEmpty(eventValue)) {
                        time = Long.valueOf(eventValue);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                listener.onFeedShow(time);
            } else if ("feedQuit".equals(eventName)) {
                try {
                    if (!TextUtils.isEmpty(eventValue)) {
                        time = Long.valueOf(eventValue);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                listener.onFeedQuit(time);
            } else if ("feedDuration".equals(eventName)) {
                float duration = 0.0F;
                try {
                    if (!TextUtils.isEmpty(eventValue)) {
                        duration = Float.valueOf(eventValue);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                listener.onFeedDuration(duration);
            }
        }
    }

    /**
     * The anonymous user gets result 1001 and no sync. Anyone else has the whole local book list
     * uploaded by a ShelfSyncTask, whose callback is attached before execute.
     * ShelfRequestHelper.startRequest is then called right away, without waiting for the sync to
     * finish.
     */
    public final void syncShelfBooks(BookInfoWrapper entity, ExtendedCallback handler) {
        if (TextUtils.equals(NovelUtils.getUid(), "anonymous")) {
            NovelShelfUtils.sendRequestWithBody(handler, entity, NovelShelfUtils.createEmptyResult(1001));
            return;
        }
        ShelfSyncCallback callback = new ShelfSyncCallback(this, handler, entity);
        ApiRequest task = new ShelfSyncTask(BookShelfManager.getBookList(), false, "");
        task.callback = callback;
        task.execute();
        ShelfRequestHelper.startRequest();
    }

    /**
     * Answers a page's question about one transcoded book: whether it is followed, its last hijack
     * chapter, and its last read time. No reply is sent when params has no callback name.
     */
    public void transReaderShelfInfo(BookInfoWrapper entity, ExtendedCallback handler) {
        if (entity == null) {
            return;
        }
        HashMap<String, String> params = entity.getParams();
        if (params == null) {
            return;
        }
        JSONObject json = null;
        try {
            json = new JSONObject(params.get("params"));
        } catch (JSONException e) {
            NovelLog.exception(e);
        }
        if (json == null) {
            return;
        }
        String lastChapterName = "";
        long bookId = NovelUtils.parseBookId(json.optString("", ""));
        if (TextUtils.isEmpty(params.get("callback"))) {
            return;
        }
        ShelfBook book = new ShelfBook();
        book.bookId = bookId;
        int followed = 1;
        // followed is 1 only for a positive id whose shelf row exists with bookType 1. Example: id
        // 0 keeps the fresh ShelfBook, so that empty object's lastReadTime is sent. A positive id
        // with no row sets book to null, and lastReadTime is left out.
        if (bookId <= 0L || (book = ShelfBookDao.getInstance().queryBook(bookId)) == null || book.bookType != 1) {
            followed = 0;
        }
        String hijackData;
        String lastChapterUrl;
        // The last chapter name and URL come from the row's hijack data; hijack data that is not
        // JSON gives empty strings.
        if (book != null && !TextUtils.isEmpty(hijackData = book.hijackData)) {
            String chapterTitle = "";
            String chapterId = "";
            try {
                JSONObject hijackJson = new JSONObject(hijackData);
                chapterTitle = hijackJson.optString("hijack_current_chapter_title", "");
                chapterId = hijackJson.optString("hijack_chapter_id", "");
            } catch (JSONException e) {
                NovelLog.error(TAG);
            }
            lastChapterUrl = chapterId;
            lastChapterName = chapterTitle;
        } else {
            lastChapterUrl = "";
        }
        try {
            JSONObject result = new JSONObject();
            result.put("lastChapterName", lastChapterName);
            result.put("lastChapterUrl", lastChapterUrl);
            result.put("followed", followed);
            if (book != null) {
                result.put("lastReadTime", book.lastReadTime);
            }
            NovelShelfUtils.sendRequestWithBody(handler, entity, SchemeResults.wrap(result, 0));
            return;
        } catch (JSONException e) {
        }
        NovelLog.error(TAG);
    }

    /**
     * Opens the reader on a chapter the page has already fetched. Display and crawl settings are
     * stored in PiratedNovelUtility, PiratedNovelBridge and ChapterCache, statistics source and
     * page are set, and openHijackReader builds and shows the book. Afterwards the hijack switch
     * preference is set to open, which is the value transReaderGetSetting reports. Nothing happens
     * without params or when they are not JSON.
     */
    public void transReaderOpen(BookInfoWrapper entity, ExtendedCallback handler) {
        if (entity == null) {
            return;
        }
        HashMap<String, String> params = entity.getParams();
        if (params == null) {
            return;
        }
        String paramsText = params.get("params");
        if (TextUtils.isEmpty(paramsText)) {
            return;
        }
        JSONObject json = null;
        try {
            json = new JSONObject(paramsText);
        } catch (JSONException e) {
            NovelLog.exception(e);
        }
        if (json == null) {
            return;
        }
        boolean titleHasFilter = json.optBoolean("titlehasfilter");
        String jsParams = json.optString("jsParams");
        String url = json.optString("url");
        String bookName = json.optString("bookname");
        String logo = json.optString("logo");
        String webSiteUrl = json.optString("webSiteUrl");
        String category = json.optString("category");
        String author = json.optString("author");
        String nextUrl = json.optString("nextUrl");
        String prevUrl = json.optString("prevUrl");
        String content = json.optString("content");
        String title = json.optString("title");
        String menuUrl = json.optString("menuUrl");
        String slog = json.optString("slog");
        int crawlFreq = json.optInt("crawlFreq");
        boolean showAd = json.optBoolean("showAd");
        PiratedNovelUtility.getInstance().setShowAd(showAd);
        String hijackSlog = json.optString("hijackSlog");
        if (!TextUtils.isEmpty(hijackSlog)) {
            ChapterCache.getInstance().hijackSlog = hijackSlog;
        }
        PiratedNovelBridge bridge = PiratedNovelBridge.getInstance();
        // delaySeconds must be set before openHijackReader, which copies it into the new BookInfo.
        // lastRequestTime restarts at 0.
        bridge.delaySeconds = crawlFreq;
        bridge.lastRequestTime = 0L;
        ReaderSession.clickTimestamp = json.optLong("clickTimestamp", System.currentTimeMillis());
        String bookId = json.optString("");
        // Without a book id, NovelCoreReaderManagerCallbackImpl is constructed and the fixed id
        // "12345" is used. With an id, a non-empty hijackid is mapped to it in ChapterCache.
        if (TextUtils.isEmpty(bookId)) {
            new NovelCoreReaderManagerCallbackImpl(AppRuntime.getAppContext());
            bookId = "12345";
        } else {
            String hijackId = json.optString("hijackid");
            if (!TextUtils.isEmpty(hijackId)) {
                ChapterCache.getInstance().setHijackId(bookId, hijackId);
            }
        }
        UbcStats.setSource("novel_hijack");
        String page;
        try {
            // A slog that is not JSON, or that has no page, gives the page novelhijack.
            page = new JSONObject(slog).optString("page");
            if (TextUtils.isEmpty(page)) {
                page = "novelhijack";
            }
        } catch (Exception e) {
            e.printStackTrace();
            page = "novelhijack";
        }
        UbcStats.setPage(page);
        // Filtered chapters are opened with masked content instead of the page text.
        openHijackReader(bookId, bookName, url, logo, author, category, webSiteUrl, menuUrl, jsParams, slog, title,
                nextUrl, prevUrl, titleHasFilter ? "******" : content, params.get("callback"), handler);
        NovelSpHelper.getInstance("NOVEL_SP_READER").putBoolean("key_novel_hijack_switch_is_open", true);
    }

    /**
     * Follows or unfollows a transcoded book after checking the page's checksum. url, webSiteUrl,
     * book id, name, author, image, follow, jsParams, needToast, checksum and the callback name
     * must all be non-empty, or the method returns with no reply. When the checksum matches, the
     * callback name is stored in ReaderSession and a new FollowCallback replaces the static one.
     */
    public void transReaderFollow(Context context, BookInfoWrapper entity, ExtendedCallback handler) {
        if (entity == null) {
            return;
        }
        HashMap<String, String> params = entity.getParams();
        if (params == null) {
            return;
        }
        JSONObject json;
        try {
            json = new JSONObject(params.get("params"));
        } catch (JSONException e) {
            NovelLog.exception(e);
            json = null;
        }
        if (json == null) {
            return;
        }
        String url = json.optString("url", "");
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String webSiteUrl = json.optString("webSiteUrl", "");
        if (TextUtils.isEmpty(webSiteUrl)) {
            return;
        }
        String bookId = json.optString("", "");
        if (TextUtils.isEmpty(bookId)) {
            String tag = NovelJsDispatcher.TAG;
            if (NovelLog.DEBUG) {
                NovelLog.log(LogLevel.DEBUG, tag, "", null);
            }
            return;
        }
        String hijackId = json.optString("hijackid");
        if (!TextUtils.isEmpty(hijackId)) {
            ChapterCache.getInstance().setHijackId(bookId, hijackId);
        }
        long id = NovelUtils.parseBookId(bookId);
        String name = json.optString("name", "");
        if (TextUtils.isEmpty(name)) {
            return;
        }
        String author = json.optString("author", "");
        if (TextUtils.isEmpty(author)) {
            return;
        }
        String image = json.optString("image", "");
        if (TextUtils.isEmpty(image)) {
            return;
        }
        String follow = json.optString("follow", "");
        if (TextUtils.isEmpty(follow)) {
            return;
        }
        String jsParams = json.optString("jsParams", "");
        if (TextUtils.isEmpty(jsParams)) {
            return;
        }
        String needToast = json.optString("needToast", "");
        if (TextUtils.isEmpty(needToast)) {
            return;
        }
        String checksum = json.optString("checksum", "");
        if (TextUtils.isEmpty(checksum)) {
            return;
        }
        String callback = params.get("callback");
        if (TextUtils.isEmpty(callback)) {
            return;
        }
        // The checksum input is the concatenation of book id, site URL, image and follow flag.
        // Example: "7", "s", "i", "1" give "7si1". That text is URL-encoded as UTF-8,
        // Base64-encoded without line wraps, has characters replaced, and is hashed to MD5 hex
        // before the comparison.
        String checkSource = bookId + webSiteUrl + image + follow;
        boolean checksumMatches;
        try {
            String encoded = URLEncoder.encode(checkSource, "UTF-8");
            if (TextUtils.isEmpty(encoded)) {
                return;
            }
            // getBytes uses the default charset; URL-encoded text is plain ASCII, so the bytes are
            // the same as under UTF-8.
            String base64 = Base64.encodeToString(encoded.getBytes(), Base64.NO_WRAP);
            if (TextUtils.isEmpty(base64)) {
                return;
            }
            checksumMatches = TextUtils.equals(checksum,
                    NovelActivityUtils.md5Hex(base64.replace("", "@").replace("", "$").getBytes(), false));
        } catch (Exception e) {
            NovelLog.error(NovelJsDispatcher.TAG);
            return;
        }
        if (!checksumMatches) {
            return;
        }
        ReaderSession.jsCallback = callback;
        Intent intent = new Intent(context, NovelPiratedDialogActivity.class);
        intent.putExtra("", bookId);
        intent.putExtra("need_toast", needToast);
        followCallback = new FollowCallback(this, follow, handler, entity);
        // follow "1" builds a hijack BookInfo whose start and chapter URL are url and whose
        // chapter title comes from stored hijack data. If adding it to the shelf succeeds and
        // needToast is "1", the follow callback and the add-to-shelf dialog are used instead of
        // the dialog activity. Otherwise the dialog activity starts with dec_type "1".
        if (TextUtils.equals(follow, "1")) {
            intent.putExtra("dec_type", "1");
            BookInfo bookInfo = new BookInfo();
            bookInfo.bookId = bookId;
            bookInfo.bookName = name;
            bookInfo.category = "";
            bookInfo.cover = image;
            bookInfo.author = author;
            bookInfo.hijack = true;
            bookInfo.jsParams = jsParams;
            bookInfo.webSiteUrl = webSiteUrl;
            bookInfo.startUrl = bookInfo.chapterUrl = url;
            bookInfo.nextUrl = "";
            long parsedId = NovelUtils.parseBookId(bookId);
            bookInfo.chapterTitle = PiratedNovelHelper.getHijackValue(
                    ShelfBookDao.getInstance().queryBook(parsedId), "hijack_current_chapter_title");
            if (BookShelfManager.getInstance(AppRuntime.getAppContext()).addHijackToShelf(bookInfo) && "1".equals(needToast)) {
                FollowCallback pendingCallback = followCallback;
                if (pendingCallback != null) {
                    pendingCallback.onFollowed();
                }
                // bookInfo.hijack was set to true above, so the dialog source here is always
                // novel_hijack.
                BookShelfGuideHelper.showAddToShelfDialog(false, bookInfo.hijack ? "novel_hijack" : "novel_encode", "detail", null,
                        bookId, null);
                return;
            }
        } else if (TextUtils.equals(follow, "0")) {
            intent.putExtra("dec_type", "0");
            long parsedId = NovelUtils.parseBookId(bookId);
            if (parsedId <= 0L) {
                return;
            }
            intent.putExtra("", parsedId);
        }
        intent.putExtra("dialog_type", 2);
        intent.putExtra("book_name", name);
        intent.putExtra("", id);
        // NEW_TASK lets the start succeed when the given context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Replies with the hijack switch as value 1 or 0; it is 1 when the preference is unset or the
     * preferences are missing. The reply is sent first; afterwards the method refreshes the filter
     * text file and, once the stored expiry has passed, the switch itself.
     */
    public final void transReaderGetSetting(BookInfoWrapper entity, ExtendedCallback handler) {
        if (entity == null) {
            return;
        }
        SharedPreferences preferences = NovelSpHelper.getInstance("NOVEL_SP_READER").preferences;
        int hijackOpen = preferences != null ? preferences.getBoolean("key_novel_hijack_switch_is_open", true) ? 1 : 0 : 1;
        try {
            JSONObject result = new JSONObject();
            result.put("value", hijackOpen);
            NovelShelfUtils.sendRequestWithBody(handler, entity, SchemeResults.wrap(result, 0));
        } catch (JSONException e) {
            NovelLog.error(TAG);
        }
        try {
            RequestBuilder builder = HttpManager.getInstance().newRequest(AppRuntime.getAppContext());
            SharedPreferences readPreferences = NovelSpHelper.getInstance("NOVEL_SP_READER").preferences;
            // If-Modified-Since comes from the stored last-modified value, or is empty when none
            // is stored. Timeouts are 5000 ms to connect and 3000 ms to read and write. The
            // request is skipped when offline, and FilterTextCallback handles the response.
            builder.addHeader("If-Modified-Since",
                    readPreferences != null ? readPreferences.getString("key_huangfan_fiter_last_modified", "") : "");
            builder.connectTimeout(5000).readTimeout(3000).writeTimeout(3000).url("https://novelapi.example/boxnovel/huangfan.txt");
            if (NovelActivityUtils.isNetworkAvailable()) {
                builder.build().execute(new FilterTextCallback());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        SharedPreferences expirePreferences = NovelSpHelper.getInstance("NOVEL_SP_READER").preferences;
        // The expiry is stored in seconds and compared against milliseconds. Example: 100 becomes
        // 100000 ms. A missing value gives -1, that is -1000 ms, so HijackSwitchTask runs on every
        // call until an expiry is stored.
        long expireSeconds = expirePreferences != null ? expirePreferences.getLong("key_novel_hijack_switch_expire", -1L) : -1L;
        if (System.currentTimeMillis() > expireSeconds * 1000L) {
            new HijackSwitchTask().execute();
        }
    }

    /**
     * Marks a shelf book as opened and requests its redirect through RedirectTask, whose
     * NovelRedirectTask callback receives the fromaction. The id in param must parse as a long.
     * fromaction comes from slog, or is personal_shelf when slog is absent or not a JSON object.
     */
    public final void openNovelDetail(BookInfoWrapper entity) {
        if (entity == null) {
            return;
        }
        HashMap<String, String> params = entity.getParams();
        if (params == null) {
            return;
        }
        String param = params.get("param");
        if (TextUtils.isEmpty(param)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(param);
            long bookId = Long.parseLong(json.optString(""));
            JSONObject slogJson = json.optJSONObject("slog");
            String fromAction = slogJson != null ? slogJson.optString("fromaction") : "personal_shelf";
            // Read state is reset for every id, including 0. Only a non-zero id then gets shelf
            // order 0, read state 2 and its shelf tip removed.
            ShelfBookDao.getInstance().resetReadState(bookId);
            if (bookId != 0L) {
                ShelfBook book = new ShelfBook();
                book.shelfOrder = 0;
                book.bookId = bookId;
                book.readState = 2;
                ShelfBookDao.getInstance().updateBook(book);
                ShelfTipManager.getInstance().removeShelfBook(AppRuntime.getAppContext(), bookId);
            }
            AppRuntime.getAppContext();
            // When offline, a network-error toast is shown, but the redirect request still runs.
            if (!NovelActivityUtils.isNetworkAvailable()) {
                ToastUtil.makeText(AppRuntime.getAppContext(),
                        AppRuntime.getAppContext().getResources().getString(R.string.novel_net_error)).show(false);
            }
            ApiRequest task = new RedirectTask(bookId);
            task.callback = new NovelRedirectTask(this, fromAction);
            task.execute();
        } catch (JSONException e) {
            NovelLog.error(TAG);
        }
    }

    /**
     * Static entry that calls shouldInterceptUrl on the given dispatcher. true means the URL is
     * neither on the page's host nor on the allow list.
     */
    public static boolean isUntrustedUrl(NovelJsDispatcher dispatcher, String url, String pageUrl) {
        return dispatcher.shouldInterceptUrl(url, pageUrl);
    }

    /**
     * Opens a local text file when readtype is 4 or 5 and a path is present. A readtype that is
     * not an integer counts as 4. Example: "5" opens with type 5, "x" opens with type 4, and "3"
     * opens nothing.
     */
    public final void openTxt(BookInfoWrapper entity) {
        if (entity == null) {
            return;
        }
        HashMap<String, String> params = entity.getParams();
        if (params == null) {
            return;
        }
        String param = params.get("param");
        if (TextUtils.isEmpty(param)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(param);
            json.optString("");
            json.optString("slog");
            String readType = json.optString("readtype");
            json.optString("txtid");
            String path = json.optString("");
            int type;
            try {
                type = Integer.parseInt(readType);
            } catch (Exception e) {
                e.printStackTrace();
                type = 4;
            }
            if ((type == 4 || type == 5) && !TextUtils.isEmpty(path)) {
                NovelTxtOpener.openTxtFile(path, type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the raw param string to SchemeRouter as a scheme to run. An empty param does nothing,
     * and no result is set either way.
     */
    public final void executeCommand(BookInfoWrapper entity) {
        if (entity == null) {
            return;
        }
        HashMap<String, String> params = entity.getParams();
        if (params == null) {
            return;
        }
        String param = params.get("param");
        if (TextUtils.isEmpty(param)) {
            return;
        }
        SchemeRouter.invoke(AppRuntime.getAppContext(), param);
    }

    /**
     * Starts a fetch of a page URL for the bridge on the executor named priatedNovel, and sends a
     * FetchCallback built from this dispatcher, the handler and the entity along with the task.
     * The url is required. timeout defaults to 0 and the other options to empty strings when
     * absent.
     */
    public void transReaderFetch(ExtendedCallback handler, BookInfoWrapper entity) {
        if (entity == null) {
            return;
        }
        HashMap<String, String> params = entity.getParams();
        if (params == null) {
            return;
        }
        String callback = params.get("callback");
        String paramsText = params.get("params");
        if (TextUtils.isEmpty(paramsText)) {
            return;
        }
        JSONObject json = null;
        try {
            json = new JSONObject(paramsText);
        } catch (JSONException e) {
            NovelLog.exception(e);
        }
        if (json == null) {
            return;
        }
        try {
            boolean getFilters = json.optBoolean("getFilters");
            String url = json.optString("url");
            int timeout = json.optInt("timeout");
            String encoding = json.optString("encoding");
            String headers = json.optString("headers");
            String redirect = json.optString("redirect");
            if (TextUtils.isEmpty(url)) {
                return;
            }
            FetchCallback fetchCallback = new FetchCallback(this, handler, entity);
            NovelShelfUtils.executeDefault(new PiratedFetchTask(this, getFilters, url, headers, timeout, redirect, encoding,
                    callback, fetchCallback, entity), "priatedNovel", 3);
        } catch (Exception e) {
            NovelLog.exception(e);
        }
    }

    /**
     * Asks EvaMaterialManager for ad material using fromaction, from and a fixed -1.
     * AdResponseHandler receives the answer together with showCount, the handler and the entity.
     */
    public void prepareEvaMaterial(BookInfoWrapper entity, ExtendedCallback handler) {
        if (entity == null) {
            return;
        }
        HashMap<String, String> params = entity.getParams();
        if (params == null) {
            return;
        }
        JSONObject json = null;
        try {
            json = new JSONObject(params.get("params"));
        } catch (JSONException e) {
            NovelLog.exception(e);
        }
        if (json == null) {
            return;
        }
        String fromAction = json.optString("fromaction");
        String from = json.optString("from");
        int showCount = json.optInt("showCount");
        EvaMaterialManager.getInstance()
                .request(new AdResponseHandler(this, showCount, handler, entity), -1, fromAction, from, true);
    }

    /**
     * Returns false when url has the same host as pageUrl, or when its host is the single entry of
     * the allow list; otherwise it returns true. A malformed URL returns true. An empty url gets
     * host "" and also returns true.
     */
    public final boolean shouldInterceptUrl(String url, String pageUrl) {
        boolean untrusted = true;
        String host;
        try {
            if (!TextUtils.isEmpty(url)) {
                host = new URL(url).getHost();
                if (TextUtils.equals(host, new URL(pageUrl).getHost())) {
                    untrusted = false;
                }
            } else {
                host = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
        try {
            List<String> whiteList = new ArrayList<>();
            whiteList.add("boxnovel.example");
            if (whiteList.contains(host)) {
                return false;
            }
            return untrusted;
        } catch (Exception e) {
            e.printStackTrace();
            return untrusted;
        }
    }

    /** Requests already answered, as requestId + "|" + pageId. */
    public final java.util.Set<String> answeredRequests = new java.util.HashSet<>();

    /**
     * True when this requestId was already answered for this page, so a repeated result is
     * dropped; the first call for a pair records it and returns false. A null or empty requestId
     * is never a duplicate.
     */
    public static boolean isDuplicate(NovelJsDispatcher dispatcher, String requestId, String pageId) {
        // A null dispatcher is also treated as not a duplicate.
        if (dispatcher == null || TextUtils.isEmpty(requestId)) {
            return false;
        }
        // HashSet is not thread-safe, so add runs under the set's own lock. add returns false for
        // a pair already present, which becomes true here. Example: the first ("r1","p1") gives
        // false, the second gives true. A null pageId is joined as "null".
        synchronized (dispatcher.answeredRequests) {
            return !dispatcher.answeredRequests.add(requestId + "|" + pageId);
        }
    }
}
