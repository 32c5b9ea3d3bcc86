/*
 * Loads reward and feed ads over the network and keeps the results in static state that every
 * instance shares. Each load method builds a statistics JSON string, starts a UBC flow "932" and
 * attaches a callback object to an ApiRequest; if execute() returns false, the fail task runs at
 * once. loadPirateAd fetches a compose config, turns each entry into an AdData, pushes the
 * accepted ones onto the shared stack and hands the first one to the listener. preloadAd uses the
 * loading flag and the stack size to decide whether to start loadPirateAd or loadAd. Two
 * concurrent maps index AdInfo by name and by "name-code", and clear() resets the stack, both
 * maps, the callback and the loading flag.
 */
package app.ads.core;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.novel.reader.NovelAdHelper;
import app.novel.reader.util.NovelUtils;
import app.ad.model.AdComposeConfig;
import app.ad.model.AdComposeInfo;
import app.ad.model.AdItem;
import ad.feed.model.AdData;
import ad.feed.model.AdComposeResponse;
import ad.feed.model.AdResponse;
import ad.feed.model.WelfareResponse;
import app.novel.reader.ads.net.NovelRequest;
import novel.shelf.sync.AdRequest;
import novel.shelf.sync.RewardAdTask;
import app.net.callback.ApiRequest;
import app.net.callback.ErrorCodes;
import app.reader.cache.ReaderDataHolder;
import app.reader.bridge.BookInfo;
import app.novel.data.ListOptions;
import app.novel.reader2.NovelLog;
import app.novel.detail.download.DetailViewBinder;
import app.novel.shelf.NovelShelfUtils;
import AppConfig.InjectJsRunnable.AdSourceConfig.AdConfigs.image.ImageLoader;
import ubc.UbcFlowHandler;
import app.common.util.text.ChapterSourceStrings;

/**
 * All state lives in static fields, so any instance, including instance and INSTANCE, reads and
 * writes the same stack, maps, flag, query and channel.
 */
public final class NovelAdRepository {

    /**
     * Adds extra_info.page_type "na_tts_reward" to the statistics JSON; if parsing or a put
     * throws, the error is logged and the plain statistics string is sent without extra_info. The
     * outcome is then handled by AdShowCallback.
     */
    public final void loadTtsRewardAd(final ResultListener callback, Task onFail) {
        String statisticsJson = NovelReportUtils.buildStatisticsJson(NovelUtils.getCurrentCatalogVersion() + "");
        try {
            statisticsJson = NovelReportUtils.buildStatisticsJson(NovelUtils.getCurrentCatalogVersion() + "");
            JSONObject jsonObject = new JSONObject(statisticsJson);
            JSONObject extraInfo = new JSONObject();
            extraInfo.put("page_type", "na_tts_reward");
            jsonObject.put("extra_info", extraInfo);
            statisticsJson = jsonObject.toString();
        } catch (Exception e) {
            NovelLog.logError(e.toString());
        }
        ApiRequest request = new RewardAdTask(statisticsJson);
        UbcFlowHandler flowHandler = NovelShelfUtils.getUbc().beginFlow("932");
        request.callback = new AdShowCallback(this, onFail, flowHandler, callback);
        // When execute() returns false the request never starts, so onFail runs here; otherwise
        // only the callback object reports success or failure.
        if (!request.execute()) {
            onFail.execute();
        }
    }

    /**
     * Same flow as loadTtsRewardAd, but page_type is "na_tts_multiroles_reward" and the result
     * goes to AdLoadCallback.
     */
    public final void loadMultiRolesRewardAd(final ResultListener callback, Task onFail) {
        String statisticsJson = NovelReportUtils.buildStatisticsJson(NovelUtils.getCurrentCatalogVersion() + "");
        try {
            statisticsJson = NovelReportUtils.buildStatisticsJson(NovelUtils.getCurrentCatalogVersion() + "");
            JSONObject jsonObject = new JSONObject(statisticsJson);
            JSONObject extraInfo = new JSONObject();
            extraInfo.put("page_type", "na_tts_multiroles_reward");
            jsonObject.put("extra_info", extraInfo);
            statisticsJson = jsonObject.toString();
        } catch (Exception e) {
            NovelLog.logError(e.toString());
        }
        ApiRequest request = new RewardAdTask(statisticsJson);
        UbcFlowHandler flowHandler = NovelShelfUtils.getUbc().beginFlow("932");
        request.callback = new AdLoadCallback(this, onFail, flowHandler, callback);
        if (!request.execute()) {
            onFail.execute();
        }
    }

    /**
     * Same flow, with page_type "na_chapter_end_reward" and AdRetryCallback handling the outcome.
     */
    public final void loadChapterEndAd(final ResultListener callback, Task onFail) {
        String statisticsJson = NovelReportUtils.buildStatisticsJson(NovelUtils.getCurrentCatalogVersion() + "");
        try {
            statisticsJson = NovelReportUtils.buildStatisticsJson(NovelUtils.getCurrentCatalogVersion() + "");
            JSONObject jsonObject = new JSONObject(statisticsJson);
            JSONObject extraInfo = new JSONObject();
            extraInfo.put("page_type", "na_chapter_end_reward");
            jsonObject.put("extra_info", extraInfo);
            statisticsJson = jsonObject.toString();
        } catch (Exception e) {
            NovelLog.logError(e.toString());
        }
        ApiRequest request = new RewardAdTask(statisticsJson);
        UbcFlowHandler flowHandler = NovelShelfUtils.getUbc().beginFlow("932");
        request.callback = new AdRetryCallback(this, onFail, flowHandler, callback);
        if (!request.execute()) {
            onFail.execute();
        }
    }

    /**
     * Sends the plain statistics JSON with no extra_info, and AdFallbackCallback handles the
     * result.
     */
    public final void loadFallbackAd(final ResultListener callback, Task onFail) {
        String statisticsJson = NovelReportUtils.buildStatisticsJson(NovelUtils.getCurrentCatalogVersion() + "");
        ApiRequest request = new RewardAdTask(statisticsJson);
        UbcFlowHandler flowHandler = NovelShelfUtils.getUbc().beginFlow("932");
        request.callback = new AdFallbackCallback(this, onFail, flowHandler, callback);
        if (!request.execute()) {
            onFail.execute();
        }
    }

    /**
     * Uses the static channel saved by setChannelAndPreload, not the catalog version, and an
     * AdRequest instead of a RewardAdTask.
     */
    public final void loadAd(final ResultListener callback, Task onFail) {
        String statisticsJson = NovelReportUtils.buildStatisticsJson(channel);
        ApiRequest request = new AdRequest(statisticsJson);
        UbcFlowHandler flowHandler = NovelShelfUtils.getUbc().beginFlow("932");
        request.callback = new AdLoadCallback2(this, onFail, flowHandler, callback);
        if (!request.execute()) {
            onFail.execute();
        }
    }

    /**
     * pirateIndex is sent as adbanner_num; preloadAd passes its preloadCount here.
     */
    public final void loadPirateAd(int pirateIndex, final ResultListener callback, Task onFail) {
        UbcFlowHandler flowHandler = NovelShelfUtils.getUbc().beginFlow("932");
        String entity = "piratedad";
        int command = ErrorCodes.RESULT_1308;
        String query = NovelAdRepository.currentQuery;
        JSONObject statisticsJson = null;
        try {
            // The query and book fields are written into the "novel" object of the report JSON, so
            // they travel inside the statistics sent to the server.
            statisticsJson = new JSONObject(NovelReportUtils.buildReportJson());
            JSONObject extra = statisticsJson.optJSONObject("novel");
            extra.put("query", query);
            extra.put("adbanner_num", pirateIndex);
            BookInfo bookInfo = ReaderDataHolder.repository.bookInfo;
            if (bookInfo != null) {
                String key = "gid";
                String type = null;
                // For a hijacked book, gid is blanked, author and keyword are added (keyword
                // overwrites query) and fromaction is set to "hijack". Otherwise gid is set to the
                // book id, e.g. bookId "123" gives gid "123".
                if (bookInfo.hijacked) {
                    extra.put("gid", "");
                    extra.put("author", bookInfo.author);
                    extra.put("query", bookInfo.keyword);
                    key = "fromaction";
                    type = "hijack";
                } else {
                    type = bookInfo.bookId;
                }
                extra.put(key, type);
            }
        } catch (JSONException e) {
            // A JSONException only prints a stack trace, so the request still goes out with
            // whatever statisticsJson holds at that point, or null if the report JSON itself
            // failed to parse.
            e.printStackTrace();
        }
        // The response is parsed into AdComposeConfig. The anonymous callback handles a result,
        // including a null config, and AdLoadErrorHandler receives request errors.
        NovelRequest.fetchRemote(entity, command, statisticsJson, AdComposeConfig.class, new ValueCallback<AdComposeConfig>() {
            @Override
            public void onResult(AdComposeConfig composeConfig) {
                ArrayList<AdData> result = new ArrayList<>();
                if (composeConfig != null) {
                    // Each compose info produces one AdData with adType 1. A null info or one with
                    // no ad items leaves afd null, so hasContent() then decides whether the entry
                    // survives.
                    for (AdComposeInfo composeInfo : composeConfig.composeInfos) {
                        AdData data = new AdData();
                        data.adType = 1;
                        AdComposeResponse group = null;
                        if (composeInfo != null && composeInfo.adInfo != null && composeInfo.adInfo.size() != 0) {
                            AdComposeResponse adGroup = new AdComposeResponse();
                            List ads = new ArrayList<>();
                            adGroup.ads = ads;
                            WelfareResponse welfareResponse = null;
                            if (composeInfo.adInfo != null && composeInfo.adInfo.size() != 0) {
                                WelfareResponse item = new WelfareResponse();
                                String location = composeInfo.locCode;
                                String type = composeInfo.composeType;
                                item.adInfos = new ArrayList<>();
                                // Every AdItem is converted and collected into one
                                // WelfareResponse, which becomes the only element of the group's
                                // ads list.
                                for (AdItem adItem : composeInfo.adInfo) {
                                    item.adInfos.add(AdResponse.fromBean(adItem));
                                }
                                welfareResponse = item;
                            }
                            ads.add(welfareResponse);
                            group = adGroup;
                        }
                        data.afd = group;
                        data.valid = true;
                        if (data.hasContent()) {
                            AdComposeConfig.SwitchSet switches = composeConfig.switches;
                            ListOptions options = null;
                            // Each switch is turned on only when its state is exactly "on". A
                            // missing switch leaves that ListOptions field at its default, and
                            // when there are no switches at all, options stays null.
                            if (switches != null) {
                                options = new ListOptions();
                                if (switches.authorSwitch != null) {
                                    options.showAuthor = "on".equals(switches.authorSwitch.state);
                                    // Converts the author switch delay from seconds to
                                    // milliseconds, e.g. 5 becomes 5000.
                                    options.testTimeMs = switches.authorSwitch.delaySeconds * 1000;
                                }
                                if (switches.coverSwitch != null) {
                                    options.showCover = "on".equals(switches.coverSwitch.state);
                                }
                                if (switches.moreSwitch != null) {
                                    options.loadMore = "on".equals(switches.moreSwitch.state);
                                }
                                if (switches.extraSwitch != null) {
                                    options.showExtra = "on".equals(switches.extraSwitch.state);
                                }
                            }
                            data.listOptions = options;
                            // Entries that pass hasContent() are still dropped unless
                            // DetailViewBinder.showAds accepts them.
                            if (DetailViewBinder.showAds(data)) {
                                result.add(data);
                            }
                        }
                    }
                }
                if (!result.isEmpty()) {
                    // Every accepted ad is pushed in list order, so the last one ends up on top of
                    // the stack. For results A, B, C the stack top is C, while the listener
                    // receives A, which also stays on the stack.
                    for (AdData data : result) {
                        adStack.push(data);
                    }
                    NovelLog.logDebugTagged("NovelAdRepository", ChapterSourceStrings.createBuilder("loadPirateAdFromServer success:").append(result.size()).toString());
                    callback.onResult(result.get(0));
                } else {
                    NovelLog.logDebugTagged("NovelAdRepository", "loadPirateAdFromServer error: ad data is not valid");
                    // An empty result, including a null config, counts as a failure and runs
                    // onFail.
                    onFail.execute();
                }
                // The timing report and the "adsuccess" event are sent on both branches, including
                // when no ad was accepted.
                NovelAdHelper.reportAdRequestTime(flowHandler);
                NovelAdHelper.reportEncodeReadEvent("adsuccess");
            }
        }, new AdLoadErrorHandler(this, onFail, flowHandler));
    }

    /**
     * Returns while a load is in flight, when errorReason is zero or negative, or when the stack
     * already holds preloadCount ads. For example, with preloadCount 3 a stack of 2 still triggers
     * a load, but a stack of 3 does not.
     */
    public final void preloadAd(boolean wrapped, int preloadCount, int errorReason) {
        if (loading) {
            return;
        }
        if (errorReason <= 0 || (!adStack.isEmpty() && adStack.size() >= preloadCount)) {
            return;
        }
        // The flag is set before the request starts so that repeated calls return early. This
        // method never clears it; clear() resets it.
        loading = true;
        if (wrapped) {
            NovelAdHelper.reportEncodeReadEvent("preloading");
        } else {
            NovelAdHelper.reportReaderBookEvent("preloading");
        }
        if (wrapped) {
            // A wrapped load goes through loadPirateAd with preloadCount as the banner index. An
            // unwrapped load goes through loadAd. Both handler pairs receive the same arguments as
            // this call.
            loadPirateAd(preloadCount, new AdDismissHandler(this, wrapped, preloadCount, errorReason), new AdShowTask(this, wrapped, preloadCount, errorReason));
        } else {
            loadAd(new AdActionHandler(this, wrapped, preloadCount, errorReason), new DeferredPayTask(this, wrapped, preloadCount, errorReason));
        }
    }

    // Static forwarders to the instance methods.
    public static void callPrefetchImage(NovelAdRepository repository, AdData data) {
        repository.prefetchImage(data);
    }

    public static void callPreloadAd(NovelAdRepository repository, boolean wrapped, int preloadCount, int errorReason) {
        repository.preloadAd(wrapped, preloadCount, errorReason);
    }

    /**
     * channel and currentQuery keep their values; only the ad caches, the callback and the loading
     * flag are reset.
     */
    public final void clear() {
        adStack.clear();
        adsByKey.clear();
        adsById.clear();
        callback = null;
        loading = false;
        NovelLog.logDebug("noveladrepository clear");
    }

    public final void setChannelAndPreload(boolean wrapped, String channel) {
        NovelAdRepository.channel = channel;
        // A wrapped reader preloads up to 3 ads and an unwrapped one preloads 1. errorReason 1
        // passes preloadAd's positive check.
        int preloadCount = wrapped ? 3 : 1;
        preloadAd(wrapped, preloadCount, 1);
    }

    public final void setQuery(String query) {
        currentQuery = query;
    }

    /**
     * Empty image URLs are skipped. After the image list, the encourage-info cover URL is
     * prefetched too, when it is not empty.
     */
    public final void prefetchImage(AdData data) {
        List<String> urls = data.getImageUrls();
        for (String url : urls) {
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            ImageLoader.getInstance().prefetch(url);
        }
        data.getImageUrls();
        String goldBarUrl = data.getEncourageInfo().coverUrl;
        if (!TextUtils.isEmpty(goldBarUrl)) {
            ImageLoader.getInstance().prefetch(goldBarUrl);
        }
    }

    /**
     * Entries with a null or empty name are ignored. A later ad with the same name replaces the
     * earlier one.
     */
    public final void cacheAd(AdInfo adInfo) {
        if (adInfo == null) {
            return;
        }
        if (adInfo.name == null || TextUtils.isEmpty(adInfo.name)) {
            return;
        }
        adsById.put(adInfo.name, adInfo);
    }

    public final void cacheAdByKey(AdInfo adInfo) {
        if (adInfo == null) {
            return;
        }
        if (adInfo.name == null || TextUtils.isEmpty(adInfo.name)) {
            return;
        }
        // Key format: "<name>-<code>"
        adsByKey.put(adInfo.name + "-" + adInfo.code, adInfo);
    }

    /**
     * Rebuilds the key the same way cacheAdByKey does, e.g. key "a" and i 2 look up "a-2".
     */
    public final AdInfo getAd(String key, int i) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        return adsByKey.get(key + "-" + i);
    }

    /**
     * Scans every value instead of building a key, matching the name and the string form of code.
     * Returns null on empty input or when nothing matches.
     */
    public final AdInfo findAd(String key, String code) {
        if (key == null || TextUtils.isEmpty(key) || code == null || TextUtils.isEmpty(code)) {
            return null;
        }
        for (Map.Entry<String, AdInfo> entry : adsByKey.entrySet()) {
            AdInfo adInfo = entry.getValue();
            if (key.equals(adInfo.name) && code.equals(String.valueOf(adInfo.code))) {
                return adInfo;
            }
        }
        return null;
    }

    /**
     * Removes the entry stored under the same "key-i" form that getAd reads.
     */
    public final void removeAd(String key, int i) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        adsByKey.remove(key + "-" + i);
    }

    public final AdInfo getAdById(String name) {
        if (name == null || TextUtils.isEmpty(name)) {
            return null;
        }
        return adsById.get(name);
    }

    /**
     * Returns the query of the AdInfo cached by name, or null when the id is empty or no ad is
     * cached under it.
     */
    public final String getQuery(String id) {
        if (id == null || TextUtils.isEmpty(id)) {
            return null;
        }
        AdInfo adInfo = getAdById(id);
        if (adInfo == null) {
            return null;
        }
        return adInfo.query;
    }

    /**
     * Stores the callback in a static field, so it replaces the callback for every instance until
     * clear() sets it to null.
     */
    public final void setCallback(AdEventKey callback) {
        NovelAdRepository.callback = callback;
    }

    public final AdEventKey getCallback() {
        return NovelAdRepository.callback;
    }

    public static final NovelAdRepository instance = new NovelAdRepository();
    /**
     * volatile, so a change made on one thread is seen by preloadAd's early-return check on other
     * threads.
     */
    public static volatile boolean loading;
    public static AdEventKey callback = null;

    /**
     * Holds the ads produced by loadPirateAd. preloadAd compares its size with preloadCount.
     */
    public static Stack<AdData> adStack = new Stack<>();
    /**
     * Keyed by "name-code" through cacheAdByKey and read by getAd, findAd and removeAd.
     */
    public static ConcurrentHashMap<String, AdInfo> adsByKey = new ConcurrentHashMap<>();
    /**
     * Keyed by name alone through cacheAd and read by getAdById and getQuery.
     */
    public static ConcurrentHashMap<String, AdInfo> adsById = new ConcurrentHashMap<>();
    /**
     * Set by setQuery and sent by loadPirateAd as the query field, unless the book is hijacked.
     */
    public static String currentQuery = "";
    /**
     * Set by setChannelAndPreload and read by loadAd when it builds the statistics JSON.
     */
    public static String channel = "";

    /** 调用方按单例对象的名字 INSTANCE 取它，与 instance 是同一个。 */
    public static final NovelAdRepository INSTANCE = instance;
}
