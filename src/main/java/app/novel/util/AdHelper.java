/*
 * Collects static helpers for the novel reader: inline and reward ads, bookshelf groups,
 * statistics events, swipe-back setup and Lottie JSON parsing. Statistics methods build a JSON
 * payload with keys such as source, type, page, from and value, and send it under an event id
 * through UbcStatistics or the StatsService tracker, only when a listener or tracker is present.
 * Many short wrappers near the end forward to sendStatEvent, sendJiliEvent or getSourceType.
 * Bookshelf grouping runs buildShelfGroups, which maps each book to a group id through
 * buildGroupNameMap, fills each group entry through findOrCreateGroup and fillGroupSummary, then
 * appends groups without books and sorts everything. The Lottie parsers share parseKeyframes,
 * which reads the "k" value into keyframes and lets coverImage link each frame to the next. Shared
 * static state covers the tap and call throttles, the lazily created handlers returned by the
 * synchronized getters, and appContext.
 */
package app.novel.util;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.PointF;
import android.text.TextUtils;
import android.util.JsonReader;
import android.util.JsonToken;
import android.util.Log;

import app.novel.core.base.stats.provider.StatsServiceProvider;
import app.bridge.sailor.delegate.handler.ActionHandler;
import app.novel.core.delegate.handler.Delegate;
import app.bridge.sailor.delegate.handler.IntentHandler;
import app.novel.core.receiver.AdSourceConfig;
import app.novel.core.receiver.ReceiverRegistry;
import app.novel.core.receiver.ReceiverSettings;
import app.novel.core.stats.service.StatsService;
import app.novel.util2.AppHelper;
import app.reader.bridge.ReaderManager;
import app.reader.stats.AdSourceInfo;
import app.download.parcel.DownloadOptions;
import app.reader.stats.AdMetaInfo;
import app.novel.data.BaseBook;
import novel.sdk.lib.ui.store.prefs.shared.app.helper.NovelSpHelper;
import com.airbnb.lottie.LottieComposition;
import lib.reader.sdk.ui.widget.anim.motion.model.parser.PlainValueParser;
import lib.reader.sdk.ui.widget.anim.motion.model.parser.RawValueParser;
import lib.reader.sdk.ui.widget.anim.motion.model.parser.ScaledValueParser;
import com.airbnb.lottie.utils.Utils;
import com.airbnb.lottie.model.animatable.AnimatableIntegerValue;
import app.novel.offline.HttpResponseHelper;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import android.net.Uri;
import com.example.novelaarmerge.R;
import app.reader.bridge.BookInfo;
import novel.core.sdk.business.entry.data.model.NovelEntryInfo;
import com.airbnb.lottie.animation.keyframe.PathKeyframe;
import app.novel.reader.util.NovelUtils;
import app.reader.cache.ReaderDataHolder;
import app.novel.reader2.NovelBookShelfItemInfo;
import app.novel.reader2.NovelLog;
import app.searchbox.download.NovelShelfGroupManager;
import app.novel.shelf.group.ShelfBookEntry;
import app.novel.shelf.group.ShelfGroup2;
import app.core.shelf.model.group.ShelfGroupInfo;
import novel.pay.preview.EventTracking;
import app.novel.shelf.NovelShelfUtils;
import app.novel.executor.Manager;
import app.novel.executor.SchedulerHolder;
import app.novel.executor.elastic.ExecutorHolder;
import app.novel.jsbridge.NovelSkinUtils;
import ubc.UbcStatistics;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import android.view.View;
import ad.banner.view.AdImageLoader;
import ad.feed.model.AdInfoItem;
import lib.reader.sdk.ui.widget.anim.motion.model.parser.PointValueParser;
import novel.core.sdk.business.entry.data.model.AppInfo;
import app.ad.reward.task.player.jili.request.AdModel;
import ad.inner.large.AdContainerView;
import ad.inner.large.AdInnerLargeDownloadView;
import ad.inner.large.InnerDownloadBinder;
import ad.inner.large.InnerSignCallback;
import ad.inner.large.NovelAdInnerThreeView;
import ad.inner.large.NovelAdInnerSmallView;
import ad.inner.large.NovelAdInnerThreeDownloadView;
import com.airbnb.lottie.model.animatable.AnimatablePointValue;
import app.novel.data.ChapterGroup;
import app.novel.data.SectionPair;
import app.novel.detail.download.DetailViewBinder;
import app.novel.reader.NovelAdHelper;
import android.text.format.DateUtils;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import app.novel.detail.download.DownloadController2;
import app.novel.shelf3.ShelfTipManager;
import com.airbnb.lottie.model.animatable.AnimatableValue;
import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import com.airbnb.lottie.model.animatable.AnimatableTransform;
import com.airbnb.lottie.model.animatable.AnimatableScaleValue;
import com.airbnb.lottie.model.animatable.AnimatableSplitDimensionPathValue;
import com.airbnb.lottie.model.animatable.AnimatablePathValue;
import com.airbnb.lottie.model.animatable.AnimatableGradientColorValue;
import app.novel.tab.TabViewHolder.Animation.util.ScaleParser;
import com.airbnb.lottie.value.ScaleXY;
import android.widget.RelativeLayout;
import app.image.base.config.UrlProvider;
import app.novel.core.common.ad.video.VideoSource;
import ad.inner.large.AdInnerComposeView;
import app.novel.reader.Constants;
import ad.feed.model.FeedItem;
import app.reader.stats.AdExtraInfo;
import app.novel.shelf.group.GroupSyncTask;
import app.novel.shelf.group.GroupUidSyncTask;
import java.util.Set;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.LongSparseArray;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import com.baidu.searchbox.novel.common.ui.bdview.customs.view.BadgeView;
import ad.feed.drawable.PlaceholderDrawable;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.model.KeyPath;
import colorfilter.ColorFilterProvider;
import colorfilter.NullColorFilterProvider;
import ad.feed.model.value.AdPointImpl;
import app.common.math.MathUtils;
import app.novel.ad.model.ThirdPartyUrlInfo;
import app.novel.ad.model.ViewInfo;
import app.novel.common.prefs.NovelPreferences;
import app.novel.reader.NovelPrefs;
import app.reader.ad.scene.AdScene;
import java.lang.reflect.Method;
import android.animation.Animator;
import android.content.Intent;
import android.view.ViewGroup;
import android.view.ViewParent;
import ad.inner.large.AdViewBase;
import app.browser.jsbridge.webview.base.DebugConfig;
import app.bridge.sailor.delegate.handler.ActivityBridge;
import app.bridge.sailor.delegate.handler.DelegateManager;
import app.common.util.text.ChapterSourceStrings;
import com.baidu.searchbox.discovery.novel.shelfgroup.NovelShelfGroupActivity;
import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.animation.content.KeyPathElementContent;
import java.text.DecimalFormat;
import android.annotation.SuppressLint;
import android.app.ActivityOptions;
import ad.feed.model.OnlineBookInfo;
import app.bridge.sailor.delegate.handler.SailorExtension;
import app.bridge.sailor.delegate.jsinvoke.ObnoVikExtension;
import app.novel.data.BookBundle;
import app.novel.data.BookMeta;
import app.novel.shelf.group.ShelfGroup;
import lib.common.ui.res.theme.skin.SkinResources;
import app.slide.panel.NestedSlideListener;
import app.slide.panel.SlideEnableInvocationHandler;
import app.slide.panel.SlideListener;
import com.baidu.searchbox.discovery.novel.shelfgroup.NovelShelfCreateGroupActivity;
import com.baidu.searchbox.discovery.novel.shelfgroup.NovelShelfGroupSelectActivity;
import com.baidu.searchbox.novel.common.ui.bdview.novelmenu.BaseMenuView;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import android.view.Gravity;
import com.baidu.searchbox.discovery.novel.shelfgroup.NovelShelfGroupEditActivity;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.baidu.searchbox.noveladapter.videoplayer.NovelBaseVideoPlayer;
import app.novel.reader.util.DisplayUtils;
import AppConfig.InjectJsRunnable.AdSourceConfig.AdConfigs.image.ImageLoader;
import app.image.base.config.BaseImageSource;
import app.bridge.sailor.delegate.handler.DefaultActionHandler;
import app.bridge.sailor.delegate.jsinvoke.LightJsApiImpl;
import java.util.HashSet;
import java.util.Random;
import app.novel.core.reader.ReaderSession;
import app.helper.DebugLog;
import ext.lib.base.common.util.model.AdMaterial;
import ext.lib.base.ui.widget.kit.support.core.parser.KeyframeParser;
import ext.lib.base.ui.widget.kit.support.core.parser.ValueParser;
import com.airbnb.lottie.value.Keyframe;

/**
 * Abstract and made only of static members, so its methods are called on the class itself, and the
 * static fields below are process-wide state shared by every caller.
 */
public abstract class AdHelper {
    /**
     * Created on first use by getIntentHandler; volatile so an instance created in one thread is
     * seen by threads that read the field directly.
     */
    public static volatile IntentHandler intentHandler;
    public static volatile Delegate delegate;
    /**
     * Created on first use by getRegistry, which keeps an existing instance so handlers already
     * registered on it are not lost.
     */
    public static volatile ActionHandler registry;
    /**
     * Filled by ensureInitialized from NovelSkinUtils, and only while it is still null.
     */
    public static Context appContext;
    /**
     * Wall-clock millis of the last prepareLogin or recordAction call.
     */
    public static long lastEventTime;
    /**
     * Wall-clock millis of the last tap that isRapidRepeat let through; reset sets it back to 0.
     */
    public static long lastClickTime;
    public static String sLogTag;

    /**
     * Reports a show event for the given page and source under event id 753, with the current book
     * id as ext.gid. A JSONException only prints its trace; the payload built so far is still
     * formatted and sent. Nothing is sent when the stats service has no tracker.
     */
    public static void reportShowEvent(String page, String source) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("source", source);
            jsonObject.put("type", "show");
            jsonObject.put("page", page);
            jsonObject.put("from", "novel");
            jsonObject.put("value", "");
            JSONObject ext = new JSONObject();
            ext.put("gid", String.valueOf(ReaderSession.getBookId()));
            jsonObject.put("ext", ext);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StatsService statsService = StatsServiceProvider.getService();
        String content = statsService.formatContent(jsonObject.toString());
        if (statsService.getTracker() != null) {
            statsService.getTracker().onEvent("753", content);
        }
    }

    /**
     * Reads versionCode from the cached version info, where a missing key gives 0. A code at or
     * below zero counts as compatible, as does any code at or above the fixed threshold, so only a
     * positive code below it returns false.
     */
    public static boolean isCompatible(Context context) {
        JSONObject sAdjustVersionJson = HttpResponseHelper.getVersionInfo();
        int optInt = sAdjustVersionJson.optInt("versionCode", 0);
        return optInt <= 0 || optInt >= 101195264;
    }

    /**
     * Float keyframes whose values are multiplied by the screen density scale, for properties
     * measured in dp.
     */
    public static AnimatableFloatValue parseScaledValue(JsonReader reader, LottieComposition composition) throws IOException {
        return new AnimatableFloatValue(parseKeyframes(reader, composition, Utils.dpScale(), ScaledValueParser.INSTANCE));
    }

    /**
     * Integer keyframes read at scale 1, so opacity values keep their raw numbers.
     */
    public static AnimatableIntegerValue parseOpacity(JsonReader reader, LottieComposition composition) throws IOException {
        return new AnimatableIntegerValue(parseKeyframes(reader, composition, 1.0f, PlainValueParser.INSTANCE));
    }

    public static void closeIfNeeded(Context context, AdMetaInfo adMetaInfo, String str, String str2) {
        if (adMetaInfo != null) {
            String metaId = adMetaInfo.metaId;
        }
        if (ReaderManager.getInstance(context).pageMode == 2 || ReaderManager.getInstance(context).pageMode == 1) {
            AdSourceInfo elementType = AdSourceInfo.CLOSE;
        }
    }

    /**
     * Adds the config to ReceiverRegistry, then registers the same object as a local broadcast
     * receiver for its own action. containsConfig can then find it, and sendBroadcastData with
     * that action reaches it. LocalBroadcastManager delivers only within this process.
     */
    public static void registerWebReceiver(AdSourceConfig distributeAdData) {
        Application application = AppHelper.getApplication();
        ReceiverRegistry.sInstance.add(distributeAdData);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(distributeAdData.action);
        LocalBroadcastManager.getInstance(application).registerReceiver(distributeAdData, intentFilter);
        if (ReceiverSettings.debug) {
            Log.d("dataChannelTag", ChapterSourceStrings.builderOf("Registry registerWebReceiver ## ").append(distributeAdData.toString()).toString());
        }
    }

    public static boolean probeDownloadOptions() {
        new DownloadOptions();
        return false;
    }

    /**
     * Float keyframes read at scale 1, for values such as rotation that must not be scaled by
     * density.
     */
    public static AnimatableFloatValue parseRawValue(JsonReader reader, LottieComposition composition) throws IOException {
        return new AnimatableFloatValue(parseKeyframes(reader, composition, 1.0f, RawValueParser.INSTANCE));
    }

    // Floor modulus of the truncated values: the result takes the sign of the divisor.
    public static int floorMod(float f, float f2) {
        int dividend = (int) f;
        // Both inputs are truncated toward zero first, so a divisor such as 0.5 becomes 0 and the
        // division below throws ArithmeticException.
        int divisor = (int) f2;
        int quotient = dividend / divisor;
        boolean sameSign = (dividend ^ divisor) >= 0;
        int remainder = dividend % divisor;
        // Truncated division rounds toward zero, so when the signs differ and there is a
        // remainder, the quotient is lowered by one. For f = -7 and f2 = 3, the quotient is -2 and
        // the remainder -1, and the signs differ, so the result is -7 - 3 * (-3) = 2.
        return dividend - divisor * (!sameSign && remainder != 0 ? quotient - 1 : quotient);
    }

    /**
     * Checks, under the registry's lock, whether a registered config equals the argument in
     * action, category, uri, extra and type. An empty or missing registry gives false. A null
     * argument gives true as soon as anything is registered.
     */
    public static boolean containsConfig(AdSourceConfig distributeAdData) {
        synchronized (ReceiverRegistry.sInstance) {
            List<AdSourceConfig> configs = ReceiverRegistry.sInstance.getConfigs();
            if (configs == null || configs.size() <= 0) {
                return false;
            }
            if (distributeAdData == null) {
                return true;
            }
            for (AdSourceConfig distributeAdData2 : configs) {
                // Null elements fail this check and are skipped.
                if (distributeAdData2 instanceof AdSourceConfig) {
                    if (TextUtils.equals(distributeAdData2.action, distributeAdData.action) && TextUtils.equals(distributeAdData2.category, distributeAdData.category) && TextUtils.equals(distributeAdData2.uri, distributeAdData.uri) && TextUtils.equals(distributeAdData2.extra, distributeAdData.extra) && distributeAdData2.type == distributeAdData.type) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    public static BaseBook readBannerAdConfig(boolean isLegal) {
        boolean canShow = false;
        SharedPreferences sharedPreferences;
        if (isLegal) {
            sharedPreferences = NovelSpHelper.get("NOVEL_SP_AD").preferences;
            if (sharedPreferences != null) {
                canShow = sharedPreferences.getBoolean("key_legal_banner_append_download_ad_can_show", false);
            }
        } else {
            sharedPreferences = NovelSpHelper.get("NOVEL_SP_AD").preferences;
            if (sharedPreferences != null) {
                canShow = sharedPreferences.getBoolean("key_illegal_banner_append_download_ad_can_show", false);
            }
        }
        if (!canShow) {
            return null;
        }
        if (isLegal) {
            sharedPreferences = NovelSpHelper.get("NOVEL_SP_AD").preferences;
            if (sharedPreferences != null) {
                sharedPreferences.getInt("key_legal_banner_append_download_ad_max_num", -1);
            }
        } else {
            sharedPreferences = NovelSpHelper.get("NOVEL_SP_AD").preferences;
            if (sharedPreferences != null) {
                sharedPreferences.getInt("key_illegal_banner_append_download_ad_max_num", -1);
            }
        }
        if (isLegal) {
            sharedPreferences = NovelSpHelper.get("NOVEL_SP_AD").preferences;
            if (sharedPreferences != null) {
                sharedPreferences.getInt("key_legal_banner_append_download_ad_max_days", -1);
            }
        } else {
            sharedPreferences = NovelSpHelper.get("NOVEL_SP_AD").preferences;
            if (sharedPreferences != null) {
                sharedPreferences.getInt("key_illegal_banner_append_download_ad_max_days", -1);
            }
        }
        System.currentTimeMillis();
        return null;
    }

    /**
     * Reads a point in one of three layouts and multiplies both coordinates by scale. In the
     * NUMBER case the caller has already opened the enclosing array: two numbers are read, any
     * further numbers are skipped, and closing the array is left to the caller, as parsePointList
     * does.
     */
    public static PointF parsePoint(JsonReader jsonReader, float scale) throws IOException {
        switch (jsonReader.peek()) {
            case NUMBER:
                float nextDouble = (float) jsonReader.nextDouble();
                float nextDouble2 = (float) jsonReader.nextDouble();
                while (jsonReader.hasNext()) {
                    jsonReader.skipValue();
                }
                return new PointF(nextDouble * scale, nextDouble2 * scale);
            // A full array such as [10, 20, 0] with scale 2 gives (20, 40); the third value is
            // skipped and the array is closed here.
            case BEGIN_ARRAY:
                jsonReader.beginArray();
                float nextDouble3 = (float) jsonReader.nextDouble();
                float nextDouble4 = (float) jsonReader.nextDouble();
                while (jsonReader.peek() != JsonToken.END_ARRAY) {
                    jsonReader.skipValue();
                }
                jsonReader.endArray();
                return new PointF(nextDouble3 * scale, nextDouble4 * scale);
            // The object form reads keys x and y in any order through parseFloatValue. A missing
            // key leaves 0 for that coordinate, and other keys are skipped.
            case BEGIN_OBJECT:
                jsonReader.beginObject();
                float x = 0.0f;
                float y = 0.0f;
                while (jsonReader.hasNext()) {
                    String nextName = jsonReader.nextName();
                    if (nextName.equals("y")) {
                        y = parseFloatValue(jsonReader);
                    } else if (nextName.equals("x")) {
                        x = parseFloatValue(jsonReader);
                    } else {
                        jsonReader.skipValue();
                    }
                }
                jsonReader.endObject();
                return new PointF(x * scale, y * scale);
            // Strings, booleans and nulls are rejected, with the token type in the message.
            default:
                throw new IllegalArgumentException(ChapterSourceStrings.builderOf("Unknown point starts with ").append(jsonReader.peek()).toString());
        }
    }
    /**
     * Cleared by clearCache.
     */
    public static String sCachedValue;

    /**
     * Text size setting read from the QuickConfig preferences under key_text_size. The result is 1
     * when the key is absent or the preference store is null.
     */
    public static int getTextSize() {
        int textSize = 1; // DEFAULT
        SharedPreferences sp = QuickConfig.getInstance().mSp;

        if (sp != null) {
            textSize = sp.getInt("key_text_size", 1);
        }

        return textSize;
    }

    /**
     * Builds the bookshelf list. Ungrouped books stay as single entries, and grouped books are
     * folded into one ShelfGroupInfo per group. Groups without books are then appended, and books
     * and group entries are sorted together with the ShelfTipManager comparator. A null input
     * returns null. Any exception is printed, and the list built up to that point is returned as
     * it stands.
     */
    public static List<ShelfBookEntry> buildShelfGroups(List<NovelBookShelfItemInfo> bookItems) {
        if (bookItems == null) {
            return null;
        }

        List<ShelfBookEntry> adapterShelfItems = new ArrayList<ShelfBookEntry>();
        HashMap<String, ShelfGroupInfo> groupsMap = new HashMap<String, ShelfGroupInfo>();

        try {
            final String uid = NovelUtils.getUid();
            List<ShelfGroup2> groups = NovelShelfGroupManager.getInstance().getGroupsByUid(uid);
            // Maps each book id listed in a group's gidList to that group's id, so the variable
            // called groupName below holds a group id.
            HashMap<String, String> cachedGroupNames = buildGroupNameMap(groups);

            // 分组归类
            for (NovelBookShelfItemInfo itemInfo : bookItems) {
                // The book's mGid is tried first, then its extraInfo when the first lookup finds
                // nothing. For example, a book with mGid 101 in a group whose gidList is "101;102"
                // is filed under that group's id.
                String groupName = cachedGroupNames.get(itemInfo.mGid+"");
                if (TextUtils.isEmpty(groupName) && !TextUtils.isEmpty(itemInfo.extraInfo)) {
                    groupName = cachedGroupNames.get(itemInfo.extraInfo);
                }
                // itemFlag 0 marks a book shown on its own; 1 marks a book placed inside a group
                // entry.
                if (TextUtils.isEmpty(groupName)) {
                    itemInfo.itemFlag = 0;
                    adapterShelfItems.add(itemInfo);
                    continue;
                }
                ShelfGroupInfo adapterGroupInfo;
                // Each group id gets one entry, created the first time and reused after that, so
                // books of the same group accumulate in one items list.
                if (groupsMap.containsKey(groupName)) {
                    adapterGroupInfo = groupsMap.get(groupName);
                } else {
                    adapterGroupInfo = new ShelfGroupInfo(groupName);
                }
                itemInfo.itemFlag = 1;
                if (adapterGroupInfo.items == null) {
                    adapterGroupInfo.items = new ArrayList<>();
                }
                adapterGroupInfo.items.add(itemInfo);
                groupsMap.put(groupName, adapterGroupInfo);
            }

            // 添加分组
            for (String ngid : groupsMap.keySet()) {
                // findOrCreateGroup fills the entry from the group table. When the group no longer
                // exists it returns null, and then neither the entry nor the books collected in it
                // are added.
                ShelfGroupInfo adapterGroupInfo = findOrCreateGroup(ngid, groupsMap.get(ngid));
                if (adapterGroupInfo != null) {
                    adapterShelfItems.add(adapterGroupInfo);
                }
            }

            // 添加没有书的分组
            List<ShelfGroup2> emptyGroups = filterEmptyGroups(groups);
            // Groups with an empty gidList never appear in the book map, so they are added here.
            // Each is passed with a null entry, which fillGroupSummary creates and marks with the
            // empty-group text.
            if (emptyGroups.size() != 0) {
                for (ShelfGroup2 group2 : emptyGroups) {
                    ShelfGroupInfo adapterGroupInfo = findOrCreateGroup(group2.gid, null);
                    if (adapterGroupInfo != null) {
                        adapterShelfItems.add(adapterGroupInfo);
                    }
                }
            }

            // 排序
            Collections.sort(adapterShelfItems, ShelfTipManager.getInstance().sortComparator);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return adapterShelfItems;
    }

    /**
     * Returns true when the previous let-through tap was less than 500 ms ago. Only let-through
     * taps update lastClickTime. With taps at 0, 300 and 600 ms, the tap at 300 is rapid, and the
     * tap at 600 passes because it is measured from 0. A gap of zero or less, such as two calls in
     * the same millisecond or a clock moved back, counts as not rapid.
     */
    public static boolean isRapidRepeat() {
        long last = System.currentTimeMillis();
        long gap = last - lastClickTime;
        boolean fast = gap > 0 && gap < 500;

        if (!fast) {
            lastClickTime = last;
        }

        return fast;
    }

    /** 打点用的阅读器扩展参数（副本）；skipEmpty 时去掉值为空的项。 */
    public static java.util.Map<String, String> buildStatParams(boolean skipEmpty) {
        HashMap<String, String> params = new HashMap<String, String>();
        java.util.Map<String, String> source = app.novel.reader.core.menu.ReaderHelper.buildParamMap();
        // The copy is made while holding the ReaderHelper class lock, and the result is a new
        // HashMap, so later changes to the source map do not reach the caller. With skipEmpty,
        // null and empty values are left out.
        synchronized (app.novel.reader.core.menu.ReaderHelper.class) {
            for (java.util.Map.Entry<String, String> entry : source.entrySet()) {
                if (!skipEmpty || !TextUtils.isEmpty(entry.getValue())) {
                    params.put(entry.getKey(), entry.getValue());
                }
            }
        }
        return params;
    }

    /**
     * The arguments move into reportStat's positions: type becomes the event id, source the event
     * type, extra the page and slog the source. from is fixed to "novel", value is empty and no
     * ext is sent.
     */
    public static void reportNovelStat(String type, String source, String extra, String slog) {
        reportStat(type, source, extra, slog, "novel", "", null);
    }

    /**
     * Reads an animated path value. For an array, each element becomes a keyframe wrapped in a
     * PathKeyframe, and coverImage then links the frames. Any other value is read as one static
     * point scaled by screen density.
     */
    public static AnimatablePathValue parseShelfItems(JsonReader reader, LottieComposition adEventReporter) throws IOException {
        final List<Keyframe<PointF>> entries = new ArrayList<>();

        if (reader.peek() == JsonToken.BEGIN_ARRAY) {
            reader.beginArray();
            while (reader.hasNext()) {
                // An object element is an animated keyframe and is parsed as one; a number element
                // means the array holds a static value.
                boolean isAd = reader.peek() == JsonToken.BEGIN_OBJECT;
                Keyframe<PointF> item = KeyframeParser.parse(reader, adEventReporter, Utils.dpScale(), PointValueParser.DEFAULT, isAd);
                entries.add(new PathKeyframe(adEventReporter, item));
            }
            reader.endArray();
            coverImage(entries);
        } else {
            entries.add(new Keyframe<>(parsePoint(reader, Utils.dpScale())));
        }

        return new AnimatablePathValue(entries);
    }

    /**
     * Returns "novel" when the flag is set. Otherwise the current book from ReaderDataHolder
     * decides: "novel_hijack" only when a book is present and marked hijacked, and "novel_encode"
     * in every other case, including when there is no book.
     */
    public static String getSourceType(boolean isNovelFlag) {
        String source;
        if (isNovelFlag) {
            source = "novel";
        } else {
            final BookInfo info = ReaderDataHolder.repository.bookInfo;
            source = info != null && info.hijacked ? "novel_hijack" : "novel_encode";
        }
        return source;
    }

    /**
     * Runs a task after delayTime ms on one of two executors. A null task is logged and dropped. A
     * priority outside 0 to 3 is logged and replaced by 3, so 7 becomes 3. Manager.init runs
     * before sEnabled is read. When enabled, the task goes to the shared scheduler with only the
     * delay; otherwise it goes to the elastic executor with the priority and a tag of "elastic_"
     * plus opType.
     */
    public static void executeWithPriority(final Runnable task, final String opType, int priority, long delayTime) {

        if (null == task) {
            Log.w("ExecutorUtilsExt", "received a null task ");
            return;
        }

        // 判断Priority合理性
        if (priority != 0 &&
                priority != 1 &&
                priority != 2 &&
                priority != 3) {
            Log.w("ExecutorUtilsExt", "illegal priority " + priority);
            priority = 3;
        }

        Manager.init();
        if (Manager.sEnabled.get()) {
            SchedulerHolder.getInstance().scheduler.schedule(task, delayTime, TimeUnit.MILLISECONDS);
        } else {
            String tag = buildTag(opType, "elastic_");
            ExecutorHolder.getExecutor().schedule(task, tag, priority, delayTime);
        }

    }

    /**
     * Builds a download controller from book-style fields. An empty tag falls back to the summary,
     * which is also stored as the description.
     */
    public static DownloadController2 createDownloadController(String url, String title, String subtitle, String tag, String summary, String imgUrl, Uri imgUri, String extra) {
        final NovelEntryInfo info = new NovelEntryInfo();
        info.url = url;
        info.title = title;
        info.subtitle = subtitle;
        info.tag = TextUtils.isEmpty(tag) ? summary : tag;
        info.description = summary;
        info.coverUrl = imgUrl;
        info.imageUri = imgUri;
        info.extra = extra;

        return new DownloadController2(info);
    }

    /**
     * The download controller of a feed ad's download button: the ad's download url and name,
     * its package (to open the app once installed), the app icon, and the page tag and button
     * type it is reported under.
     */
    public static DownloadController2 createDownloadController(String name, AppInfo appInfo, String packageName, String docId, String downloadUrl, String tag, String type) {
        final NovelEntryInfo info = new NovelEntryInfo();
        info.url = downloadUrl;
        info.title = name;
        info.packageName = packageName;
        info.docId = docId;
        info.pageKey = tag;
        info.extra = type;
        if (appInfo != null) {
            info.iconUrl = appInfo.appIcon;
            info.subtitle = appInfo.appName;
        }
        info.startTime = System.currentTimeMillis();
        return new DownloadController2(info);
    }

    /**
     * Fills the given entry in place for a group with no books and returns the same object: the
     * group's name, an empty subtitle, and the empty-group description resource as summary.
     */
    public static ShelfGroupInfo applyEmptyGroupInfo(ShelfGroupInfo info, ShelfGroup2 group) {
        String summary = NovelSkinUtils.getContext().getResources().getString(R.string.novel_shelf_group_empty_desc);
        info.groupName = group.name;
        info.subTitle = "";
        info.summary = summary;
        return info;
    }

    /**
     * Reports a popup event whose event id, from and page depend on mode. Mode 1 sends event 753
     * with from "novel", page "reader_popup" and slog as the value. Modes 2 and 3 keep event 1053
     * and use the inner "slog" field of the slog JSON, rewritten by buildSlog with the matching
     * from. Any other mode leaves the event id, from and page empty.
     */
    public static void sendNovelLog(
            String type,
            String source,
            int mode,
            String slog
    ) {
        final JSONObject data = new JSONObject();
        String eventId = "1053";
        String from = "";
        String page = "";

        try {
            if (mode == 1) {
                eventId = "753";
                from = "novel";
                page = "reader_popup";
                if (!TextUtils.isEmpty(slog)) {
                    data.put("value", slog);
                }
            } else if (mode == 2) {
                from = "novel_encode";
                page = "addshelfpop";
                if (!TextUtils.isEmpty(slog)) {
                    data.put("value", buildSlog(new JSONObject(slog).optString("slog", ""), "novel_encode"));
                }
            } else if (mode == 3) {
                from = "novel_hijack";
                page = "closechangdupop";
                if (!TextUtils.isEmpty(slog)) {
                    data.put("value", buildSlog(new JSONObject(slog).optString("slog", ""), "novel_hijack"));
                }
            } else {
                eventId = "";
            }
        } catch (Exception e) {
            // In modes 2 and 3, slog that is not valid JSON lands here. The failure only marks an
            // error; the value is left out, and the rest of the payload is still built and sent.
            NovelLog.markError("NovelNewStat");
        }

        try {
            data.put("from", from);
            data.put("page", page);
            data.put("source", source);
            data.put("type", type);
            // Show events add ext.source: the exposure source when it is one of the six listed
            // names, otherwise "other". For example, "push" is kept, while an empty source or
            // "search" becomes "other".
            if (TextUtils.equals(type, "show")) {
                // 展现来源
                final JSONObject ext = new JSONObject();
                final String exposeFromSource = EventTracking.getFromSource();
                ext.put(
                        "source",
                        (TextUtils.isEmpty(exposeFromSource) ? false :
                                TextUtils.equals(exposeFromSource, "aladin") ||
                                        TextUtils.equals(exposeFromSource, "feedtabnovel") ||
                                        TextUtils.equals(exposeFromSource, "kaiping") ||
                                        TextUtils.equals(exposeFromSource, "push") ||
                                        TextUtils.equals(exposeFromSource, "novelhijack") ||
                                        TextUtils.equals(exposeFromSource, "shelf")) ?
                                exposeFromSource :
                                "other"
                );
                // ext is stored as a JSON string here, not as a nested object.
                data.put("ext", ext.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        UbcStatistics ubcStatistics = NovelShelfUtils.getUbc();
        String eventData = ubcStatistics.translateValue(data.toString());


        // Nothing is sent when the statistics object has no manager.
        if (ubcStatistics.getUbcManager() != null) {
            ubcStatistics.getUbcManager().onEvent(eventId, eventData);
        }
    }

    // Only creates a DownloadOptions instance; always returns null.
    public static String emptyString(){
        new DownloadOptions();
        return null;
    }

    /**
     * Float keyframes scaled by screen density when active is true, and read unscaled otherwise.
     */
    public static AnimatableFloatValue parseAdResult(
            JsonReader reader, LottieComposition shelfUtils, boolean active)
            throws IOException {
        float ratio = active ? Utils.dpScale() : 1f;
        return new AnimatableFloatValue(
                parseKeyframes(reader, shelfUtils, ratio, ScaledValueParser.INSTANCE));
    }

    /**
     * Point keyframes whose coordinates are scaled by screen density.
     */
    public static AnimatablePointValue parseAdContainer(
            JsonReader reader, LottieComposition shelfUtils) throws IOException {
        float ratio = Utils.dpScale();
        return new AnimatablePointValue(
                parseKeyframes(reader, shelfUtils, ratio, PointValueParser.DEFAULT));
    }

    /**
     * Builds the inline ad view for one chapter's ad item, choosing the view class by the item's
     * style. A null chapter, a missing item, an empty style, or a style other than the five
     * handled ones gives null. Each view gets an AdModel built from the same arguments. The two
     * download styles also get a download controller and binder for the item's app.
     */
    public static View createAdView(boolean hasImage, boolean preDraw, SectionPair sectionPair,
                                    ChapterGroup chapter, String userImg) {
        if (chapter == null) return null;

        AdInfoItem sourceItem = chapter.sourceType;
        if (sourceItem == null || TextUtils.isEmpty(sourceItem.style)) return null;

        String style = sourceItem.style;
        String title = sourceItem.name;
        String subtitle = sourceItem.title;
        List<String> images = sourceItem.images;
        String img = sourceItem.userImg;
        String downloadUrl = sourceItem.downloadUrl;
        String apkName = sourceItem.apkName;

        // Only the first three URLs are used; missing slots stay null. For example, a two-item
        // list gives image3Url null.
        String image1Url = (images != null && images.size() >= 1) ? images.get(0) : null;
        String image2Url = (images != null && images.size() >= 2) ? images.get(1) : null;
        String image3Url = (images != null && images.size() >= 3) ? images.get(2) : null;
        AppInfo ai = sourceItem.appInfo;

        switch (style) {
            case "threeDownload": {
                // The button text comes from operate.description.text when both objects are
                // present. It is passed as the controller's type argument, which lands in the
                // entry's extra field.
                String buttonText = null;
                if (sourceItem.operate != null) {
                    if (sourceItem.operate.description != null) {
                        buttonText = sourceItem.operate.description.text;
                    }
                }
                NovelAdInnerThreeDownloadView innerAd = new NovelAdInnerThreeDownloadView(hasImage);
                // The chapter's groupName is passed as the controller's tag, so it becomes the
                // download entry's page key; no doc id is given.
                innerAd
                        .setController(createDownloadController(
                                title, ai, apkName, null, downloadUrl, chapter.groupName, buttonText))
                        .setSignText(title)
                        .setTitle(subtitle)
                        .setImage1Url(image1Url)
                        .setImage2Url(image2Url)
                        .setImage3Url(image3Url)
                        .setAdListener(new AdModel(
                                hasImage, preDraw, sectionPair, chapter, userImg));
                innerAd.bindDownloadBinder(new InnerDownloadBinder(new DetailViewBinder(ai, chapter.groupName)));
                return innerAd;
            }
            case "largeDownload": {
                String buttonText = null;
                if (sourceItem.operate != null) {
                    if (sourceItem.operate.description != null) {
                        buttonText = sourceItem.operate.description.text;
                    }
                }
                AdInnerLargeDownloadView innerAd =
                        new AdInnerLargeDownloadView(hasImage);
                innerAd
                        .bindController(createDownloadController(title, ai, apkName, null, downloadUrl, chapter.groupName, buttonText))
                        .setSignText(title)
                        .setTitle(subtitle)
                        .setImageUrl(image1Url)
                        .setModel(new AdModel(hasImage, preDraw, sectionPair, chapter, userImg));
                innerAd.setAdModel(new InnerDownloadBinder(new DetailViewBinder(ai, chapter.groupName)));
                return innerAd;
            }
            case "large": {
                return new AdContainerView(hasImage)
                        .setSignText(title)
                        .setTitle(subtitle)
                        .setImageUrl(image1Url)
                        .setModel(new AdModel(hasImage, preDraw, sectionPair, chapter, userImg));
            }
            case "small": {
                // The small view has no builder methods, so its sign view, title view and image
                // are filled directly, each only when that child view exists.
                NovelAdInnerSmallView holder = new NovelAdInnerSmallView(hasImage);
                if (holder.signView != null) {
                    holder.signView.setSignText(title)
                            .setSignCallback(new InnerSignCallback(holder));
                }
                if (holder.riskFileNameKey != null) {
                    holder.riskFileNameKey.setTitle(subtitle);
                }
                holder.imageUrl = image1Url;
                if (holder.imageView != null) {
                    // The loader's last flag is the negation of the view's withClose.
                    AdImageLoader.loadImage(holder.imageView, image1Url, !holder.withClose);
                }
                holder.accountLoginDeviceKey = new AdModel(hasImage, preDraw, sectionPair, chapter, userImg);
                return holder;
            }
            case "three": {
                return new NovelAdInnerThreeView(hasImage)
                        .setSignText(title)
                        .setTitle(subtitle)
                        .setImage1Url(image1Url)
                        .setImage2Url(image2Url)
                        .setImage3Url(image3Url)
                        .setAdListener(new AdModel(hasImage, preDraw, sectionPair, chapter, userImg));
            }
            default:
                return null;
        }
    }

    /**
     * Builds a download controller for the given book; an empty cover falls back to the description.
     */
    public static DownloadController2 createController(String url, String title, String author,
                                                       String cover, String description, String wzFrom, String wzSrc) {
        final NovelEntryInfo entryInfo = new NovelEntryInfo();
        entryInfo.url = url;
        entryInfo.title = title;
        // The author is stored in packageName, wzFrom in extra and wzSrc in tag.
        entryInfo.packageName = author;
        entryInfo.coverUrl = TextUtils.isEmpty(cover) ? description : cover;
        entryInfo.description = description;
        entryInfo.extra = wzFrom;
        entryInfo.tag = wzSrc;
        return new DownloadController2(entryInfo);
    }

    /**
     * Fills a group entry from the group table and its books. A null entry is first created for
     * the id, and an id missing from the table returns null. With books, the list is sorted in
     * place, the first book supplies author and cover, and up to ten names and four preview urls
     * are taken. With no books, applyEmptyGroupInfo sets the empty-group text. An exception is
     * printed, and the entry is returned as filled so far.
     */
    public static ShelfGroupInfo fillGroupSummary(String identify, ShelfGroupInfo summary) {
        try {
            if (summary == null) {
                summary = new ShelfGroupInfo(identify);
            }
            summary.type = 1;
            ShelfGroup2 groupInfo = NovelShelfGroupManager.getInstance().getGroupById(identify);
            if (groupInfo == null) {
                return null;
            }
            // The group's desc serves as the cover only until the first sorted book replaces it,
            // so empty groups keep it.
            summary.cover = groupInfo.desc;
            String groupTitle = groupInfo.name;
            String searchQuery = groupInfo.gidList;
            summary.title = groupTitle;
            // the entry was made with the group's id: the shelf row and the group page show its name
            summary.groupName = summary.mItemTitle = groupTitle;
            summary.searchQuery = searchQuery;
            List<NovelBookShelfItemInfo> entries = summary.items;
            if (entries == null || entries.isEmpty()) {
                return applyEmptyGroupInfo(summary, groupInfo);
            }
            Collections.sort(entries, ShelfTipManager.getInstance().sortComparator);
            // 书籍
            NovelBookShelfItemInfo item = entries.get(0);
            if (item != null) {
                summary.mAuthor = item.extraParam;
                summary.cover = item.coverUrl;
            }

            // countText puts the book count into the resource string; for example, three books
            // give that string filled with 3.
            String summaryCount = NovelSkinUtils.getAppContext().getResources().getString(R.string.novel_desc_book_num);
            summary.tags = buildBookNames(entries);
            summary.countText = String.format(summaryCount, entries.size());
            // previewTitles always has four slots. With two books it is [url0, url1, null, null],
            // and a book with an empty mUrl leaves its slot null.
            int length = 4;
            String[] urls = new String[length];
            for (int i = 0; i < entries.size() && i < length; i++) {
                item = entries.get(i);
                if (item == null || TextUtils.isEmpty(item.mUrl)) {
                    urls[i] = null;
                } else {
                    urls[i] = item.mUrl;
                }
            }
            summary.previewTitles = urls;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return summary;
    }

    /**
     * Format time ago
     */
    public static String formatTime(Context context, String timestamp) {
        if (context == null || timestamp == null) {
            return "";
        }
        // The timestamp is in seconds. Unparseable or non-positive values give an empty string.
        long pTime = NovelUtils.parseTimestamp(timestamp);
        if (pTime <= 0) {
            return "";
        }
        pTime *= 1000;
        long currentTime = System.currentTimeMillis();
        long time = currentTime - pTime;
        // time is reused to hold the chosen string resource id. The thresholds are 1, 5, 10, 30,
        // 60 and 120 minutes. A post from 45 minutes ago (2,700,000 ms) is past 1,800,000 and
        // below 3,600,000, so the one-hour text is used. A timestamp in the future gives a
        // negative gap and the one-minute text.
        if (time < 60000) {
            time = R.string.novel_comment_time_one_minute;
        } else if (time < 300000) {
            time = R.string.novel_comment_time_five_minutes;
        } else if (time < 600000) {
            time = R.string.novel_comment_time_ten_minutes;
        } else if (time < 1800000) {
            time = R.string.novel_comment_time_thirty_minutes;
        } else if (time < 3600000) {
            time = R.string.novel_comment_time_one_hour;
        } else if (time < 7200000) {
            time = R.string.novel_comment_time_two_hours;
        } else {
            // Past two hours, the text is today's or yesterday's. Yesterday is checked by shifting
            // the time forward one day and asking whether that falls today. Anything earlier is
            // printed as a full date and time in the default locale.
            boolean isToday = DateUtils.isToday(pTime);
            boolean isYesterday = DateUtils.isToday(pTime + 1000 * 60 * 60 * 24);
            if (isToday) {
                time = R.string.novel_comment_time_today;
            } else if (isYesterday) {
                time = R.string.novel_comment_time_yesterday;
            } else {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(pTime);
                return format.format(calendar.getTime());
            }
        }
        return context.getResources().getString((int) time);
    }

    /**
     * Reads the transform properties of an animation layer, filling in defaults for missing ones.
     */
    public static AnimatableTransform parseLayer(JsonReader reader, LottieComposition composition) throws IOException {
        // When the caller has already consumed the opening brace, fields are read from the current
        // position, and the closing brace is left for the caller.
        boolean pushed = reader.peek() == JsonToken.BEGIN_OBJECT;
        if (pushed) {
            reader.beginObject();
        }
        AnimatablePathValue transform = null;
        AnimatableScaleValue scale = null;
        AnimatableIntegerValue opacity = null;
        AnimatableValue<PointF, PointF> followPosition = null;
        AnimatableFloatValue rotation = null;
        AnimatableFloatValue skew = null;
        AnimatableFloatValue endOpacity = null;

        while (reader.hasNext()) {
            switch (reader.nextName()) {
                // The value under "a" is an object whose "k" entry is read as a path value; it
                // becomes the transform's first argument.
                case "a":
                    reader.beginObject();
                    while (reader.hasNext()) {
                        if (reader.nextName().equals("k")) {
                            transform = parseShelfItems(reader, composition);
                        } else {
                            reader.skipValue();
                        }
                    }
                    reader.endObject();
                    break;
                case "o":
                    opacity = parseOpacity(reader, composition);
                    break;
                case "p":
                    followPosition = parsePosition(reader, composition);
                    break;
                case "r":
                    // Rotation, end opacity and skew are read without density scaling.
                    rotation = umengWzStatKey(reader, composition, false);
                    break;
                case "s":
                    // Scale is read at factor 1 through ScaleParser.
                    scale = new AnimatableScaleValue(parseKeyframes(reader, composition, 1f, ScaleParser.INSTANCE));
                    break;
                case "eo":
                    //end opacity
                    endOpacity = umengWzStatKey(reader, composition, false);
                    break;
                // The "rz" value is skipped, with a warning added to the composition.
                case "rz":
                    composition.addWarning("Lottie doesn't support 3D layers.");
                    reader.skipValue();
                    break;
                case "so":
                    skew = umengWzStatKey(reader, composition, false);
                    break;
                default:
                    reader.skipValue();
            }
        }
        if (pushed) {
            reader.endObject();
        }
        // Missing properties get fixed defaults: the path at (0, 0), scale (1, 1) and opacity 100.
        // Position, rotation, skew and end opacity stay null when absent.
        if (transform == null) {
            Log.w("LOTTIE", "Layer has no transform property. You may be using an unsupported " +
                    "layer type such as a camera.");
            transform = new AnimatablePathValue(Collections.singletonList(new Keyframe<>(new PointF(0f, 0f))));
        }
        if (scale == null) {
            scale = new AnimatableScaleValue(new ScaleXY (1f, 1f));
        }
        if (opacity == null) {
            opacity = new AnimatableIntegerValue(Collections.singletonList(new Keyframe<>(100)));
        }
        return new AnimatableTransform(transform, followPosition, scale,
            rotation, opacity, skew, endOpacity, null, null);
    }

    /**
     * Reads a position given either as one animated value ("k") or as separate x and y values;
     * string values are expressions and are skipped with a warning.
     */
    public static AnimatableValue<PointF, PointF> parsePosition(JsonReader reader, LottieComposition composition)
            throws IOException {
        AnimatablePathValue transform = null;
        AnimatableFloatValue x = null;
        AnimatableFloatValue y = null;
        boolean isExpression = false;
        reader.beginObject();
        // Loops until the closing brace instead of using hasNext, then consumes that brace after
        // the loop.
        while (reader.peek() != JsonToken.END_OBJECT) {
            switch (reader.nextName()) {
                case "x":
                    if (reader.peek() == JsonToken.STRING) {
                        isExpression = true;
                        reader.skipValue();
                    } else {
                        // Separate x and y values are in dp, so they are scaled by screen density.
                        x = umengWzStatKey(reader, composition, true);
                    }
                    break;
                case "y":
                    if (reader.peek() == JsonToken.STRING) {
                        isExpression = true;
                        reader.skipValue();
                    } else {
                        y = umengWzStatKey(reader, composition, true);
                    }
                    break;
                case "k":
                    transform = parseShelfItems(reader, composition);
                    break;
                default:
                    reader.skipValue();
            }
        }
        reader.endObject();
        if (isExpression) {
            composition.addWarning("Lottie doesn't support expressions.");
        }
        // A "k" value takes precedence over separate x and y. Otherwise either of them may be null
        // in the split value, as when one was given as an expression.
        if (transform != null) {
            return transform;
        }
        return new AnimatableSplitDimensionPathValue (x, y);
    }

    /**
     * Maps each book id in a group's semicolon-separated gidList to that group's gid. Groups with
     * an empty gid or gidList are skipped. An id listed in two groups ends up with the later
     * group: for g1 "101;102" and g2 "102", the result is {101: g1, 102: g2}. A null list returns
     * null.
     */
    public static HashMap<String, String> buildBookGroupMap(List<ShelfGroup2> thirdPartyGroups) {
        if (thirdPartyGroups == null) {
            return null;
        }
        HashMap<String, String> gidMap = new HashMap<>();
        for (ShelfGroup2 group : thirdPartyGroups) {
            String groupName = group.gid;
            String subCatalogIds = group.gidList;
            if (!TextUtils.isEmpty(groupName) && !TextUtils.isEmpty(subCatalogIds)) {
                String[] ss = subCatalogIds.split(";");
                // Duplicate ids within one list collapse in the set before being mapped.
                Set<String> subCatalogIdSet = splitToSet(ss);
                for (String catalogId : subCatalogIdSet) {
                    gidMap.put(catalogId, groupName);
                }
            }
        }
        return gidMap;
    }

    public static String createDownloadOptions(String novelId) {
        DownloadOptions params = new DownloadOptions();
        return novelId;
    }

    /**
     * 登录或登出之后, 对分组信息的逻辑调整.
     */
    public static void onLoginStateChanged() {
        // A non-empty uid counts as logged in.
        if (!TextUtils.isEmpty(NovelUtils.getUid())) {
            //logined
            Context context = NovelSkinUtils.getContext();
            SharedPreferences sp = context.getSharedPreferences("shelfgroup", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            // On login, lastCopiedUid is cleared before listeners are notified and the login event
            // is posted; the merge task is submitted with priority 1 after both.
            editor.putString("lastCopiedUid", "");
            editor.apply();// 登录后清空 lastCopiedUid
            novelcore.app.common.framework.listener.login.LoginListenerRegistry.instance.notifyLoginSuccess();
            NovelShelfUtils.postEvent(new novelcore.app.common.framework.event.AccountEvent(true));
            NovelShelfUtils.executeDefault(new GroupSyncTask(), "mergeAnoToCurWhenLogin", 1);
        } else {
            // logout
            NovelShelfUtils.executeDefault(new GroupUidSyncTask(), "copyLastToAniWhenLogout", 1);
            NovelShelfUtils.postEvent(new novelcore.app.common.framework.event.AccountEvent(false));
        }
    }

    /**
     * Sender that many reporting methods here end in. It builds source, type, page, from and
     * value, and adds ext as a nested object only when it has entries. The JSON is encoded through
     * UbcStatistics and sent under ubcEventId. Nothing is sent when no listener is set. A
     * JSONException is printed, and the partial payload is still sent.
     */
    public static void sendStatEvent(String ubcEventId, String action, String page, String source, String from, String value, HashMap<String, String> ext) {
        JSONObject content = new JSONObject();

        try {
            content.put("source", source);
            content.put("type", action);
            content.put("page", page);
            content.put("from", from);
            content.put("value", value);
            JSONObject extData = null;
            if (ext != null && ext.size() > 0) {
                try {
                    if (ext.size() > 0) {
                        extData = new JSONObject(ext);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (extData != null) {
                content.put("ext", extData);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcStatistics statistics = NovelShelfUtils.getUbc();
        String eventName = statistics.encode(content.toString());
        if (statistics.getListener() != null) {
            statistics.getListener().onEvent(ubcEventId, eventName);
        }
    }

    /**
     * Click event 753 from "novel" with an empty value. ext.gid is the string form of
     * NovelUtils.getCurrentCatalogVersion.
     */
    public static void reportMenuClick(String page, String source) {
        JSONObject content = new JSONObject();

        try {
            content.put("source", source);
            content.put("type", "click");
            content.put("page", page);
            content.put("from", "novel");
            content.put("value", "");
            JSONObject extData = new JSONObject();
            extData.put("gid", String.valueOf(NovelUtils.getCurrentCatalogVersion()));
            content.put("ext", extData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcStatistics statistics = NovelShelfUtils.getUbc();
        String eventName = statistics.encode(content.toString());
        if (statistics.getListener() != null)
            statistics.getListener().onEvent("753", eventName);
    }

    /**
     * Sends event 686 for page "reader" unless type is 0. The type itself is not put in the
     * payload, which has no type or source keys. ext is written as a JSON string holding gid =
     * fromPage.
     */
    public static void reportValueEvent(String value, int type, String fromPage) {
        if (type == 0) {
            return;
        }
        JSONObject content = new JSONObject();

        try {
            content.put("from", "novel");
            content.put("page", "reader");
            content.put("value", value);
            JSONObject extData = new JSONObject();
            extData.put("gid", fromPage);
            content.put("ext", extData.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcStatistics statistics = NovelShelfUtils.getUbc();
        String eventName = statistics.encode(content.toString());
        if (statistics.getListener() != null)
            statistics.getListener().onEvent("686", eventName);
    }

    public static boolean shouldShow(boolean from) {
        // Parsed as (from && config present) ? showEntry == 1 : false. A false flag or a missing
        // buy-popup config gives false; otherwise showEntry must be exactly 1.
        return from && Constants.EMPTY.buyPopupConfig != null ? Constants.EMPTY.buyPopupConfig.showEntry == 1 : false;
    }

    public static UrlProvider buildUrlProvider(FeedItem feedItem, String param) {
        if (feedItem == null) {
            return null;
        }
        UrlProvider urlProvider = new UrlProvider();
        FeedItem.VideoInfo videoInfo = feedItem.videoInfo;
        if (videoInfo != null) {
            String videoCover = videoInfo.posterImage;
            String fixedCover = videoInfo.posterImage;
            List<VideoSource> sourceList = new ArrayList<>(1);
            VideoSource videoSource = new VideoSource();
            String title = videoInfo.title;
            String bannerDesc = videoInfo.bannerSubtitle;
            String layoutType = feedItem.style;
            String videoUrl = videoInfo.videoUrl;
            String pageUrl = videoInfo.pageUrl;
            String image = videoInfo.bannerIcon;
            videoSource.title = title;
            videoSource.desc = bannerDesc;
            videoSource.layoutType = layoutType;
            videoSource.videoUrl = videoUrl;
            videoSource.pageUrl = pageUrl;
            videoSource.image = image;
            sourceList.add(videoSource);

            String content = videoInfo.extraInfo;
            String titleText = videoInfo.bannerTitle;
            String bannerButton = videoInfo.bannerButtonScheme;
            String bannerButtonText = videoInfo.bannerButtonText;
            String subTitle = feedItem.title;
            NovelAdHelper.getAdSource();
            if ("largeVideoDownloadVertical".equals(feedItem.style)) {
                String describe = feedItem.name;
                String extraContent = feedItem.subtitle;
                String url = feedItem.coverUrl;
                String func = feedItem.docId;
                String name = feedItem.downloadUrl;
                new ArrayList<>();
                if (TextUtils.isEmpty(null)) {
                    String detailId = AdMetaInfo.NOVELDETAIL.id;
                }
                return urlProvider;
            }
        }
        return urlProvider;
    }

    /**
     * Builds the ad view for a section. When pairName is non-empty, the two groups' ad views go
     * into the two containers of a compose view, and each receives the other group's name as its
     * userImg argument. A null child view or missing container is left out, but the compose view
     * is still returned. Otherwise only the left group's view is returned, which may be null.
     */
    public static View createSectionView(boolean topBooks, boolean useBackReward, SectionPair pair) {
        if (pair == null) {
            return null;
        }
        View root;
        if (!TextUtils.isEmpty(pair.pairName)) {
            View topView;
            View bottomView;
            topView = createAdView(topBooks, useBackReward, pair, pair.leftGroup, (pair.rightGroup != null) ? pair.rightGroup.groupName : null);
            bottomView = createAdView(topBooks, useBackReward, pair, pair.rightGroup, (pair.leftGroup != null) ? pair.leftGroup.groupName : null);
            AdInnerComposeView composeView = new AdInnerComposeView(topBooks);
            root = composeView;
            RelativeLayout top;
            RelativeLayout bottom;
            if ((top = composeView.containerOne) != null && topView != null) {
                top.addView(topView);
            }
            if ((bottom = composeView.containerTwo) != null && bottomView != null) {
                bottom.addView(bottomView);
            }
        } else {
            root = createAdView(topBooks, useBackReward, pair, pair.leftGroup, null);
        }
        return root;
    }

    public static void reportElementShow(Context context, AdMetaInfo metaInfo, AdExtraInfo extraInfo, String clickType) {
        String source = metaInfo == null ? null : metaInfo.id;
        String ext = extraInfo == null ? null : extraInfo.content;
        if (ReaderManager.getInstance(context).pageMode == 2 || ReaderManager.getInstance(context).pageMode == 1) {
            AdSourceInfo elementType = AdSourceInfo.CLICK;
        }
    }

    /**
     * Joins the names of at most ten books, each wrapped in the left and right name marks. The
     * leading prefix is added only when the first book is non-null. The text comes from each
     * book's mUrl field. An empty list gives an empty string.
     */
    public static String buildBookNames(List<NovelBookShelfItemInfo> books) {
        StringBuilder ret = new StringBuilder("");
        Context context = NovelSkinUtils.getContext();
        String lQuote = context.getResources().getString(R.string.novel_left_book_name_mark);
        String rQuote = context.getResources().getString(R.string.novel_right_book_name_mark);
        String prefix = context.getResources().getString(R.string.novel_desc_book_name);
        for (int i = 0, count = Math.min(books.size(), 10); i < count; i++) {
            NovelBookShelfItemInfo info = books.get(i);
            if (info != null) {
                if (i == 0) {
                    ret.append(prefix);
                }
                ret.append(lQuote);
                ret.append(info.mUrl);
                ret.append(rQuote);
            }
        }
        return ret.toString();
    }

    /**
     * Keeps only the groups whose gidList is empty, which are the ones buildBookGroupMap never maps. An
     * empty input returns an empty list.
     */
    public static List<ShelfGroup2> filterEmptyGroups(List<ShelfGroup2> thirdPartyGroups) {
        List<ShelfGroup2> filteredGroups = new ArrayList<>();
        if (thirdPartyGroups.size() != 0) {
            for (ShelfGroup2 group : thirdPartyGroups) {
                if (TextUtils.isEmpty(group.gidList)) {
                    filteredGroups.add(group);
                }
            }
        }
        return filteredGroups;
    }

    /**
     * Returns whether https should be used, even though the local is called isHttp. A missing
     * store or key counts as https on. A non-zero temporary flag whose last timestamp is within
     * 518,400,000 ms (six days), in either direction, then turns it off. A flag set two days ago
     * gives false; one set seven days ago gives true.
     */
    public static boolean isHttpsEnabled() {
        SharedPreferences sp = QuickConfig.getInstance().mSp;
        // 设置默认值为true，此处不要修改
        boolean isHttp = true;
        if (sp == null ? true : sp.getBoolean("key_box_use_https", true)) {
            // 临时降级到http的标记只在6天内有效
            NovelPreferences prefs = QuickConfig.getInstance();
            SharedPreferences tmpSp = prefs.mSp;
            boolean isHttpsToHttp = false;
            if ((tmpSp == null ? 0 : tmpSp.getInt("key_tmp_use_http", 0)) != 0) {
                SharedPreferences tsSp = prefs.mSp;
                long lastTs = tsSp != null ? tsSp.getLong("key_last_tmp_http_ts", 0L) : 0L;
                isHttpsToHttp = Math.abs(System.currentTimeMillis() - lastTs) < 518400000L;
            }
            isHttp = !isHttpsToHttp;
        } else {
            isHttp = false;
        }
        // note 如果存在默认配置，直接覆盖上面的逻辑
        HashMap<String, String> configMap = ConfigValues.configMap;
        // A SERACHBOX_USE_HTTPS entry overrides everything above through Boolean.parseBoolean:
        // only "true", in any letter case, gives true, and any other text gives false.
        if (configMap != null) {
            String useHttp = configMap.get("SERACHBOX_USE_HTTPS");
            if (useHttp != null) {
                isHttp = Boolean.parseBoolean(useHttp);
            }
        }

        return isHttp;
    }

    @Deprecated
    public static void inspectRequest(Context context, AdSourceInfo type, AdScene scene,
            String url) {
        if (scene != null) {
            String sceneDesc = scene.desc;
        }
        if (ReaderManager.getInstance(context).networkFlag != 2) {
            int networkFlag = ReaderManager.getInstance(context).networkFlag;
        }
    }

    /**
     * Gradient colour keyframes read at scale 1, with ver handed to the AdPointImpl value parser.
     */
    public static AnimatableGradientColorValue parseBookFromJson(JsonReader reader,
            LottieComposition metadata, int ver) throws IOException {
        return new AnimatableGradientColorValue(parseKeyframes(reader, metadata, 1f, new AdPointImpl(ver)));
    }

    /**
     * Tints a drawable with the cover layer colour in SRC_ATOP mode; a null context or drawable
     * does nothing. An alpha from 0 to 254 scales the colour's own alpha, so 128 on an opaque
     * colour gives 128 * 255 / 255 = 128. Any other alpha keeps the colour's own alpha.
     */
    public static void applyColorFilter(Context context, Drawable drawable, int alpha) {
        PorterDuff.Mode mode = PorterDuff.Mode.SRC_ATOP;
        if (context == null || drawable == null) {
            return;
        }
        int color = getDefaultColor();
        if (alpha >= 0 && alpha < 255) {
            color = Color.argb(alpha * Color.alpha(color) / 255, Color.red(color), Color.green(color),
                    Color.blue(color));
        }
        if (drawable instanceof LottieDrawable) {
            LottieDrawable colorFilterDrawable = (LottieDrawable) drawable;
            // For Lottie drawables the filter is applied to every key path ("**") through value
            // callbacks: a null-filter callback is added first, then the tint.
            colorFilterDrawable.addValueCallback(new KeyPath("**")
                    , LottieProperty.COLOR_FILTER, new NullColorFilterProvider());
            colorFilterDrawable.addValueCallback(new KeyPath("**"),
                    LottieProperty.COLOR_FILTER,
                    new ColorFilterProvider(new PorterDuffColorFilter(color, mode)));
        } else {
            drawable.setColorFilter(color, mode);
        }
    }

    // 创建badge view
    public static BadgeView createBadgeView(Context mContext, BadgeView.Type type,
            int maxTextLength, int maxNumber, int width, int height) {
        // Creates the badge with the text view style, the shared badge_view id, and the given type
        // and size limits.
        BadgeView badgeView = new BadgeView(mContext, null,
                android.R.attr.textViewStyle);
        badgeView.setId(R.id.badge_view);
        badgeView.setType(type);
        badgeView.setBadgeParams(maxTextLength,
                maxNumber, width, height);
        return badgeView;
    }

    /**
     * Parses one online book from a JSON item; null input returns null. An exception is printed,
     * and the result is null if it happens before the book is built, or the partly filled book
     * after. The temporary-free deadline and book type go to the given maps when they are present;
     * otherwise they are saved through ShelfTipManager and NovelPrefs.
     */
    public static OnlineBookInfo parseOnlineBook(JSONObject item,
            LongSparseArray<Long> timestampMap, LongSparseArray<String> bookTypeMap) {
        if (item == null) {
            return null;
        }
        OnlineBookInfo book = null;
        try {
            long bookId = NovelUtils.parseLong(item.optString("gid"));
            String lastChapter = item.optString("lastchaptitle");
            long time = item.optLong("lastupdate");
            String coverUrl = item.optString("coverImage");
            String downloadInfoStr = item.optString("downloadInfo");
            String statusStr = item.optString("status");
            String sumStr = item.optString("chapter_count");
            String curStr = item.optString("last_chapter_index");
            String bookName = null;
            if (item.has("name")) {
                bookName = item.optString("name");
            }

            // 如果带type字段，取；否则设为-1.
            int type = -1;
            if (item.has("type")) {
                type = item.optInt("type", -1);
            }

            // 取限免时间
            long tmpFreeDeadline = item.optLong("temp_free_deadline");
            // The deadline arrives in seconds and is turned into millis; a missing or zero value
            // becomes -1.
            tmpFreeDeadline = tmpFreeDeadline * 1000;
            if (tmpFreeDeadline == 0) {
                tmpFreeDeadline = -1;
            }
            if (timestampMap == null) {
                ShelfTipManager.getInstance().saveTempFreeTime(bookId, tmpFreeDeadline);
            } else {
                timestampMap.put(bookId, tmpFreeDeadline);
            }

            book = new OnlineBookInfo(bookId, lastChapter, time, coverUrl);
            if (!TextUtils.isEmpty(bookName)) {
                book.novelName = bookName;
            }

            if (item.has("is_free")) {
                book.free = item.optBoolean("is_free") ? "1" : "0";
            }
            // A type of 1 or 2 is kept. Any other or missing type is replaced by content_type, so
            // type 3 with content_type 5 gives 5.
            if (type == 1 || type == 2) {
                book.type = type;
            }
            if (!TextUtils.isEmpty(downloadInfoStr)) {
                book.downloadInfo = downloadInfoStr;
            }
            int contentType = item.optInt("content_type");
            if (type != 1 && type != 2) {
                book.type = contentType;
            }
            // The reading-progress JSON is built from status, chapter count and last chapter
            // index, with an empty first field.
            String readSchedule = app.novel.adcache.NovelAdHelper.buildStatusJson("", statusStr,
                    sumStr, curStr);
            book.extraJson = readSchedule;
            if (bookTypeMap == null) {
                NovelPrefs.saveBookType(book.bookId
                        + "", item.optString("book_type"));
            } else {
                bookTypeMap.put(bookId, item.optString("book_type"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return book;
    }

    /**
     * Builds the view info for a large video ad. A null item gives null, and an item without video
     * info gives an empty ViewInfo.
     */
    public static ViewInfo buildLargeVideoInfo(FeedItem info, String videoSecondFrom) {
        if (info == null) {
            return null;
        }
        ViewInfo largeVideoInfo = new ViewInfo();
        FeedItem.VideoInfo videoInfo = info.videoInfo;
        if (videoInfo != null) {
            String target = videoInfo.type;
            String reportUrl = videoInfo.cpvUrl;
            // A single third-party report entry pairs the video type, as target, with its cpvUrl.
            List<ThirdPartyUrlInfo> videoReportInfo = new ArrayList<>(1);
            ThirdPartyUrlInfo reportInfo = new ThirdPartyUrlInfo();
            reportInfo.target = target;
            reportInfo.reportUrl = reportUrl;
            String sourceName = videoInfo.bannerBrandName;
            String videoName = videoInfo.title;
            String extraMergeVideo = info.style;
            String videoDuration = videoInfo.videoTime;
            String videoId = videoInfo.vid;
            String videoCoverUrl = videoInfo.posterImage;
            videoReportInfo.add(reportInfo);
            largeVideoInfo.sourceName = sourceName;
            largeVideoInfo.videoName = videoName;
            largeVideoInfo.adType = extraMergeVideo;
            largeVideoInfo.duration = videoDuration;
            largeVideoInfo.videoId = videoId;
            largeVideoInfo.coverUrl = videoCoverUrl;
            largeVideoInfo.from = videoSecondFrom;
            largeVideoInfo.reportInfo = videoReportInfo;
            String sptarget = videoInfo.bannerButtonScheme;
            String reporturl = videoInfo.pageUrl;
            String spvideoName = videoInfo.bannerTitle;
            String spvideoCpil = videoInfo.bannerButtonText;
            String videoPcode2 = info.videoCmd;
            if ("largeVideoDownload".equals(info.style)) {
                String downloadCpil = info.subtitle;
                String downloadPcode = info.docId;
                String downloadName = info.name;
                String downloadCoverUrl = info.coverUrl;
                String downloadTarget = info.downloadUrl;
                new ArrayList<>();
                if (TextUtils.isEmpty(null)) {
                    String sceneDesc = AdScene.NOVELDETAIL.desc;
                }
                return largeVideoInfo;
            }
        }
        return largeVideoInfo;
    }

    // 判断是否为刘海屏：先查小米、华为、OPPO、vivo的厂商接口，再用Android 9的系统接口判断
    public static boolean isNotchScreen(Activity activity) {
        int miuiNotch = 0;

        if ("Xiaomi".equals(Build.MANUFACTURER)) {
            try {
                // Each probe catches its own failure and falls through to the next, so a missing
                // class or method only means that probe gives no answer. Only this first probe is
                // limited to one manufacturer; the later probes run on every device until one
                // answers true.
                Class<?> SystemProperties = activity.getClassLoader().loadClass("android.os.SystemProperties");
                Method getInt = SystemProperties.getMethod("getInt", String.class, int.class);
                miuiNotch = (Integer) getInt.invoke(SystemProperties, new String("ro.miui.notch"), new Integer(0));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (miuiNotch == 1) {
            return true;
        }

        boolean ret = false;
        try {
            Class<?> clazz = activity.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = clazz.getMethod("hasNotchInScreen");
            ret = (Boolean) get.invoke(clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (ret == true) {
            return true;
        }

        ret = activity.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");

        if (ret == true) {
            return true;
        }

        try {
            Class<?> clazz = activity.getClassLoader().loadClass("android.util.FtFeature");
            Method get = clazz.getMethod("isFeatureSupport", int.class);
            ret = (Boolean) get.invoke(clazz, 0x00000020);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (ret == true) {
            return true;
        }

        // One specific device model counts as notched without further checks.
        if ("V1938CT".equalsIgnoreCase(Build.MODEL)) {
            return true;
        }
        Window window = activity.getWindow();
        if (window == null) {
            return false;
        }
        View decorView = window.getDecorView();
        // On API 28 and later this branch changes the window before checking: it sets fullscreen
        // layout flags and the short-edges cutout mode. It then reports a cutout only when the
        // root insets exist and contain one. Before the view is attached, the insets are null and
        // the result is false.
        if (decorView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_FULLSCREEN);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(lp);
            WindowInsets insets = decorView.getRootWindowInsets();
            return insets != null && insets.getDisplayCutout() != null;
        }
        return false;
    }

    public static float lerpFloat(float start, float end, float fraction) {
        return MathUtils.interpolate(end, start, fraction, start);
    }

    /**
     * Goes through logEvent to sendJiliEvent with an empty from, so the event's source is empty.
     * page becomes ext.adtype, value becomes the event value, and subType becomes the event's
     * page.
     */
    public static void logShowEvent(String page, String value, String jiliType, int status, String cid, String subType) {
        logEvent("", "show", page, value, jiliType, status, cid, subType);
    }

    /**
     * Returns the stub image, or a PlaceholderDrawable of a fixed colour when loading the resource
     * throws; a null context gives null.
     */
    public static Drawable getStubDrawable(Context context) {
        if (context == null) {
            return null;
        }
        try {
            return context.getResources().getDrawable(R.drawable.novel_img_stub);
        } catch (Exception e) {
            return new PlaceholderDrawable(0xF5F5F5);
        }
    }
    public static volatile DelegateManager sDelegateManager;
    public static volatile ActivityBridge sDelegateConfig;

    public static void openShelfGroup(Context context, String groupId, String groupName, boolean fromGroupEdit, int listPosition, int listTop) {
        Intent intent = new Intent(context, NovelShelfGroupActivity.class);
        intent.putExtra("group_id", groupId);
        intent.putExtra("group_name", groupName);
        intent.putExtra("from_group_edit", fromGroupEdit);
        intent.putExtra("list_current_position", listPosition);
        intent.putExtra("list_current_top", listTop);
        // FLAG_ACTIVITY_NEW_TASK lets the start succeed when context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static int getCoverLayerColor() {
        return NovelUtils.resolveColor(R.color.ui_cover_layer_color);
    }

    /**
     * Without author privilege, the first string is returned whatever the orientation. With it,
     * landscape selects the second and portrait the third.
     */
    public static String resolveImageSize(boolean authorPrivilege, boolean landscape) {
        return !authorPrivilege ? "1227" : landscape ? "1399" : "720";
    }

    /**
     * Maps a raw ad type to its statistics category. The three image types give "common", their
     * download variants "commondownload", and the two video types "video" and "videodownload";
     * anything else, including empty, gives null. The result matches buildStyleParam applied to
     * mapAdStyle's output: "ad_big_image_download" gives "commondownload" both ways.
     */
    public static String getAdCategory(String type) {
        if (TextUtils.isEmpty(type)) {
            return null;
        }
        if (!"ad_small_image".equals(type) && !"ad_big_image".equals(type) && !"ad_three_image".equals(type)) {
            if (!"ad_small_image_download".equals(type) && !"ad_big_image_download".equals(type) && !"ad_three_image_download".equals(type)) {
                if ("ad_video_check".equals(type)) {
                    return "video";
                }
                if ("ad_video_download".equals(type)) {
                    return "videodownload";
                }
                return null;
            }
            return "commondownload";
        }
        return "common";
    }

    /**
     * Sends dataValue under the "data" extra as a local broadcast with the given action, which
     * receivers registered by registerWebReceiver for that action get. A null context or empty
     * action returns false without sending.
     */
    public static boolean sendBroadcastData(Context context, String action, String dataValue) {
        if (context == null) {
            return false;
        }
        if (TextUtils.isEmpty(action)) {
            return false;
        }
        if (DebugConfig.debugEnabled) {
            StringBuilder sb = new StringBuilder();
            sb.append(ChapterSourceStrings.scriptControlKey("Sender sendBroadcast ## action:", action, " data:"));
            sb.append(dataValue);
            Log.d("dataChannelTag", sb.toString());
        }
        Intent intent = new Intent(action);
        intent.putExtra("data", dataValue);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        return true;
    }

    // Converts an sRGB component to linear space.
    public static float outdoorForOutput(float nightLevel) {
        // For example, 0.5 gives ((0.5 + 0.055) / 1.055)^2.4, about 0.214. Values up to 0.04045
        // use the linear segment instead.
        return nightLevel <= 0.04045f ? nightLevel / 12.92f : (float) Math.pow((nightLevel + 0.055f) / 1.055f, 2.4000000953674316d);
    }

    public static void applyTransparency(View targetView, boolean isNightMode) {
        if (targetView != null) {
            targetView.setBackgroundResource(isNightMode ? R.drawable.novel_half_screen_background_night : R.drawable.novel_half_screen_background);
        }
    }

    /**
     * Detaches the view only when its parent is a ViewGroup; a null view or parent does nothing.
     */
    public static void removeFromParent(View targetView) {
        ViewParent parent;
        if (targetView != null && (parent = targetView.getParent()) != null && (parent instanceof ViewGroup)) {
            ((ViewGroup) parent).removeView(targetView);
        }
    }

    /**
     * Reads an [r, g, b, ...] array of values from 0 to 1 into an opaque colour. Each channel is
     * multiplied by 255 and truncated, so [1, 0.5, 0] gives (255, 127, 0). A fourth value is
     * skipped rather than used as alpha.
     */
    public static int parseColor(JsonReader jsonReader) throws IOException {
        jsonReader.beginArray();
        int red = (int) (jsonReader.nextDouble() * 255.0d);
        int green = (int) (jsonReader.nextDouble() * 255.0d);
        int blue = (int) (jsonReader.nextDouble() * 255.0d);
        while (jsonReader.hasNext()) {
            jsonReader.skipValue();
        }
        jsonReader.endArray();
        return Color.argb(255, red, green, blue);
    }

    /**
     * Formats an elapsed time in millis as a count plus a unit. Zero or less gives the no-update
     * text, or "" when there is no context. Under a minute gives the just-now text. Larger values
     * use whole minutes, hours, days, 30-day months and 360-day years by integer division, so
     * 5,400,000 ms gives "1" plus the hour unit. From 3,600 days up, the n-days resource is
     * returned.
     */
    public static String formatTime(Context context, long updatetime) {
        String result;
        int novel_no_updatetime;
        DecimalFormat df = new DecimalFormat("#");
        if (updatetime <= 0) {
            if (context == null) {
                return "";
            }
            return context.getString(R.string.novel_no_updatetime);
        } else if (updatetime <= 0 || updatetime >= 60000) {
            if (updatetime < 60000 || updatetime >= 3600000) {
                if (updatetime < 3600000 || updatetime >= 86400000) {
                    if (updatetime < 86400000 || updatetime >= 2592000000L) {
                        if (updatetime < 2592000000L || updatetime >= 31104000000L) {
                            if (updatetime < 31104000000L || updatetime >= 311040000000L) {
                                novel_no_updatetime = R.string.novel_update_n_days;
                            } else {
                                result = df.format(updatetime / 31104000000L) + context.getString(R.string.novel_update_year);
                                return result;
                            }
                        } else {
                            result = df.format(updatetime / 2592000000L) + context.getString(R.string.novel_update_month);
                            return result;
                        }
                    } else {
                        result = df.format(updatetime / 86400000) + context.getString(R.string.novel_update_day);
                        return result;
                    }
                } else {
                    result = df.format(updatetime / 3600000) + context.getString(R.string.novel_update_hour);
                    return result;
                }
            } else {
                result = df.format(updatetime / 60000) + context.getString(R.string.novel_update_minute);
                return result;
            }
        } else {
            novel_no_updatetime = R.string.novel_update_now;
        }
        return context.getString(novel_no_updatetime);
    }

    /**
     * Maps a view style to its statistics category. small, large and three give "common", and
     * their Download forms "commondownload". The two large video styles give "video", and their
     * download forms "videodownload". Any other style gives null.
     */
    public static String buildStyleParam(String style) {
        if (TextUtils.isEmpty(style)) {
            return null;
        }
        if (!"small".equals(style) && !"large".equals(style) && !"three".equals(style)) {
            if (!"smallDownload".equals(style) && !"largeDownload".equals(style) && !"threeDownload".equals(style)) {
                if (!"largeVideo".equals(style) && !"largeVideoVertical".equals(style)) {
                    if (!"largeVideoDownload".equals(style) && !"largeVideoDownloadVertical".equals(style)) {
                        return null;
                    }
                    return "videodownload";
                }
                return "video";
            }
            return "commondownload";
        }
        return "common";
    }

    /**
     * Reports a reward ad click for channels 1000, 2000 and 3000 when type is "check" (sent with
     * from "adurl") or "download"; other channels or types send nothing. Through sendAdEvent and
     * sendJiliEvent, ad_qi ends up in ext.adtype and the page id in the event value. "encouragead"
     * or "qiandao" becomes the event page, and position becomes the chapter id.
     */
    public static void handleAdClick(int channelId, String ad_qi, String position, String type, String url) {
        String pageId;
        String jiliType;
        int style;
        String bookId;
        String statId;
        if (channelId == 1000) {
            if (TextUtils.isEmpty(type)) {
                return;
            }
            if ("check".equals(type)) {
                pageId = "pay";
                jiliType = "payjili";
                style = 1;
                bookId = "encouragead";
                statId = position;
                sendAdEvent("adurl", "click", ad_qi, pageId, jiliType, style, statId, bookId);
            } else if ("download".equals(type)) {
                pageId = "pay";
                jiliType = "payjili";
                style = 1;
                bookId = "encouragead";
                statId = position;
                sendAdEvent("download", "click", ad_qi, pageId, jiliType, style, statId, bookId);
            }
        } else if (channelId == 2000) {
            if (TextUtils.isEmpty(type)) {
                return;
            }
            if ("check".equals(type)) {
                pageId = "ad";
                jiliType = "adjili";
                style = 0;
                bookId = "encouragead";
                statId = position;
                sendAdEvent("adurl", "click", ad_qi, pageId, jiliType, style, statId, bookId);
            } else if ("download".equals(type)) {
                pageId = "ad";
                jiliType = "adjili";
                style = 0;
                bookId = "encouragead";
                statId = position;
                sendAdEvent("download", "click", ad_qi, pageId, jiliType, style, statId, bookId);
            }
        } else if (channelId == 3000) {
            if (TextUtils.isEmpty(type)) {
                return;
            }

            if ("check".equals(type)) {
                // Channel 3000 uses the given url as the event value and an empty chapter id.
                pageId = url;
                jiliType = "adjili";
                style = -1;
                bookId = "qiandao";
                statId = "";
                sendAdEvent("adurl", "click", ad_qi, pageId, jiliType, style, statId, bookId);
            } else if ("download".equals(type)) {
                pageId = url;
                jiliType = "adjili";
                style = -1;
                bookId = "qiandao";
                statId = "";
                sendAdEvent("download", "click", ad_qi, pageId, jiliType, style, statId, bookId);
            }
        }
    }

    /**
     * Returns the fixed channel id string for ad source 1000, 2000 or 3000, with 4000 and 6000
     * sharing one id; any other source gives an empty string.
     */
    public static String channelIdFor(int adSource) {
        if (adSource == 1000) {
            return "913";
        }
        if (adSource == 2000) {
            return "1086";
        }
        if (adSource == 3000) {
            return "1313";
        }
        if (adSource == 4000 || adSource == 6000) {
            return "1429";
        }
        return "";
    }

    // Blends the colour channels in linear space, then converts them back to sRGB.
    public static int blendColor(float fraction, int startColor, int endColor) {
        float startA = ((startColor >> 24) & 255) / 255.0f;
        float startR = outdoorForOutput(((startColor >> 16) & 255) / 255.0f);
        float startG = outdoorForOutput(((startColor >> 8) & 255) / 255.0f);
        float startB = outdoorForOutput((startColor & 255) / 255.0f);
        float endR = outdoorForOutput(((endColor >> 16) & 255) / 255.0f);
        float endG = outdoorForOutput(((endColor >> 8) & 255) / 255.0f);
        float endB = outdoorForOutput((endColor & 255) / 255.0f);
        float alpha = ChapterSourceStrings.lerp(((endColor >> 24) & 255) / 255.0f, startA, fraction, startA);
        float red = ChapterSourceStrings.lerp(endR, startR, fraction, startR);
        float green = ChapterSourceStrings.lerp(endG, startG, fraction, startG);
        float blue = ChapterSourceStrings.lerp(endB, startB, fraction, startB);
        // Channels are converted back with linearToSrgb and scaled to 0–255; alpha is blended
        // without any gamma conversion.
        float newR = linearToSrgb(red) * 255.0f;
        float newG = linearToSrgb(green) * 255.0f;
        float newB = linearToSrgb(blue) * 255.0f;
        int a = Math.round(alpha * 255.0f) << 24;
        // After rounding, alpha is packed into bits 24–31, red into 16–23, green into 8–15 and
        // blue into 0–7.
        int rgb = Math.round(newR) << 16 | a | Math.round(newG) << 8;
        return Math.round(newB) | rgb;
    }

    /**
     * Reads one number: a bare number directly, or the first element of an array with the rest
     * skipped, so [3.5, 9] gives 3.5. Any other token throws.
     */
    public static float parseFloatValue(JsonReader jsonReader) throws IOException {
        JsonToken token = jsonReader.peek();
        switch (token) {
            case BEGIN_ARRAY:
                jsonReader.beginArray();
                float firstNext = (float) jsonReader.nextDouble();
                while (jsonReader.hasNext()) {
                    jsonReader.skipValue();
                }
                jsonReader.endArray();
                return firstNext;
            case NUMBER:
                return (float) jsonReader.nextDouble();
            default:
                throw new IllegalArgumentException(ChapterSourceStrings.describe("Unknown value for token of type ", token));
        }
    }

    /**
     * Adds a key path for a Lottie element when adSourceConfig fully resolves to the element's
     * name at the depth passed as bookId. The added path is adSourceConfig2 extended by that name
     * and resolved to the element.
     */
    public static void addIfEnabled(KeyPath adSourceConfig, int bookId, List<KeyPath> list, KeyPath adSourceConfig2, KeyPathElementContent adItem) {
        if (adSourceConfig.fullyResolvesTo(adItem.getName(), bookId)) {
            list.add(adSourceConfig2.addKey(adItem.getName()).resolve(adItem));
        }
    }

    /**
     * Loads an animation from a JSON string and plays it. The fallback resource is set only after
     * the JSON has been accepted. On OutOfMemoryError a garbage collection is requested. In that
     * case, as for any other exception, the value passed as backgroundColor is shown through
     * setImageResource, so it must be a drawable resource id.
     */
    public static void setLottieSafely(LottieAnimationView view, String jsonString, String imagesPath, float progress, int fallbackResId, int backgroundColor, Animator.AnimatorListener listener) {
        try {
            view.setAnimationFromJson(jsonString);
            view.setFallbackResource(fallbackResId);
            view.setProgress(progress);
            view.setImageAssetsFolder(imagesPath);
            if (listener != null) {
                view.addAnimatorListener(listener);
            }
            view.playAnimation();
        }catch (OutOfMemoryError e) {
            System.gc();
            view.setImageResource(backgroundColor);
        }catch (Exception e) {
            view.setImageResource(backgroundColor);
        }

    }

    /**
     * Wraps the exception in an IOException whose message starts with " no network connected",
     * followed by a newline and the original's toString; the original is kept as the cause.
     */
    public static IOException wrapException(Exception e) {
        String message = ChapterSourceStrings.builderOf(" no network connected\n").append(e.toString()).toString();
        return new IOException(message, e);
    }

    /**
     * Sets each keyframe's endFrame to the next one's startFrame, then drops the last frame when
     * its startValue is null. Unlike coverImage, it does not fill in endValue, and it removes a
     * lone remaining frame too.
     */
    public static void linkEntries(List<? extends Keyframe<?>> list) {
        int length = ((list.size() - 1));
        for (int i = 0; i < length; i++) {
            ((Keyframe) list.get(i)).endFrame = ((Keyframe<?>) list.get(i + 1)).startFrame;
        }
        if (list.get(length).startValue == null) {
            try {
                list.remove(length);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stops the ad view only when the container holds exactly one child and that child is an
     * AdViewBase; resumeChildAnimation is the matching restart.
     */
    public static void pauseChildAnimation(ViewGroup container) {
        View child;
        if (container != null && container.getChildCount() == 1 && (child = container.getChildAt(0)) != null && (child instanceof AdViewBase)) {
            ((AdViewBase) child).onStop();
        }
    }

    /**
     * Returns names in the set's iteration order, using the id as text when no name is found. A
     * null or empty set gives null.
     */
    public static List<String> namesForIds(Set<Long> bookIds) {
        if (bookIds == null || bookIds.size() <= 0) {
            return null;
        }
        List<String> bookNames = new ArrayList<>();
        for (Long bookId : bookIds) {
            String name = ShelfTipManager.getBookName(bookId);
            if (TextUtils.isEmpty(name)) {
                bookNames.add(String.valueOf(bookId));
            } else {
                bookNames.add(name);
            }
        }
        return bookNames;
    }

    /**
     * Returns the part before "|" only when the id splits into exactly two parts. "123|abc" gives
     * "123", while "123", "a|b|c" and "123|" give null, because split drops the trailing empty
     * part.
     */
    public static String normalizeId(String id) {
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        String[] split = id.split("\\|");
        if (split == null || split.length != 2) {
            return null;
        }
        return split[0];
    }
    public static volatile SailorExtension sExtension;

    public static long lastUpdateTime;

    /**
     * 获取Host部分
     *
     * @return host
     */
    public static String getSearchBoxHost() {
        // Reads SEARCH_BOX_HOST from ConfigValues, defaulting to an https or http host according
        // to isHttpsEnabled.
        return ConfigValues.getConfig("SEARCH_BOX_HOST",
                isHttpsEnabled() ? "https://host.example" : "http://host.example");
    }

    public static void logIndex(int currIndex, int payIndex) {
        String content = payIndex + "";
    }

    /**
     * style有下列值
     * ad_small_image: 小图，
     * ad_big_image: 大图，
     * ad_three_image：三图，
     * ad_small_image_download：带下载的小图，
     * ad_big_image_download：带下载大图。
     * ad_three_image_download，带下载的三图
     * ad_video_download 带下载视频大样式
     * ad_video_check  验证码视频大样式
     *
     * @param style       广告样式
     * @param screenState 屏幕方向状态
     * @return 对应样式key值
     */
    public static String mapAdStyle(String style, int screenState) {
        if (TextUtils.isEmpty(style)) {
            return null;
        }
        switch (style) {
            case "ad_small_image":
                return "small";
            case "ad_big_image":
                return "large";
            case "ad_three_image":
                return "three";
            case "ad_small_image_download":
                return "smallDownload";
            case "ad_big_image_download":
                return "largeDownload";
            case "ad_three_image_download":
                return "threeDownload";
            case "ad_video_check":
                // Screen state 2 selects the vertical video variants; every other value gives the
                // horizontal ones.
                return screenState == 2 ? "largeVideoVertical" : "largeVideo";
            case "ad_video_download":
                return screenState == 2 ? "largeVideoDownloadVertical" : "largeVideoDownload";

            default:
                return null;
        }
    }

    /**
     * Makes the activity translucent through hidden Activity methods so it can be swiped back. The
     * nested listener class is found by name, with the last match winning, and proxied by
     * SlideEnableInvocationHandler, which receives the translucency callback. The activity's own
     * options are passed along.
     */
    public static void setupSwipeBack(Activity activity, SlideListener slideListener) {
        try {
            //1.获得ActivityOptions对象
            Method getActivityOptions = Activity.class.getDeclaredMethod("getActivityOptions");
            getActivityOptions.setAccessible(true);
            Object options = getActivityOptions.invoke(activity);

            //2.获得Activity中所有的内部类
            Class<?>[] classes = Activity.class.getDeclaredClasses();
            Class<?> translucentConversionListenerClazz = null;
            for (Class clazz : classes) {
                if (clazz.getSimpleName().contains("TranslucentConversionListener")) {
                    translucentConversionListenerClazz = clazz;
                }
            }

            //3.代理内部类
            SlideEnableInvocationHandler slideEnableHandler = new SlideEnableInvocationHandler(slideListener);

            //4.动态创建内部类的实例
            Object targetProxy = Proxy.newProxyInstance(Activity.class.getClassLoader(), new Class[]{translucentConversionListenerClazz}, slideEnableHandler);

            //5.获得convertToTranslucent方法
            Method convertToTranslucent = Activity.class.getDeclaredMethod("convertToTranslucent", translucentConversionListenerClazz, ActivityOptions.class);
            convertToTranslucent.setAccessible(true);
            convertToTranslucent.invoke(activity, targetProxy, options);
        } catch (Throwable e) {
            // Any failure, including a missing nested class that makes the proxy creation throw,
            // disables sliding on a non-null listener.
            if (slideListener != null) {
                // 反射失败时关闭滑动
                ((NestedSlideListener) slideListener).setSlideEnabled(false);
            }
        }
    }

    /**
     * Synchronized lazy creation of the extension; the volatile field makes the created instance
     * visible to threads that read it directly.
     */
    public static synchronized SailorExtension getExtension() {
        if (sExtension == null) {
            sExtension = new ObnoVikExtension();
        }
        return sExtension;
    }

    /**
     * Passes null maps, so the free deadline and book type are saved through ShelfTipManager and
     * NovelPrefs.
     */
    public static OnlineBookInfo parseBookInfo(JSONObject result) {
        return parseOnlineBook(result, null, null);
    }

    /**
     * Formats a count with units: below 10,000 as is, below 10,000,000 as whole ten-thousands,
     * below 100,000,000 as whole ten-millions, otherwise as hundred-millions. For example, 25,000
     * gives "2" plus the ten-thousand unit. Non-positive values count as 0. Without a context,
     * counts of 10,000 and above stay "0". Only a null context together with null hits returns
     * early.
     */
    public static String formatCount(Context context, String hits) {
        String result = "0";
        if (context == null && hits == null) {
            return result;
        }
        long hitCount = NovelUtils.parseLong(hits);
        if (hitCount <= 0) {
            hitCount = 0;
        }
        if (hitCount < 10000L) {
            result = String.valueOf(hitCount);
        } else if (hitCount < 10000000L && context != null) {
            result = hitCount / 10000L + context.getResources().getString(R.string.novel_num_unit_ten_thousand);
        } else if (hitCount < 100000000L && context != null) {
            result = hitCount / 10000000L + context.getResources().getString(R.string.novel_num_unit_ten_million);
        } else {
            if (context != null) {
                result = hitCount / 100000000L + context.getResources().getString(R.string.novel_num_unit_hundred_million);
            }
        }
        return result;
    }

    /**
     * Reads a field declared on the target's own class, not on a superclass; reflectField walks
     * the superclasses. A null target gives null, and a missing field throws NoSuchFieldException.
     */
    public static Object readField(Object target, String fieldName) throws IllegalAccessException, NoSuchFieldException {
        if (target == null) {
            return null;
        }
        Field field = target.getClass().getDeclaredField(fieldName);
        Object value = null;
        if (field != null) {
            field.setAccessible(true);
            value = field.get(target);
        }
        return value;
    }

    /**
     * Opens the create-group screen with is_create_group true and the caller's from code.
     */
    public static void openGroupCreate(Context context, int from) {
        Intent createIntent = new Intent(context, NovelShelfCreateGroupActivity.class);
        createIntent.putExtra("is_create_group", true);
        createIntent.putExtra("from", from);
        createIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(createIntent);
    }

    /**
     * Merges the book-to-group maps of the anonymous user and the current user; where both have a
     * book id, the current user's group wins. Anonymous {1: a, 2: b} and user {2: c} give {2: c,
     * 1: a}. With an empty uid or an empty user map, the anonymous map is returned as is, which
     * can be null.
     */
    public static HashMap<String, String> getGidMap() {
        List<ShelfGroup2> anonymousGroups = NovelShelfGroupManager.getInstance().getGroupsByUid("anonymous");
        String uid = NovelUtils.getCurrentUid();
        List<ShelfGroup2> currentUserGroups = !TextUtils.isEmpty(uid) ? NovelShelfGroupManager.getInstance().getGroupsByUid(uid) : null;
        HashMap<String, String> anonymousMap = buildBookGroupMap(anonymousGroups);
        HashMap<String, String> currentUserMap = buildBookGroupMap(currentUserGroups);
        if (currentUserMap == null || currentUserMap.size() == 0) {
            return anonymousMap;
        }
        if (anonymousMap == null || anonymousMap.isEmpty()) {
            return currentUserMap;
        }
        for (String key : anonymousMap.keySet()) {
            if (!currentUserMap.containsKey(key)) {
                currentUserMap.put(key, anonymousMap.get(key));
            }
        }
        return currentUserMap;
    }

    public static void openGroupSelect(Context context) {
        Intent openGroupSelectIntent = new Intent(context, NovelShelfGroupSelectActivity.class);
        openGroupSelectIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(openGroupSelectIntent);
    }

    /**
     * 240 ms for menus with several rows, 200 ms otherwise.
     */
    public static long getAnimDuration(BaseMenuView view) {
        return view.hasMultipleRows() ? 240 : 200;
    }

    /**
     * Inverse of outdoorForOutput. The exponent 0.41666666 is 1 / 2.4, so 0.214 maps back to about
     * 0.5. Values up to 0.0031308 use the linear segment.
     */
    public static float linearToSrgb(float value) {
        if (value <= 0.0031308f) {
            return value * 12.92f;
        }
        return (float) (Math.pow(value, 0.41666666f) * 1.055f - 0.055f);
    }

    @SuppressLint("PrivateResource")
    public static void setRootBackground(Activity act, boolean isNightMode) {
        if (act == null) {
            return;
        }
        View root = act.findViewById(R.id.root_container);
        if (root == null) {
            return;
        }
        // The transparent colour is replaced at once by the background resource that
        // applyTransparency sets, which is the night or day drawable.
        root.setBackgroundColor(SkinResources.getColor(R.color.novel_transparent));
        final boolean isDark = isNightMode;
        applyTransparency(root, isDark);
    }

    /**
     * Through reportEvent and sendJiliEvent, page goes to ext.adtype, ext to the chapter id, and
     * the fourth argument to the event value. "encouragead" or "qiandao" becomes the event page.
     * Types other than 1000, 2000 and 3000 send nothing.
     */
    public static void reportRewardClick(int type, String page, String ext, String value) {
        if (type == 1000) {
            reportEvent("unback", "click", page, "pay", "payjili", 1, ext, "encouragead");
        } else if (type == 2000) {
            reportEvent("unback", "click", page, "ad", "adjili", 0, ext, "encouragead");
        } else if (type == 3000) {
            reportEvent("unback", "click", page, value, "adjili", -1, "", "qiandao");
        }
    }

    /**
     * 按卡片类型把 JSON 中的字段写入 bundle 中对应的 BookMeta
     */
    public static void fillBookBundle(String cardType, BookBundle bundle, JSONObject data) {
        // Cards "1" and "3" only update a BookMeta that already exists in the bundle. Card "2"
        // creates adBook when it is missing, but only when btn_content is non-empty. Unknown card
        // types change nothing.
        switch (cardType) {
            case "1": {
                BookMeta meta = bundle.extraBook;
                if (meta != null) {
                    if (data.has("btn_content")) {
                        meta.metaTitle = data.optString("btn_content");
                    }
                    if (data.has("tip_content")) {
                        // tip_content "1" marks the book free; any other value marks it not free.
                        meta.metaFree = "1".equals(data.optString("tip_content"));
                    }
                    if (data.has("extInfo")) {
                        JSONObject extInfo = data.optJSONObject("extInfo");
                        if (extInfo != null) {
                            if (extInfo.has("bookName")) {
                                meta.name = extInfo.optString("bookName");
                            }
                            if (extInfo.has("author")) {
                                meta.author = extInfo.optString("author");
                            }
                            if (extInfo.has("coverImage")) {
                                meta.coverImage = extInfo.optString("coverImage");
                            }
                            if (extInfo.has("isInShelf")) {
                                meta.onShelf = extInfo.optInt("isInShelf") == 1;
                            }
                            if (extInfo.has("lastChapterName")) {
                                meta.lastChapterName = extInfo.optString("lastChapterName");
                            }
                            if (extInfo.has("gid")) {
                                meta.gid = extInfo.optString("gid");
                            }
                            if (extInfo.has("cardData")) {
                                extInfo.optString("cardData");
                            }
                            if (extInfo.has("removeToast")) {
                                extInfo.optBoolean("removeToast");
                            }
                        }
                    }
                }
                break;
            }
            case "2":
                if (!TextUtils.isEmpty(data.optString("btn_content"))) {
                    BookMeta meta = bundle.adBook;
                    if (meta == null) {
                        meta = new BookMeta();
                        bundle.adBook = meta;
                    }
                    if (data.has("btn_content")) {
                        meta.metaTitle = data.optString("btn_content");
                    }
                    if (data.has("rule_doc")) {
                        meta.ruleDoc = data.optString("rule_doc");
                    }
                    if (data.has("clicktype")) {
                        meta.metaAuthor = data.optString("clicktype");
                    }
                }
                break;
            case "3": {
                BookMeta meta = bundle.readBook;
                if (meta != null) {
                    if (data.has("btn_content")) {
                        meta.metaTitle = data.optString("btn_content");
                    }
                    if (data.has("tip_content")) {
                        meta.metaFree = "1".equals(data.optString("tip_content"));
                    }
                    if (data.has("scheme")) {
                        meta.extraInfo = data.optString("scheme");
                    }
                    if (data.has("extInfo")) {
                        JSONObject extInfo = data.optJSONObject("extInfo");
                        if (extInfo != null) {
                            if (extInfo.has("bookName")) {
                                meta.name = extInfo.optString("bookName");
                            }
                            if (extInfo.has("author")) {
                                meta.author = extInfo.optString("author");
                            }
                            if (extInfo.has("coverImage")) {
                                meta.coverImage = extInfo.optString("coverImage");
                            }
                            if (extInfo.has("lastChapterName")) {
                                meta.lastChapterName = extInfo.optString("lastChapterName");
                            }
                            if (extInfo.has("gid")) {
                                meta.gid = extInfo.optString("gid");
                            }
                            if (extInfo.has("cardData")) {
                                extInfo.optString("cardData");
                            }
                            if (extInfo.has("removeToast")) {
                                extInfo.optBoolean("removeToast");
                            }
                            if (extInfo.has("cid")) {
                                meta.metaVolume = extInfo.optString("cid");
                            }
                            if (extInfo.has("isLastChapter")) {
                                meta.isLastChapter = extInfo.optInt("isLastChapter") == 1;
                            }
                            if (extInfo.has("chapter")) {
                                meta.chapter = extInfo.optString("chapter");
                            }
                            if (extInfo.has("free")) {
                                meta.free = extInfo.optInt("free");
                            }
                            if (extInfo.has("from")) {
                                meta.from = extInfo.optString("from");
                            }
                            if (extInfo.has("query")) {
                                meta.query = extInfo.optString("query");
                            }
                            if (extInfo.has("slog")) {
                                meta.types = extInfo.optString("slog");
                            }
                            // The slog string just read, when it is JSON, supplies the bundle's
                            // from through its fromaction. Invalid JSON is printed, and from keeps
                            // its previous value.
                            try {
                                if (!TextUtils.isEmpty(meta.types)) {
                                    bundle.from = new JSONObject(meta.types).optString("fromaction");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                break;
            }
            default:
                break;
        }
    }
    /**
     * Time of the last call that isRecentCall let through; cleared by clearCache and reset.
     */
    public static long lastCheckTime;

    /**
     * Reads Lottie keyframes for one property. The object's "k" entry is either a static value or
     * an array of animated keyframes, other keys are skipped, and coverImage links the frames
     * afterwards. A string value is an expression: a warning is added and an empty list is
     * returned.
     */
    public static <T> List<Keyframe<T>> parseKeyframes(
            JsonReader reader, LottieComposition composition, float scale,
            ValueParser<T> valueParser) throws IOException {
        List<Keyframe<T>> keyframes = new ArrayList<>();

        if (reader.peek() == JsonToken.STRING) {
            composition.addWarning("Lottie doesn't support expressions.");
            return keyframes;
        }

        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "k":
                    if (reader.peek() == JsonToken.BEGIN_ARRAY) {
                        reader.beginArray();
                        // An array that starts with a number is one static multi-component value
                        // such as [10, 20]. It is read, from inside the array, as a single
                        // non-animated keyframe.
                        if (reader.peek() == JsonToken.NUMBER) {
                            // For properties in which the static value is an array of numbers.
                            keyframes.add(KeyframeParser.parse(reader, composition, scale, valueParser, false));
                        } else {
                            // Otherwise each array element is an animated keyframe; two elements
                            // give two keyframes, and the first ends where the second starts.
                            while (reader.hasNext()) {
                                keyframes.add(KeyframeParser.parse(reader, composition, scale, valueParser, true));
                            }
                        }
                        reader.endArray();
                    } else {
                        keyframes.add(KeyframeParser.parse(reader, composition, scale, valueParser, false));
                    }
                    break;
                default:
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();
        coverImage(keyframes);

        return keyframes;
    }

    /**
     * The four large video styles map to "dibarvideo". Any other non-empty type goes through
     * buildStyleParam, so "small" gives "common" and an unknown type gives null.
     */
    public static String mapVideoType(String subType) {
        if (TextUtils.isEmpty(subType)) {
            return null;
        }
        if ("largeVideo".equals(subType)
                || "largeVideoDownload".equals(subType)
                || "largeVideoDownloadVertical".equals(subType)
                || "largeVideoVertical".equals(subType)) {
            return "dibarvideo";
        }

        return normalizeVideoType(subType);
    }


    public static void resumeChildAnimation(ViewGroup layout) {
        if (layout != null && layout.getChildCount() == 1) {
            View child = layout.getChildAt(0);
            if (child != null && child instanceof AdViewBase) {
                ((AdViewBase) child).refreshView();
            }
        }
    }

    // Always fails for a non-null provider.
    public static void checkProvider(UrlProvider urlProvider) {
        if (urlProvider != null) {
            throw null;
        }
    }

    /**
     * Calls convertToTranslucent with a single null listener. On success, sliding is enabled, and
     * if that call throws, it is disabled instead. On failure, sliding is disabled. A null
     * listener is left alone in both cases.
     */
    public static void setupSwipeBackPreLollipop(Activity activity, SlideListener singleSlide) {
        boolean succeed = false;

        try {
            Class<?>[] classes = Activity.class.getDeclaredClasses();
            Class<?> translucentConversionListenerClazz = null;
            for (Class clazz : classes) {
                if (clazz.getSimpleName().contains("TranslucentConversionListener")) {
                    translucentConversionListenerClazz = clazz;
                }
            }
            Method method = Activity.class.getDeclaredMethod("convertToTranslucent",// 方法名
                    translucentConversionListenerClazz);// 参数
            method.setAccessible(true);
            method.invoke(activity, new Object[]{null});
            succeed = true;
        } catch (Throwable t) {
        }

        if (succeed) {
            if (singleSlide == null) {
                return;
            }

            NestedSlideListener nestedSlide = (NestedSlideListener) singleSlide;
            try {
                nestedSlide.setSlideEnabled(true);
            } catch (Throwable t) {
                ((NestedSlideListener) singleSlide).setSlideEnabled(false);
            }
        } else {// 透明主题设置失败,就需要支持手滑关闭
            if (singleSlide != null) {
                ((NestedSlideListener) singleSlide).setSlideEnabled(false);
            }
        }
    }

    /**
     * Returns true when the last let-through call was less than delta ms ago, and only false
     * results update lastCheckTime. With delta 1000, calls at 0, 400 and 1200 ms give false, true
     * and false.
     */
    public static boolean isRecentCall(long delta) {
        long currTime = System.currentTimeMillis();
        long diffTime = currTime - lastCheckTime;

        if (diffTime > 0 && diffTime < delta) {
            return true;
        } else {
            lastCheckTime = currTime;
            return false;
        }
    }

    /**
     * Reads an array of point arrays. Each inner array is opened here, and parsePoint reads its
     * first two numbers in the NUMBER branch, so [[1, 2], [3, 4, 5]] at scale 1 gives (1, 2) and
     * (3, 4).
     */
    public static List<PointF> parsePointList(JsonReader reader, float scale) throws IOException {
        List<PointF> points = new ArrayList<>();
        reader.beginArray();
        while (reader.peek() == JsonToken.BEGIN_ARRAY) {
            reader.beginArray();
            points.add(parsePoint(reader, scale));
            reader.endArray();
        }
        reader.endArray();
        return points;
    }

    /**
     * Copies the strings into a HashSet, dropping duplicates; a null array gives an empty set.
     */
    public static Set<String> splitToSet(String[] array) {
        Set<String> ret = new HashSet<>();
        if (array != null) {
            Collections.addAll(ret, array);
        }
        return ret;
    }

    /**
     * Picks a uniformly random element, using a new Random on each call; a null or empty list
     * gives null.
     */
    public static <T> T randomElement(List<T> list) {
        if (list == null || list.isEmpty()) {
            return null;
        }

        try {
            return list.get(new Random().nextInt(list.size()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Opens group editing with from 0 for a click source and 1 otherwise. With isNeedResult, the
     * screen starts for a result with request code 101, and only when the context is an Activity;
     * with any other context nothing is started. Without it, NEW_TASK is added and the screen is
     * started from any context.
     */
    public static void startNovelShelfGroupEdit(Context context,boolean isClickSource,boolean isNeedResult,String groupId,String groupTitle){
        Intent intent = new Intent(context, NovelShelfGroupEditActivity.class);
        intent.putExtra("from", isClickSource ? 0 : 1);
        intent.putExtra("group_id", groupId);
        intent.putExtra("group_name", groupTitle);

        if(isNeedResult) {
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, 101);
            }
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * An empty url loads nothing. Otherwise the parsed Uri is shown with the given default
     * resource, and exceptions are only logged.
     */
    public static void loadImage(NovelContainerImageView imageView, String url, int defaultResIallus) {
        try {
            if (TextUtils.isEmpty(url)) {
                return;
            }
            Uri uri = Uri.parse(url);
            ImageLoader.getInstance().showImage(uri, imageView, defaultResIallus);
        } catch (Exception e) {
            DebugLog.log(e.toString());
        }
    }

    public synchronized static ActionHandler getRegistry() {
        if (null == registry) {
            registry = new DefaultActionHandler(); //判断是否为null，为null则重新创建，这样可以避免重新创建导致新注册的handler被清空
        }
        return registry;
    }

    /**
     * Multiplies by 100 and formats with no decimals. DecimalFormat rounds half to even, so 0.125
     * gives "12" and 0.375 gives "38".
     */
    public static String formatPercent(double percent) {
        DecimalFormat format = new DecimalFormat("#");
        return format.format(percent * 100);
    }

    public synchronized static IntentHandler getIntentHandler() {
        if (null == intentHandler) {
            intentHandler = new LightJsApiImpl();
        }
        return intentHandler;
    }

    /**
     * Names the task from the group and the name through ChapterSourceStrings.formatKey; an empty
     * name becomes "default". A result longer than 256 characters is cut to its first 255, so 300
     * characters give 255, while exactly 256 are kept.
     */
    public static String buildTaskKey(String name, String runnableGroup) {
        if (TextUtils.isEmpty(name)) {
            Log.w("ExecutorUtilsExt", "received an empty task name ");
            name = "default";
        }

        String fullName = ChapterSourceStrings.formatKey(runnableGroup, name);
        if (fullName.length() > 256) {
            fullName = fullName.substring(0, 255);
        }
        return fullName;
    }

    /**
     * Reward-ad event 819: type is the action, subType the page, from the source, "novel" the from
     * field and vipTips the value. ext always carries jilitype, the chapter status, the current
     * book id and chapterid, plus adtype when originBubbleInfo is non-null.
     */
    public static void sendJiliEvent(String from, String type, String originBubbleInfo, String vipTips,
                                     String jiliType, int status, String cid, String subType) {
        HashMap<String, String> ext = new HashMap<>();
        ext.put("jilitype", jiliType);
        ext.put("chaptestatus", String.valueOf(status));
        ext.put("bookid", String.valueOf(ReaderSession.getBookId()));
        ext.put("chapterid", cid);
        if (null != originBubbleInfo) {
            ext.put("adtype", originBubbleInfo);
        }
        sendStatEvent("819", type, subType, from, "novel", vipTips, ext);
    }

    /**
     * Reports a back click with from "back" for reward channels 1000, 2000 and 3000. Channel 3000
     * uses vipTips as the value and an empty chapter id; other states send nothing.
     */
    public static void sendBackEvent(int lightState, String bubbInfo, String cid, String vipTips) {
        switch (lightState) {
            case 1000:
                sendJiliEvent("back", "click", bubbInfo, "pay", "payjili", 1, cid, "encouragead");
                break;
            case 2000:
                sendJiliEvent("back", "click", bubbInfo, "ad", "adjili", 0, cid, "encouragead");
                break;
            case 3000:
                sendJiliEvent("back", "click", bubbInfo, vipTips, "adjili", -1, "", "qiandao");
                break;
            default:
                break;
        }
    }


    public static PointF addPoints(PointF p1, PointF p2) {
        return new PointF(p1.x + p2.x, p1.y + p2.y);
    }

    /**
     * Turns the activity window into a full-width sheet anchored to the bottom, as tall as the
     * screen minus a fixed dimension, with the decor padding cleared. Exceptions are printed.
     */
    public static void adjustWindowHeight(Activity activity) {

        try {
            if (activity != null) {
                Window w = activity.getWindow();
                if (w != null) {
                    View decorView = w.getDecorView();
                    decorView.setPadding(0, 0, 0, 0);
                    WindowManager.LayoutParams lp = w.getAttributes();
                    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                    lp.height = DisplayUtils.getScreenHeight() - activity.getResources()
                            .getDimensionPixelSize(R.dimen.novel_dimens_147dp);
                    lp.gravity = Gravity.BOTTOM;
                    w.setAttributes(lp);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Plays the assets animation named by url, with images from bundleId, restart repeat mode and
     * endless repeats, falling back to errorResId.
     */
    public static void playLottie(LottieAnimationView view, String url, String bundleId, int errorResId) {
        playLottieAnimation(view, url, bundleId, 1, -1, errorResId, null);
    }

    public static void verifyTask(int timeout, String taskName) {
        TextUtils.isEmpty(taskName);
    }

    public static UrlProvider toUrlProvider(AdMaterial.Image image) {

        UrlProvider provider = new UrlProvider();

        if (TextUtils.isEmpty(image.url)) {
            return null;
        }

        BaseImageSource baseImageSource = new BaseImageSource();
        List<BaseImageSource> sources = new ArrayList<>();
        String url = image.url;
        String requestHead = !TextUtils.isEmpty(image.title) ? image.title : "";
        sources.add(baseImageSource);
        return provider;

    }


    /**
     * Looks for a page name in this order: ext's "page", then "page" inside the JSON string under
     * "slog", then ext's "fromaction", then defaultPage. For {"slog": "{\"page\": \"shelf\"}"} the
     * result is "shelf". Empty input or any JSON error, including an invalid slog, gives
     * defaultPage.
     */
    public static String parsePage(String extJson, String defaultPage) {
        if (TextUtils.isEmpty(extJson)) {
            return defaultPage;
        }
        String page = "";
        try {
            JSONObject extObj = new JSONObject(extJson);
            page = extObj.optString("page", "");
            if (TextUtils.isEmpty(page)) {
                String slog = extObj.optString("slog", "");
                if (!TextUtils.isEmpty(slog)) {
                    JSONObject slogObj = new JSONObject(slog);
                    page = slogObj.optString("page", "");
                }
            }

            if (TextUtils.isEmpty(page)) {
                page = extObj.optString("fromaction", "");
            }

            if (TextUtils.isEmpty(page)) {
                return defaultPage;
            }
        } catch (Exception e) {
            page = defaultPage;
        }
        return page;
    }

    public static boolean isPlayerReady(NovelBaseVideoPlayer player) {
        return false;
    }

    /**
     * 任务名：前缀加调用方给的名称，如 ("injectJs", "elastic_") 得 "elastic_injectJs"。
     */
    public static String buildTag(String name, String prefix) {
        return prefix + name;
    }

    /**
     * 距上一次放行的点击不足 intervalMs 毫秒时为 true。
     */
    public static boolean isFastClick(long intervalMs) {
        return app.novel.jsbridge.NovelSkinUtils.isFastClick(intervalMs);
    }

    public static boolean isRapidClick(long intervalMs) {
        return isFastClick(intervalMs);
    }

    /**
     * null 视为 false。
     */
    public static boolean getBoolean(Boolean value) {
        return value != null && value;
    }

    /**
     * 读取对象（含父类）上名为 fieldName 的字段值；取不到时抛出异常。
     */
    public static Object reflectField(Object target, String fieldName) throws NoSuchFieldException, IllegalAccessException {
        // Starts at the runtime class and walks up, so a field declared in a subclass hides a
        // same-named one in a superclass. A NoSuchFieldException at one level only moves the
        // search up.
        Class<?> cls = target.getClass();
        while (cls != null) {
            try {
                Field field = cls.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(target);
            } catch (NoSuchFieldException e) {
                cls = cls.getSuperclass();
            }
        }
        throw new NoSuchFieldException(fieldName);
    }


    // ---- 调用方使用的名字：打点走 sendStatEvent / sendJiliEvent（UBC），来源串走 getSourceType ----

    public static void reportStat(String ubcId, String type, String page, String source, String from, String value, HashMap<String, String> ext) {
        sendStatEvent(ubcId, type, page, source, from, value, ext);
    }

    public static void reportShelfStat(String ubcId, String type, String page, String source, String from, String value, HashMap<String, String> ext) {
        sendStatEvent(ubcId, type, page, source, from, value, ext);
    }

    public static void reportAdEvent(String ubcId, String type, String page, String source, String from, String value, HashMap<String, String> ext) {
        sendStatEvent(ubcId, type, page, source, from, value, ext);
    }

    public static void reportEvent(String ubcId, String type, String page, String source, String from, String value, HashMap<String, String> ext) {
        sendStatEvent(ubcId, type, page, source, from, value, ext);
    }

    public static void logEvent(String ubcId, String type, String page, String source, String from, String value, HashMap<String, String> ext) {
        sendStatEvent(ubcId, type, page, source, from, value, ext);
    }

    /**
     * The two eight-argument forms forward unchanged to sendJiliEvent, so page becomes ext.adtype
     * and value the event value.
     */
    public static void reportEvent(String from, String type, String page, String value, String jiliType, int status, String cid, String subType) {
        sendJiliEvent(from, type, page, value, jiliType, status, cid, subType);
    }

    public static void logEvent(String from, String type, String page, String value, String jiliType, int status, String cid, String subType) {
        sendJiliEvent(from, type, page, value, jiliType, status, cid, subType);
    }

    /** 阅读页设置项等的点击：页面与来源 */
    public static void logEvent(String page, String source) {
        reportMenuClick(page, source);
    }

    public static void reportOperation(String page, String source) {
        reportMenuClick(page, source);
    }

    /** 视频广告开始播放：按视频 id 记一次 show */
    public static void reportPlay(String videoId) {
        HashMap<String, String> ext = new HashMap<>();
        ext.put("videoid", videoId);
        sendStatEvent("1313", "show", "video", "afd", "novel", "play", ext);
    }

    /**
     * Like reportPlay, but with the ad id in ext and "show" as the value.
     */
    public static void reportShow(String adId) {
        HashMap<String, String> ext = new HashMap<>();
        ext.put("adid", adId);
        sendStatEvent("1313", "show", "video", "afd", "novel", "show", ext);
    }

    /** 广告的预取类型与 logExtra 一起上报 */
    public static void reportExtra(int adType, String logExtra) {
        HashMap<String, String> ext = new HashMap<>();
        ext.put("adtype", String.valueOf(adType));
        if (!TextUtils.isEmpty(logExtra)) {
            ext.put("log_extra", logExtra);
        }
        sendStatEvent("1086", "show", "afd", "extra", "novel", "", ext);
    }

    public static void visibleToUser(Context context, AdMetaInfo metaInfo, AdExtraInfo extraInfo, String clickType) {
        reportElementShow(context, metaInfo, extraInfo, clickType);
    }

    /** 投放打点：渠道、投放标记与书 id */
    public static void updateStatus(String channel, int flag, String gid) {
        HashMap<String, String> ext = new HashMap<>();
        ext.put("flag", String.valueOf(flag));
        ext.put("gid", gid);
        sendStatEvent("753", "show", "launch", channel, "novel", "", ext);
    }

    /** 书架点开一本书：来源页、位置与书 id */
    public static void recordShelfEvent(String from, int position, String gid) {
        HashMap<String, String> ext = new HashMap<>();
        ext.put("position", String.valueOf(position));
        ext.put("gid", gid);
        sendStatEvent("420", "click", "shelf", "book", from, "", ext);
    }

    /**
     * Event 1349, with the channel in ext and tag as the value.
     */
    public static void recordShow(int channel, String tag) {
        HashMap<String, String> ext = new HashMap<>();
        ext.put("channel", String.valueOf(channel));
        sendStatEvent("1349", "show", "afd", "shelf", "novel", tag, ext);
    }

    /**
     * No ext map is passed, so the payload has no ext key.
     */
    public static void recordAdEvent(String from, String subtitle) {
        sendStatEvent("1313", "show", "afd", "video", from, subtitle, null);
    }

    /**
     * Records the group click before opening the group page.
     */
    public static void logGroupClick(Context context, String groupTitle, String groupId, boolean fromGroupEdit, int listPosition, int listTop) {
        reportMenuClick("shelf", "group");
        openShelfGroup(context, groupId, groupTitle, fromGroupEdit, listPosition, listTop);
    }

    // 来源串：小说本身为 "novel"，否则按当前书是否劫持为 "novel_hijack"/"novel_encode"
    public static String toFlag(boolean isNovel) { return getSourceType(isNovel); }
    public static String buildParams(boolean isNovel) { return getSourceType(isNovel); }
    public static String createParams(boolean isNovel) { return getSourceType(isNovel); }
    public static String buildSourceParam(boolean isNovel) { return getSourceType(isNovel); }
    public static String buildShelfStatus(boolean isNovel) { return getSourceType(isNovel); }
    public static String buildSourceTag(boolean isNovel) { return getSourceType(isNovel); }
    public static String buildReportExtra(boolean isNovel) { return getSourceType(isNovel); }
    public static String buildAfdParam(boolean isNovel) { return getSourceType(isNovel); }
    public static String getMetaId(boolean isNovel) { return getSourceType(isNovel); }
    public static String defaultSource(boolean isNovel) { return getSourceType(isNovel); }
    public static String buildUrl(boolean isNovel) { return getSourceType(isNovel); }
    public static String getPageName(boolean isNovel) { return getSourceType(isNovel); }
    public static String buildBaseUrl(boolean isNovel) { return getSourceType(isNovel); }
    public static String getAdKey(boolean isNovel) { return getSourceType(isNovel); }

    /**
     * Same result as shouldShow.
     */
    public static boolean isEnabled(boolean from) {
        return shouldShow(from);
    }

    /** 广告位 id：阅读页 1313，其余 1086 */
    public static String getAdSourceId(boolean isReader, boolean vertical) {
        return channelIdFor(isReader ? 3000 : 2000);
    }

    /**
     * The result depends only on isReader, as in getAdSourceId.
     */
    public static String buildUrlParams(boolean isReader, boolean fromCache) {
        return channelIdFor(isReader ? 3000 : 2000);
    }

    /**
     * Turns null or empty into "".
     */
    public static String buildClickParam(String adId) {
        return TextUtils.isEmpty(adId) ? "" : adId;
    }

    /**
     * Appends "_" and the position to sourceId, with a null id counted as empty.
     */
    public static String buildExt(String sourceId, int position) {
        return ChapterSourceStrings.builderOf(sourceId == null ? "" : sourceId).append("_").append(position).toString();
    }

    /**
     * Returns {"sourceid": ...} as a string, with null written as an empty value.
     */
    public static String buildSourceExt(String sourceId) {
        JSONObject ext = new JSONObject();
        try {
            ext.put("sourceid", sourceId == null ? "" : sourceId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ext.toString();
    }

    /**
     * The count followed by the suffix, or the count alone when the suffix is null, so (3, null)
     * gives "3".
     */
    public static String buildShelfParam(int count, String suffix) {
        return count + (suffix == null ? "" : suffix);
    }

    /**
     * Packs the four fields into a JSON string. A null argument leaves its key out, because
     * JSONObject.put with a null value removes the key.
     */
    public static String buildStatusText(String publicStatus, String status, String chapterCount, String lastChapterIndex) {
        JSONObject info = new JSONObject();
        try {
            info.put("public_status", publicStatus);
            info.put("status", status);
            info.put("chapter_count", chapterCount);
            info.put("last_chapter_index", lastChapterIndex);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info.toString();
    }

    /** slog 串里写进 from；slog 不是 JSON 时原样放在 slog 字段 */
    public static String buildSlog(String slog, String from) {
        JSONObject value;
        try {
            // An empty slog gives {"from": from}. "{\"a\":1}" with "novel_encode" gives
            // {"a":1,"from":"novel_encode"}, and plain text "abc" gives {"slog":"abc","from":...}.
            // An existing from key is overwritten.
            value = TextUtils.isEmpty(slog) ? new JSONObject() : new JSONObject(slog);
        } catch (JSONException e) {
            value = new JSONObject();
            try {
                value.put("slog", slog);
            } catch (JSONException ignored) {
            }
        }
        try {
            value.put("from", from);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value.toString();
    }

    public static String buildHijackValue(String hijackInfo, String from) {
        return buildSlog(hijackInfo, from);
    }

    /** slog 里的渠道，没有时用来源 */
    public static String extractSource(String slog, String source) throws JSONException {
        // Invalid JSON throws JSONException to the caller rather than falling back to source.
        return new JSONObject(slog).optString("channel", source);
    }

    /**
     * Wraps the title in the left and right name marks; an empty title gives "".
     */
    public static String buildHint(String bookTitle) {
        if (TextUtils.isEmpty(bookTitle)) {
            return "";
        }
        Context context = NovelSkinUtils.getContext();
        return context.getString(R.string.novel_left_book_name_mark) + bookTitle + context.getString(R.string.novel_right_book_name_mark);
    }

    public static String toPercentText(double percent) {
        return formatPercent(percent);
    }

    public static HashMap<String, String> buildExtras(List<ShelfGroup2> groups) {
        return buildBookGroupMap(groups);
    }

    /** 同名分组只留第一个，后面同名分组的 gidList 并进来 */
    public static List<ShelfGroup2> mergeGroups(List<ShelfGroup2> groups) {
        if (groups == null) {
            return null;
        }
        // The kept group objects are changed in place. [A "1", B, A "2;3"] gives [A "1;2;3", B],
        // with the later A's ids joined by ";". A later group with an empty gidList adds nothing.
        HashMap<String, ShelfGroup2> byName = new HashMap<>();
        List<ShelfGroup2> merged = new ArrayList<>();
        for (ShelfGroup2 group : groups) {
            ShelfGroup2 kept = byName.get(group.name);
            if (kept == null) {
                byName.put(group.name, group);
                merged.add(group);
            } else if (!TextUtils.isEmpty(group.gidList)) {
                kept.gidList = TextUtils.isEmpty(kept.gidList) ? group.gidList : kept.gidList + ";" + group.gidList;
            }
        }
        return merged;
    }

    public static int getTextColorRes(int colorRes) {
        return SkinResources.getColor(colorRes);
    }

    public static Drawable getDrawableRes(int drawableRes) {
        return SkinResources.getDrawable(drawableRes);
    }

    /** 从 assets 播放一段 Lottie 动画，repeatCount 为 0 时只播一次 */
    public static void setLottieAnimation(LottieAnimationView view, String assetName, String imagesFolder, int repeatCount) {
        playLottieAnimation(view, assetName, imagesFolder, 1, repeatCount, 0, null);
    }

    /** 从 assets 播放 Lottie：repeatMode 1 为从头重播，repeatCount -1 为一直播；加载失败时显示 errorResId。 */
    public static void playLottieAnimation(LottieAnimationView view, String assetName, String imagesFolder, int repeatMode, int repeatCount, int errorResId, Animator.AnimatorListener listener) {
        // A null view or an empty asset name does nothing. errorResId 0 means no fallback resource
        // and no error image. The fallback is set before loading, so failures inside the view can
        // use it too.
        if (view == null || TextUtils.isEmpty(assetName)) {
            return;
        }
        try {
            if (errorResId != 0) {
                view.setFallbackResource(errorResId);
            }
            view.setImageAssetsFolder(imagesFolder);
            view.setAnimation(assetName);
            view.setRepeatMode(repeatMode);
            view.setRepeatCount(repeatCount);
            if (listener != null) {
                view.addAnimatorListener(listener);
            }
            view.playAnimation();
        } catch (Exception e) {
            if (errorResId != 0) {
                view.setImageResource(errorResId);
            }
        }
    }

    public static void sendAdEvent(String from, String type, String page, String value, String jiliType, int status, String cid, String subType) {
        sendJiliEvent(from, type, page, value, jiliType, status, cid, subType);
    }

    /**
     * 书（gidList 里的每个 id）到所在分组 id 的对照（同 buildBookGroupMap；buildShelfGroups 用这个 id
     * 归类，再由 findOrCreateGroup 按 id 填出分组条目）；没有分组时为空表。
     */
    public static HashMap<String, String> buildGroupNameMap(List<ShelfGroup2> groups) {
        HashMap<String, String> groupMap = buildBookGroupMap(groups);
        return groupMap == null ? new HashMap<String, String>() : groupMap;
    }

    /** 书架上的分组条目：按分组 id 从分组表填出名称、书数等（fillGroupSummary）；分组已不在时为 null */
    public static ShelfGroupInfo findOrCreateGroup(String groupId, ShelfGroupInfo info) {
        return TextUtils.isEmpty(groupId) ? null : fillGroupSummary(groupId, info);
    }

    /** 夜间给图片盖的颜色 */
    public static int getDefaultColor() {
        return getCoverLayerColor();
    }

    /** 非大图视频的子类型按广告样式归类 */
    public static String normalizeVideoType(String subType) {
        return buildStyleParam(subType);
    }

    /** 复用的书架广告头部先从旧的父布局摘下 */
    public static void initContainer(View headerView) {
        removeFromParent(headerView);
    }

    public static void bindAdContainer(View headerView) {
        removeFromParent(headerView);
    }

    public static void setAdContainer(ViewGroup container) {
        resumeChildAnimation(container);
    }

    /**
     * The single ad child is stopped while still attached, then all views are removed.
     */
    public static void removeAdContainer(ViewGroup container) {
        if (container != null) {
            pauseChildAnimation(container);
            container.removeAllViews();
        }
    }

    /** 书架横幅：记下该排序下一次要放的位置 */
    public static void recordPosition(int sortOrder, int nextPosition) {
        // The key ends with the sort order, so order 2 writes
        // key_banner_append_download_ad_position_2; nothing is written when the store is missing.
        SharedPreferences sp = NovelSpHelper.get("NOVEL_SP_AD").preferences;
        if (sp != null) {
            sp.edit().putInt("key_banner_append_download_ad_position_" + sortOrder, nextPosition).apply();
        }
    }

    // 点击区域与点击标记，给下一次点击上报读
    public static volatile boolean sClickFlag;
    public static volatile AdExtraInfo sClickArea;

    public static void setClickFlag(boolean flag) {
        sClickFlag = flag;
    }

    public static void setClickArea(AdExtraInfo area) {
        sClickArea = area;
    }

    /** 发起登录前记下时间 */
    public static void prepareLogin() {
        // prepareLogin and recordAction both write the same lastEventTime.
        lastEventTime = System.currentTimeMillis();
    }

    public static void recordAction() {
        lastEventTime = System.currentTimeMillis();
    }

    public static boolean checkLoginState() {
        return !TextUtils.isEmpty(NovelUtils.getUid());
    }

    public static void ensureInitialized() {
        // appContext is filled only while null, so the first non-null context stays.
        if (appContext == null) {
            appContext = NovelSkinUtils.getContext();
        }
    }

    public static void init() {
        ensureInitialized();
    }

    /** 退出阅读器时清掉缓存的值和节流时间 */
    public static void clearCache() {
        sCachedValue = null;
        lastCheckTime = 0;
    }

    /**
     * Zeroing both times makes the next isRapidRepeat and isRecentCall calls return false.
     */
    public static void reset() {
        lastCheckTime = 0;
        lastClickTime = 0;
    }


    /** 浮点属性：isDp 时按屏幕密度缩放（位置、尺寸），否则取原值（旋转、透明度）。 */
    public static AnimatableFloatValue umengWzStatKey(JsonReader reader, LottieComposition composition, boolean isDp) throws IOException {
        return isDp ? parseScaledValue(reader, composition) : parseRawValue(reader, composition);
    }

    /**
     * 补齐关键帧的结束帧与结束值：每一帧到下一帧的起点为止；最后一帧没有起始值时去掉。
     */
    public static <T> void coverImage(List<? extends Keyframe<T>> keyframes) {
        int size = keyframes.size();
        for (int i = 0; i < size - 1; i++) {
            Keyframe<T> keyframe = keyframes.get(i);
            Keyframe<T> next = keyframes.get(i + 1);
            keyframe.endFrame = next.startFrame;
            // For frames A (start 0, value 1) and B (start 10, value 5), A gets endFrame 10, and
            // endValue 5 when its own endValue is null.
            if (keyframe.endValue == null && next.startValue != null) {
                keyframe.endValue = next.startValue;
            }
        }
        // A lone frame is kept even when its startValue is null.
        if (size > 1 && keyframes.get(size - 1).startValue == null) {
            keyframes.remove(size - 1);
        }
    }

    /** 激励视频里点了下载：广告 id、横竖屏、来源标记与奖励码随激励事件（819）上报 */
    public static void onDownloadAction(String adId, String orientation, String sourceTag, String rewardCode) {
        HashMap<String, String> ext = new HashMap<>();
        ext.put("adid", adId);
        ext.put("orientation", orientation);
        ext.put("sourcetag", sourceTag);
        ext.put("rewardcode", rewardCode);
        sendStatEvent("819", "click", "encourage", "download", "novel", "", ext);
    }

    /** 激励视频页的事件打点：事件类型、页面与广告的扩展串 */
    public static void inspectRequest(Context context, AdSourceInfo type, AdMetaInfo place, String adExt) {
        HashMap<String, String> ext = new HashMap<>();
        if (!TextUtils.isEmpty(adExt)) {
            ext.put("ext", adExt);
        }
        // A null type or place is sent as an empty string, and the page is always "encourage".
        sendStatEvent("819", type == null ? "" : type.value, "encourage", place == null ? "" : place.value, "novel", "", ext);
    }

    /** 激励视频关闭打点：已播时长（秒）与广告的扩展串 */
    public static void reportClose(Context context, AdMetaInfo place, String duration, String adExt) {
        HashMap<String, String> ext = new HashMap<>();
        if (!TextUtils.isEmpty(adExt)) {
            ext.put("ext", adExt);
        }
        sendStatEvent("819", AdSourceInfo.CLOSE.value, "encourage", place == null ? "" : place.value, "novel", duration, ext);
    }

    /** 没看完就退出激励视频的打点：来源号对应的广告位、视频方向、附加参数与奖励码 */
    public static void reportExit(int refType, String orientation, String extraParams, String rewardCode) {
        HashMap<String, String> ext = new HashMap<>();
        ext.put("orientation", orientation);
        ext.put("extra_params", extraParams);
        ext.put("rewardcode", rewardCode);
        // The value is channelIdFor(refType), so 1000 gives "913" and an unknown source gives an
        // empty string.
        sendStatEvent("819", "click", "encourage", "exit", "novel", channelIdFor(refType), ext);
    }

    /** 激励视频的视频信息交给播放器：地址、时长与封面；没有地址时为 null（不播放） */
    public static ViewInfo mapVideoType(novel.lib.core.ad.common.jili.AdItem.Video video) {
        if (video == null || TextUtils.isEmpty(video.videoUrl)) {
            return null;
        }
        ViewInfo info = new ViewInfo();
        info.videoUrl = video.videoUrl;
        // The url also serves as the video id, and the duration is stored as its string form.
        info.videoId = video.videoUrl;
        info.duration = String.valueOf(video.duration);
        info.from = AdMetaInfo.NAVIDEO.value;
        return info;
    }


    /** 激励/视频广告打点的事件号：按来源取（与 getSourceType 相同） */
    public static String getPageType(boolean isNovel) { return getSourceType(isNovel); }

    /** 打点里的广告位 id：阅读页与其余页不同（与 getAdSourceId 相同） */
    public static String getEventTag(boolean isReader, boolean vertical) { return getAdSourceId(isReader, vertical); }

    /** 打点扩展里的广告样式类别（与 buildStyleParam 相同） */
    public static String getAdTag(String style) { return buildStyleParam(style); }

    /** 广告展示：位置与副标题（与 recordShow 相同） */
    public static void trackAdShow(int showIndex, String subtitle) { recordShow(showIndex, subtitle); }

    /** 从书架同步的 JSON 解析一本在线书（与 parseBookInfo 相同） */
    public static OnlineBookInfo parseOnlineBookInfo(JSONObject item) { return parseBookInfo(item); }

    /** 取账号、拼请求头、云同步引导和刷新广告状态之前，先备好应用 Context */
    public static void ensureLogin() { ensureInitialized(); }

    /**
     * Same as ensureLogin: this and the two methods after it only make sure appContext is set.
     */
    public static void initHeaders() { ensureInitialized(); }

    public static void initCloudSync() { ensureInitialized(); }

    public static void refreshAdState() { ensureInitialized(); }
}
