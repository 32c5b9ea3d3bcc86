/*
 * Builds JSON payloads that describe the device, the network, the current book and the ad strategy
 * for ad reporting, and decides when forced ads and chapter ads may show. buildReportJson and
 * buildStatisticsJson build the same device and network sections from the small builder methods.
 * They differ in how the novel section gets its book id, and both call shouldUseForceStrategy to
 * fill the strategy flag. The force decision reads a FrequencyRule that is parsed lazily from
 * default shared preferences and held in the static cachedStrategy, which resetReportState clears.
 * Ad show state is written to reader preferences through saveAdShowState, which the chapter ad,
 * tail ad and reset paths all go through.
 */
package app.ads.core;

import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

import org.json.JSONException;
import org.json.JSONObject;

import app.reader.bridge.BookInfo;
import app.reader.bridge.ReaderManager;
import app.novel.reader2.NovelLog;
import novel.pay.preview.EventTracking;
import app.config.flag.AppHolder;
import com.google.gson.Gson;
import app.novel.reader.NovelPrefs;
import app.novel.reader.util.NovelUtils;
import app.novel.core.reader.RewardStateStore;
import app.reader.cache.ChapterCache;
import app.reader.cache.ReaderAdManager;
import app.reader.cache.ReaderDataHolder;
import ad.feed.model.FrequencyRule;
import ad.banner.view.ReaderAdHostView;
import app.ad.banner2.BannerAdManager;
import app.browser.model.ReaderHelper;
import app.novel.jsbridge.NovelSkinUtils;
import core.UnionHandler;
import app.novel.reader.util.DisplayUtils;

/**
 * Holds only static members; state shared between calls lives in cachedStrategy and in
 * preferences.
 */
public abstract class NovelReportUtils {
    /**
     * Default shared preference key holding the time in milliseconds from which
     * shouldUseForceStrategy measures the protect period.
     */
    private static final String KEY_FORCE_FIRST_GET_PROTECT_TIME = "novel_video_force_first_get_protect_time";
    /**
     * Preference key whose string value is the JSON form of the FrequencyRule read by
     * getForceStrategy.
     */
    private static final String KEY_FORCE_STRATEGY = "novel_video_force_strategy";
    /**
     * Last forced show time read by shouldUseForceStrategy; a stored 0, or no entry, lets a
     * strategy with a non-zero force count pass.
     */
    private static final String KEY_LAST_FORCE_SHOW_TIME = "novel_video_force_last_show_time";
    /**
     * Filled lazily by getForceStrategy; null means not loaded yet or not parseable, so the next
     * call reads preferences again.
     */
    public static FrequencyRule cachedStrategy = null;

    public static JSONObject getScreenInfo() {
        try {
            JSONObject screen_size = new JSONObject();
            NovelSkinUtils.getAppContext();
            screen_size.put("width", DisplayUtils.getScreenWidth());
            NovelSkinUtils.getAppContext();
            screen_size.put("height", DisplayUtils.getScreenHeight());

            // -1 marks density as unknown when no Resources are available.
            float density = -1;
            Resources resources = NovelSkinUtils.getAppContext().getResources();
            if (resources != null) {
                density = resources.getDisplayMetrics().density;
            }
            screen_size.put("density", density);

            return screen_size;
        } catch (JSONException e) {
            // Any JSON failure returns null, and putting null into org.json removes the key, so
            // the report then has no screen_size entry.
            return null;
        }
    }

    public static JSONObject buildOsVersionJson() {
        try {
            JSONObject os_version = new JSONObject();
            // Each part defaults to 0, so missing or non-numeric parts still leave a complete
            // object.
            os_version.put("major", 0);
            os_version.put("minor", 0);
            os_version.put("micro", 0);


            String tmpString = Build.VERSION.RELEASE;
            // Example: release "8.1.0" gives major 8, minor 1, micro 0; "12" gives major 12, with
            // minor and micro left at 0.
            String[] tmpArray = tmpString.split("\\.");
            if (tmpArray.length > 0) {
                try {
                    // A non-numeric part such as "11-beta" throws NumberFormatException, which is
                    // swallowed, so major stays 0.
                    os_version.put("major", Integer.valueOf(tmpArray[0]));
                } catch (NumberFormatException e) {
                }
            }

            if (tmpArray.length > 1) {
                try {
                    os_version.put("minor", Integer.valueOf(tmpArray[1]));
                } catch (NumberFormatException e) {
                }
            }

            if (tmpArray.length > 2) {
                try {
                    os_version.put("micro", Integer.valueOf(tmpArray[2]));
                } catch (NumberFormatException e) {
                }
            }

            return os_version;
        } catch (JSONException e) {
        }

        return null;
    }

    public static JSONObject getDeviceIdInfo() {
        try {
            JSONObject udid = new JSONObject();

            Context appContext = NovelSkinUtils.getAppContext();
            String mac = com.hz.sdk.core.utils.DeviceIdHelper.getMacAddress(appContext);
            String android_id = com.hz.sdk.core.utils.DeviceIdHelper.getAndroidId(appContext);
            // A null context yields an empty imsi string instead of calling the provider.
            String imsi = appContext == null ? "" : com.alnenix.hx.DeviceInfoProvider.getImsi(appContext, null);
            String cuid = AppHolder.getInstance().getCuid();

            // Each identifier is put as returned; a null value leaves that key out of the object.
            udid.put("mac", mac);
            udid.put("android_id", android_id);
            udid.put("imsi", imsi);
            udid.put("cuid", cuid);

            return udid;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Returns an internal network code: 1 mobile with unknown subtype, 2 wifi, 3 2G, 4 3G, 5 4G,
     * 6 ethernet, -1 not connected.
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        // A missing or disconnected active network falls through to -1.
        if (activeNetInfo != null && activeNetInfo.isConnected()) {
            if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return 2;
            } else if (activeNetInfo.getType() == ConnectivityManager.TYPE_ETHERNET) {
                return 6;
            } else if (activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                // Mobile subtypes not listed below, including newer radio types, fall out of the
                // switch and return 1.
                switch (activeNetInfo.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        return 3;
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                        return 4;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        return 5;
                }
                return 1;
            }
        }

        // Also reached when connected through a type other than wifi, ethernet or mobile.
        return -1;
    }

    public static JSONObject buildNetworkJson() {
        try {
            JSONObject network = new JSONObject();


            // Translates the internal code from getNetworkType into the report's connection_type
            // codes; -1 (not connected) matches no case and stays 0.
            int connectionTypeInner = getNetworkType(NovelSkinUtils.getAppContext());
            int connectionType = 0;
            switch (connectionTypeInner) {
                case 1://Cellular_UNKNOWN:
                    connectionType = 1;
                    break;
                case 2://WIFI:
                    connectionType = 100;
                    break;
                case 3://Cellular_2G:
                    connectionType = 2;
                    break;
                case 4://Cellular_3G:
                    connectionType = 3;
                    break;
                case 5://Cellular_4G:
                    connectionType = 4;
                    break;
                case 6://ETHERNET:
                    connectionType = 101;
                    break;
            }
            network.put("connection_type", connectionType);

            int operatorType = 0;
            TelephonyManager telephonyManager = (TelephonyManager) NovelSkinUtils.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
            String operatorNum = telephonyManager.getSimOperator();

            // An empty string is not null, so a device that reports an empty operator code ends up
            // labelled Other and reported as 99.
            if (operatorNum == null) {
                operatorNum = "NoMobileService";
            } else if (operatorNum.equals("46000") || operatorNum.equals("46002")) {//中国移动
                operatorNum = "ChinaMobile";
            } else if (operatorNum.equals("46001")) {//中国联通
                operatorNum = "ChinaUnicom";
            } else if (operatorNum.equals("46003")) {//中国电信
                operatorNum = "ChinaTelecom";
            } else {
                operatorNum = "Other";
            }

            // The label becomes an intermediate number and then the report code; only Other
            // changes value, to 99, while 0 to 3 carry through unchanged.
            int operatorInner = 0;
            if (operatorNum.equals("NoMobileService")) {
                operatorInner = 0;
            } else if (operatorNum.equals("ChinaMobile")) {
                operatorInner = 1;
            } else if (operatorNum.equals("ChinaTelecom")) {
                operatorInner = 2;
            } else if (operatorNum.equals("ChinaUnicom")) {
                operatorInner = 3;
            } else if (operatorNum.equals("Other")) {
                operatorInner = 4;
            }


            if (operatorInner == 0) {
                operatorType = 0;
            } else if (operatorInner == 1) {
                operatorType = 1;//CHINA_MOBILE
            } else if (operatorInner == 2) {
                operatorType = 2;//CHINA_TELECOM
            } else if (operatorInner == 3) {
                operatorType = 3;//CHINA_UNICOM
            } else if (operatorInner == 4) {
                operatorType = 99;//OPERATOR_OTHER
            }
            network.put("operator_type", operatorType);

            return network;
        } catch (JSONException e) {
            return null;
        }
    }

    public static JSONObject buildNovelJson() {
        JSONObject novel = new JSONObject();
        String slog = "";
        try {
            // The banner manager's book id takes priority when non-empty. Otherwise the reader
            // repository's book info supplies it, and gid stays empty if neither has one.
            if (TextUtils.isEmpty("") && !TextUtils.isEmpty(BannerAdManager.getInstance().bookId)) {
                slog = BannerAdManager.getInstance().bookId;
            }

            BookInfo bookInfo = ReaderDataHolder.repository.bookInfo;

            if (TextUtils.isEmpty(slog) && bookInfo != null) {
                slog = bookInfo.bookId;
            }

            novel.put("gid", slog);

            // Hijacked books report author, query and the chapter cache's hijack id with a fixed
            // fromaction; other books take fromaction and query from EventTracking.
            if (bookInfo != null && bookInfo.hijacked) {
                novel.put("author", bookInfo.author);
                novel.put("query", bookInfo.query);
                novel.put("fromaction", "hijack");
                novel.put("hijackSlog", ChapterCache.getInstance().hijackSlog);
            } else {
                novel.put("fromaction", EventTracking.getFromSource());
                novel.put("query", EventTracking.extraKey);
            }

            putChapterTitle(novel);
            fillCommonParams(novel, slog);

            // Clearing extraKey after copying it keeps the same query from appearing in a later
            // report.
            EventTracking.extraKey = "";
        } catch (JSONException e) {
            // On a JSON failure the method still returns the object with whatever was put before
            // the failure.
            e.printStackTrace();
        }

        return novel;
    }

    /**
     * Unlike buildReportJson, the book id comes from the caller, the hijack fields are never
     * added, and a non-empty trace log is appended.
     */
    public static String buildStatisticsJson(String gid) {
        try {
            JSONObject device = new JSONObject();
            device.put("device_type", 1);
            device.put("os_type", 1);
            device.put("os_version", buildOsVersionJson());
            device.put("vendor", Build.MANUFACTURER);
            device.put("model", Build.MODEL);
            device.put("udid", getDeviceIdInfo());
            device.put("screen_size", getScreenInfo());
            device.put("app_version", ReaderHelper.getAppVersion());
            NovelSkinUtils.getAppContext();

            JSONObject json = new JSONObject();
            json.put("device", device);
            json.put("network", buildNetworkJson());

            JSONObject novel = new JSONObject();
            // The inner try keeps a failure in the novel section from dropping the whole payload;
            // the partly filled object is still attached.
            try {
                novel.put("gid", gid);
                novel.put("fromaction", EventTracking.getFromSource());
                novel.put("query", EventTracking.extraKey);
                putChapterTitle(novel);
                fillCommonParams(novel, gid);
                EventTracking.extraKey = "";
            } catch (JSONException e) {
                e.printStackTrace();
            }

            json.put("novel", novel);
            json.put("location", NovelSkinUtils.getLocator().getLocation());
            json.put("strategy", buildStrategyJson(shouldUseForceStrategy()));
            String traceLog = NovelUtils.getTraceLog();
            if (!TextUtils.isEmpty(traceLog)) {
                json.put("trace_log", traceLog);
            }

            return json.toString();
        } catch (JSONException e) {

        }
        // Returned when any outer JSON step fails.
        return "";
    }


    /**
     * Same device, network, location and strategy sections as buildStatisticsJson, with the novel
     * section built by buildNovelJson.
     */
    public static String buildReportJson() {
        try {
            JSONObject device = new JSONObject();
            device.put("device_type", 1);
            device.put("os_type", 1);
            device.put("os_version", buildOsVersionJson());
            device.put("vendor", Build.MANUFACTURER);
            device.put("model", Build.MODEL);
            device.put("udid", getDeviceIdInfo());
            device.put("screen_size", getScreenInfo());
            device.put("app_version", ReaderHelper.getAppVersion());
            NovelSkinUtils.getAppContext();

            JSONObject json = new JSONObject();
            json.put("device", device);
            json.put("network", buildNetworkJson());
            json.put("novel", buildNovelJson());
            json.put("location", NovelSkinUtils.getLocator().getLocation());
            json.put("strategy", buildStrategyJson(shouldUseForceStrategy()));

            return json.toString();
        } catch (JSONException e) {

        }
        return "";
    }

    public static JSONObject buildStrategyJson(boolean isForce) {
        JSONObject strategy = new JSONObject();
        try {
            strategy.put("is_force", isForce ? 1 : 0);
            // iad is always -1 here; only is_force varies, as 1 or 0.
            strategy.put("iad", -1L);
            return strategy;
        } catch (JSONException e) {
            NovelLog.logException(e);
            // A null result, once put into a report, removes the strategy key.
            return null;
        }
    }

    public static void putChapterTitle(JSONObject json) {
        // The chapter title is read only after the reader has started, and is left out when empty.
        if (NovelCoreReaderManagerCallbackImpl.hasStartedReader) {
            String chapterTitle = ReaderManager.getInstance(NovelSkinUtils.getAppContext()).getBookTitle();
            if (!TextUtils.isEmpty(chapterTitle)) {
                try {
                    json.put("chapter_title", chapterTitle);
                } catch (JSONException e) {
                }
            }
        }
    }

    /**
     * Entries are left out where their source is missing, except fontsize, which is always put.
     */
    public static void fillCommonParams(JSONObject json, String gid) {
        if (json == null) return;
        int cno = -1;
        ReaderManager readerManager = ReaderManager.getInstance(NovelSkinUtils.getAppContext());
        try {
            // Any Throwable from the reader leaves cno at -1, and a negative index is not
            // reported.
            cno = readerManager.getCurrentPageIndex();
        } catch (Throwable t) {
            t.printStackTrace();
        }
        // Example: a custom value {"fromaction":"shelf","region":"top"} gives frommodular
        // "shelf_top". Without region it gives "shelf_", and an empty fromaction or unparseable
        // text gives none.
        String fromAction = EventTracking.getCustomValue(gid);
        String frommodular = null;
        if (!TextUtils.isEmpty(fromAction)) {
            try {
                JSONObject jsonObject = new JSONObject(fromAction);
                String action = jsonObject.optString("fromaction", "");
                String region = jsonObject.optString("region", "");
                if (!TextUtils.isEmpty(action)) {
                    frommodular = action + "_" + region;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        int level = NovelUtils.getTextSizeLevel();
        String fontsize = String.valueOf(level);
        String pagespeed = NovelUtils.getSessionId();

        try {
            if (cno >= 0) {
                json.put("cno", String.valueOf(cno));
            }

            if (!TextUtils.isEmpty(frommodular)) {
                json.put("frommodular", frommodular);
            }

            json.put("fontsize", fontsize);

            if (!TextUtils.isEmpty(pagespeed)) {
                json.put("pagespeed", pagespeed);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Combines the force count, a minimum gap in minutes, a show limit over 24 hours and VIP
     * status.
     */
    public static boolean canShowForceAd() {
        int count = getForceCount(true);
        // No strategy, or a force count of 0, blocks the forced ad outright.
        if (count == 0) return false;

        FrequencyRule forceStrategy = getForceStrategy();

        int freq = 0;
        // Only freqType "t" sets a time gap; any other type leaves freq at 0, which disables the
        // gap check.
        if (forceStrategy != null && !TextUtils.isEmpty(forceStrategy.freqType)) {
            if ("t".equals(forceStrategy.freqType)) {
                freq = forceStrategy.freq;
            }
        }

        long lastForceTime = NovelPrefs.getVideoForceLastShowTime();
        long curTime = System.currentTimeMillis();
        // Elapsed minutes use integer division and must exceed freq. With freq 5, 5 minutes 59
        // seconds gives 5 and is refused, while 6 minutes passes. A last time of 0 passes as well.
        boolean canTimeShow = freq == 0 || lastForceTime == 0 || (curTime - lastForceTime) / (60 * 1000) > freq;

        boolean canShow = false;

        if (canTimeShow) {
            boolean inMax = true;
            int limit = getForceLimit();
            // A limit of 0 puts no cap on the count.
            if (limit != 0) {
                long firstForceTime = NovelPrefs.getVideoForceFirstShowTime();
                long durationTime = System.currentTimeMillis() - firstForceTime;
                // outside the 24 hour window the show count no longer limits
                inMax = durationTime / (60 * 60 * 1000) > 24;
                // Whole hours must exceed 24, and 24 h 59 min still gives 24. Until then the
                // stored count must stay below the limit, so a limit of 3 allows counts 0 to 2.
                if (!inMax) {
                    inMax = NovelPrefs.getVideoForceLastShowCount() < limit;
                }
            }

            // VIP users never get a forced ad here, even when time and count allow it.
            if (inMax && !NovelUtils.isVipUser()) {
                canShow = true;
            }
        }


        return canShow;
    }

    /**
     * True when the reward store reports no reward for code.
     */
    public static boolean isNotAwaitingReward(String code) {
        return !RewardStateStore.getInstance().isRewarded(code);
    }

    public static void handleChapterAd(AdInfo adInfo) {
        if (adInfo == null) return;
        NovelLog.logDebugTagged("adinside", "showChapterAdPageIfNeeded");

        boolean canShow = false;
        if ("chapter".equals(adInfo.type)) {
            // Only chapter-type ads with a positive minGap are considered, and only while the
            // reader is not paused.
            int min = adInfo.minGap;
            if (min > 0 && !ReaderManager.getInstance(NovelSkinUtils.getAppContext()).isPaused()) {
                NovelAdRepository instance = NovelAdRepository.instance;
                // Example: a stored ad of the same name with code 3 and a new code of 8, with
                // minGap 5, gives a gap of 5, which is enough; code 7 would not be. With no stored
                // ad the new one is only cached, so that call never shows it.
                AdInfo ad = instance.getAdById(adInfo.name);
                if (ad != null) {
                    canShow = Math.abs(adInfo.code - ad.code) >= adInfo.minGap;
                } else {
                    instance.cacheAd(adInfo);
                }
            }
        }

        if (canShow) {
            // The ad's label is passed as the isForce argument and its code as adState.
            saveChapterAdState(String.valueOf(adInfo.name), adInfo.getLabel(), adInfo.code);
            NovelAdRepository.instance.cacheAd(adInfo);
        }
    }

    // Reads the current ad host view without using it.
    public static void peekCurrentAdState() {
        ReaderAdHostView adHostView = ReaderAdManager.getInstance().currentView;
    }

    public static FrequencyRule getForceStrategy() {
        // The text is first checked as a JSON object, then mapped to FrequencyRule with Gson.
        // Empty, malformed or unmappable text leaves null, which does not stick, so the next call
        // tries again.
        if (cachedStrategy == null) {
            String json = PreferenceManager.getDefaultSharedPreferences(NovelSkinUtils.getAppContext()).getString(KEY_FORCE_STRATEGY, "");
            JSONObject object = null;
            try {
                if (!TextUtils.isEmpty(json)) {
                    object = new JSONObject(json);
                }
            } catch (Exception e) {
            }

            FrequencyRule strategy = null;
            try {
                if (object != null && !TextUtils.isEmpty(object.toString())) {
                    strategy = new Gson().fromJson(object.toString(), FrequencyRule.class);
                }
            } catch (Exception e) {
            }
            cachedStrategy = strategy;
        }

        return cachedStrategy;
    }

    public static void saveAdShowState(int state) {
        // Only state 3 for a VIP user resets the current ad view to state 0.
        if (state == 3 && NovelUtils.isVipUser()) {
            ReaderAdManager instance = ReaderAdManager.getInstance();
            if (instance.currentView != null) {
                instance.currentView.setAdState(0);
            }
        }

        // The state is stored as a string for every input.
        ReaderManager.getInstance(NovelSkinUtils.getAppContext()).putPreference("adShowState", String.valueOf(state));
    }

    public static void saveChapterAdState(String code, String isForce, int adState) {
        // Nothing is saved when either string is empty or when a reward is already recorded for
        // the label.
        if (!TextUtils.isEmpty(code) && !TextUtils.isEmpty(isForce)) {
            boolean empty = isNotAwaitingReward(isForce);
            if (!empty) return;

            // VIP users store the given state, which, when it is 3, also resets the view; everyone
            // else stores 1.
            if (NovelUtils.isVipUser()) {
                saveAdShowState(adState);
            } else {
                saveAdShowState(1);
            }
        }
    }

    public static void hideTailAd() {
        if (NovelUtils.isVipUser()) {
            // VIP users only set reader progress 2; others store state 3 and write a null value
            // under the tail ad key.
            ReaderManager.getInstance(NovelSkinUtils.getAppContext()).setProgress(2);
        } else {
            saveAdShowState(3);
            ReaderManager.getInstance(NovelSkinUtils.getAppContext()).putPreference("HIDE_CHAPTER_TAIL_AD_WHEN_NO_AD", null);
        }
    }

    public static int getForceCount(boolean alwaysForce) {
        // false always gives 0; with true the count comes from the strategy, or 0 when none is
        // loaded.
        if (!alwaysForce) return 0;

        FrequencyRule forceStrategy = getForceStrategy();
        int forceCount = 0;
        if (forceStrategy != null) {
            forceCount = forceStrategy.forceTime;
        }
        return forceCount;
    }

    public static int getForceLimit() {
        // 0 when no strategy is loaded, which canShowForceAd treats as no cap.
        FrequencyRule forceStrategy = getForceStrategy();
        int maxShowTimes = 0;
        if (forceStrategy != null) {
            maxShowTimes = forceStrategy.maxShowTimes;
        }
        return maxShowTimes;
    }

    public static boolean shouldUseForceStrategy() {
        FrequencyRule forceStrategy = getForceStrategy();
        boolean isProtected = false;

        if (forceStrategy != null) {
            // A strategy with protectTime 0 passes at once. Otherwise the minutes since the stored
            // start time must exceed protectTime: with protectTime 30, a start 31 minutes ago
            // passes.
            isProtected = true;
            int protectMinutes = forceStrategy.protectTime;
            if (protectMinutes != 0) {
                long protectTime = PreferenceManager.getDefaultSharedPreferences(NovelSkinUtils.getAppContext()).getLong(KEY_FORCE_FIRST_GET_PROTECT_TIME, 0);
                isProtected = (System.currentTimeMillis() - protectTime) / (60 * 1000) > protectMinutes;
            }
        }
        // No strategy, or a protect period not yet passed, gives false.
        if (!isProtected) {
            return false;
        } else {
            long lastForceShowTime = PreferenceManager.getDefaultSharedPreferences(NovelSkinUtils.getAppContext()).getLong(KEY_LAST_FORCE_SHOW_TIME, 0);
            boolean canShow = canShowForceAd();

            // Besides canShowForceAd, a strategy with a non-zero force count also passes when the
            // stored last show time is 0, even if canShowForceAd refused.
            return canShow || (getForceCount(true) != 0 && lastForceShowTime == 0);
        }
    }


    /** Clears the stored ad show state while an ad is marked as showing. */
    public static void resetAdStatus() {
        // State 0 never triggers the VIP view reset, which reacts only to 3.
        saveAdShowState(0);
    }

    /** Drops the cached force strategy, so the next read takes it from preferences again. */
    public static void resetReportState() {
        cachedStrategy = null;
    }

    /** Whether an ad may show for the given code: ads are allowed and no reward record covers it. */
    public static boolean isAdAllowed(String code) {
        return NovelUtils.isAdAllowed() && isNotAwaitingReward(code);
    }

    /** Peeks the current ad host view and records the shown state for it. */
    public static void reportShow() {
        peekCurrentAdState();
        // State 1 is stored for every user, with no VIP view reset.
        saveAdShowState(1);
    }
}
