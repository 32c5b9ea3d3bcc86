/*
 * Static helpers for the novel reader's ad-authorization tip and its network calls.
 * maybeShowAdAuthTips checks the shared buy-popup config and the preference counters, then posts
 * AdAuthTipsRunnable, which builds its toast through createToast and keeps the countdown in
 * toastCountdown. postJson sends a POST for a logged-in user and reports through callbacks, and
 * fetchContent does a blocking GET. The other methods read config flags, open the guide screen,
 * format durations and build or read small JSON strings.
 */
package app.novel.adcache;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Toast;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;
import com.example.novelaarmerge.R;

import app.novel.reader.Constants;
import app.novel.reader.NovelPrefs;
import app.novel.reader.ReaderSession;
import app.novel.reader.util.NovelUtils;
import app.ads.core.ResultListener;
import ad.feed.model.BuyPopupConfig;
import app.net.callback.NovelActivityUtils;
import app.net.callback.RequestCallback;
import sdk.novel.core.reader.api.NovelHostDelegate;
import app.novel.reader2.NovelLog;
import app.novel.offline.AutoHideToast;
import app.novel.offline.HttpResponseHelper;
import app.browser.model.ReaderHelper;
import app.novel.toast.ToastHelper;
import app.core.SdkRuntime;
import app.novel.jsbridge.NovelSkinUtils;
import lib.http.core.request.sync.HttpRequest;
import lib.http.core.request.sync.HttpRequestBuilder;
import lib.http.core.request.sync.HttpRequestFactory;
import lib.http.core.request.sync.HttpResponse;
import app.novel.net.callback.impl.NovelContextHandler;
import app.novel.shelf.NovelShelfUtils;
import app.novel.util.AdHelper;
import app.common.util.text.ChapterSourceStrings;

import java.net.ConnectException;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class NovelAdHelper {

    /**
     * Countdown of the tip toast being shown. AdAuthTipsRunnable writes it and
     * GuideDismissListener stops it, so both use this one instance.
     */
    public static AutoHideToast toastCountdown;

    @SuppressLint("PrivateResource")
    public static Toast createToast(Context context) {
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
                context.getResources().getDimensionPixelOffset(R.dimen.novel_dimens_84dp));
        toast.setDuration(Toast.LENGTH_LONG);
        ToastHelper.setToastAnimation(toast, R.style.toast_animation);
        try {
            Object tn = AdHelper.reflectField(toast, "mTN");
            if (tn != null) {
                Object params = AdHelper.reflectField(tn, "mParams");
                if (params instanceof WindowManager.LayoutParams) {
                    WindowManager.LayoutParams lp = (WindowManager.LayoutParams) params;
                    // not focusable, keep screen on
                    lp.flags = 8 | 128;
                }
            }
        } catch (Exception e) {
            NovelLog.logException(e);
        }
        return toast;
    }

    /**
     * Posts data as a form parameter to the action base with the type query appended, and hands
     * the result to RequestCallback. For a user who is not logged in, no request is made and
     * errorCallback receives a ConnectException. When errorCallback is null, such failures are
     * dropped.
     */
    public static final <T> void postJson(String type, int timeout, JSONObject data,
                                               Class cls, ResultListener resultCallback,
                                               ResultListener errorCallback) {
        if (NovelActivityUtils.isLoggedIn()) {
            // the action base (novel domain + "/searchbox?action=novel"), as every novel action posts to
            String url = ReaderHelper.processUrl(app.net.callback.ApiRequest.getBaseUrl() + "&type=" + type);
            HttpRequestBuilder builder = HttpRequestFactory.newBuilder().postRequest(NovelSkinUtils.getAppContext()).url(url);
            StringBuilder cookie = new StringBuilder().append("BDUSS=");
            NovelSkinUtils.getAppContext();
            AdHelper.initHeaders();
            HttpRequestBuilder cookieBuilder = builder.addHeader("Cookie", cookie.append((String) null).toString());
            NovelHostDelegate homeListContainer = NovelSkinUtils.getSkinHolder().listContainer;
            // When the host list container exists, it is put into its loading state before the
            // request is enqueued.
            if (homeListContainer != null) {
                ((NovelContextHandler) homeListContainer).setLoadingState(true, true);
            }
            HttpRequestBuilder request = cookieBuilder.post(null);
            request.addParam("data", data.toString());
            // The trace_log parameter is sent only when the search key is non-empty.
            if (!TextUtils.isEmpty(NovelUtils.buildSearchKey())) {
                request.addParam("trace_log", NovelUtils.buildSearchKey());
            }
            request.retry(11);
            request.timeout(timeout);
            // An exception thrown while building or enqueuing goes to errorCallback instead of
            // being rethrown.
            try {
                request.build().enqueue(new RequestCallback(cls, resultCallback, errorCallback));
            } catch (Exception e) {
                if (errorCallback != null) {
                    errorCallback.onResult(e);
                }
            }
        } else if (errorCallback != null) {
            errorCallback.onResult(new ConnectException());
        }
    }

    /**
     * Forwards its arguments unchanged to postJson, as request below also does.
     */
    public static <T> void requestPolymerCashier(String type, int timeout, JSONObject data, Class cls,
                                                 ResultListener resultCallback, ResultListener errorCallback) {
        postJson(type, timeout, data, cls, resultCallback, errorCallback);
    }

    public static <T> void request(String type, int timeout, JSONObject data, Class cls,
                                   ResultListener resultCallback, ResultListener errorCallback) {
        postJson(type, timeout, data, cls, resultCallback, errorCallback);
    }

    /**
     * Performs a blocking GET and returns the body as text. It returns an empty string on every
     * failure: an empty url, a user not logged in, no response, an unsuccessful status or an
     * exception. A non-empty range becomes a byte Range header, so "0-1023" is sent as
     * "bytes=0-1023".
     */
    public static String fetchContent(String url, String range) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        try {
            HttpRequestBuilder builder = HttpRequestFactory.newBuilder().getRequest(NovelSkinUtils.getAppContext());
            if (!TextUtils.isEmpty(range)) {
                builder.addHeader("Range", "bytes=" + range);
            }
            builder.connectTimeout(5000).readTimeout(3000).writeTimeout(3000).url(url);
            HttpRequest request = builder.build();
            if (NovelActivityUtils.isLoggedIn()) {
                HttpResponse response = request.execute();
                if (response != null) {
                    if (response.raw.isSuccessful()) {
                        byte[] bytes;
                        // If reading the body throws, an empty array is converted instead of
                        // failing the call.
                        try {
                            bytes = response.raw.body().bytes();
                        } catch (Exception e) {
                            e.printStackTrace();
                            bytes = new byte[0];
                        }
                        if (bytes != null) {
                            return HttpResponseHelper.bytesToString(bytes);
                        }
                        return "";
                    }
                    return "";
                }
                return "";
            }
            return "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Decides whether to show the tip and updates the counters that control the next decision.
     * Nothing happens when the free-ad flag is set or the config is missing. It also does nothing
     * when showFreq or showTimes is zero. To show, the weekly limit must allow it and the tick
     * must reach showFreq; otherwise only the tick grows.
     */
    public static void maybeShowAdAuthTips() {
        if (isFreeAdEnabled()) {
            return;
        }
        ReaderSession settings = Constants.EMPTY;
        BuyPopupConfig buyPopupConfig = settings.buyPopupConfig;
        boolean shouldShow = false;
        boolean configured = buyPopupConfig != null && buyPopupConfig.showFreq != 0 && buyPopupConfig.showTimes != 0;
        if (configured) {
            int showTimes = getShowTimes();
            boolean withinLimit = false;
            if (showTimes != 0) {
                // Example with showTimes 3 and the window start 100 hours ago: the tip is allowed
                // only while fewer than 3 shows are counted. Once the integer hour count exceeds
                // 168, which means 169 full hours, it is allowed regardless of the count.
                long firstShowTime = NovelPrefs.getFirstShowTime();
                // a new week (more than 168 hours) started, or weekly limit not reached yet
                withinLimit = (System.currentTimeMillis() - firstShowTime) / 3600000L > 168L
                        || NovelPrefs.getAuthTipsShowCountWeekly() < showTimes;
            }
            if (withinLimit) {
                BuyPopupConfig currentConfig = settings.buyPopupConfig;
                int showFreq = currentConfig == null ? 0 : currentConfig.showFreq;
                // With showFreq 3 and a stored tick of 0, this call stores 1 and the next stores
                // 2. The third call sees 2 + 1 >= 3 and shows, and the tick is reset to 0 below. A
                // showFreq of 1 shows on every allowed call.
                if (NovelPrefs.getAuthTipsCount() + 1 >= showFreq) {
                    shouldShow = true;
                } else {
                    NovelPrefs.setAuthTipsCountTick(NovelPrefs.getAuthTipsCount() + 1);
                }
            }
        }
        if (shouldShow) {
            Context context = NovelSkinUtils.getAppContext();
            NovelShelfUtils.postRunnable(new AdAuthTipsRunnable(context));
            long currentTimeMillis = System.currentTimeMillis();
            SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(NovelSkinUtils.getAppContext()).edit();
            edit.putLong("novel_buy_free_ad_auth_tips_last_show_time", currentTimeMillis);
            edit.apply();
            int showTimes = getShowTimes();
            if (showTimes != 0) {
                // A window older than 168 full hours restarts now, with this show counted as 1.
                // Otherwise the weekly count grows but never goes past showTimes.
                if ((currentTimeMillis - NovelPrefs.getFirstShowTime()) / 3600000L > 168L) {
                    SharedPreferences.Editor weekEdit = PreferenceManager.getDefaultSharedPreferences(NovelSkinUtils.getAppContext()).edit();
                    weekEdit.putLong("novel_buy_free_ad_auth_tips_first_show_time_in_1_week", currentTimeMillis);
                    weekEdit.apply();
                    NovelPrefs.setAuthTipsCountWeekly(1);
                } else {
                    int authTipsShowCountWeekly = NovelPrefs.getAuthTipsShowCountWeekly();
                    if (authTipsShowCountWeekly < showTimes) {
                        NovelPrefs.setAuthTipsCountWeekly(authTipsShowCountWeekly + 1);
                    }
                }
                NovelPrefs.setAuthTipsCountTick(0);
            }
        }
    }

    /**
     * True only when a config exists and its showEntry is non-zero.
     */
    public static boolean isAdEnabled() {
        BuyPopupConfig buyPopupConfig = Constants.EMPTY.buyPopupConfig;
        if (buyPopupConfig != null) {
            return buyPopupConfig.showEntry != 0;
        }
        return false;
    }

    /**
     * Returns false when there is no config; maybeShowAdAuthTips skips the tip whenever this is
     * true.
     */
    public static boolean isFreeAdEnabled() {
        BuyPopupConfig buyPopupConfig = Constants.EMPTY.buyPopupConfig;
        if (buyPopupConfig != null) {
            return buyPopupConfig.enabled;
        }
        return false;
    }

    /**
     * Returns 0 when there is no config, and maybeShowAdAuthTips treats 0 as not allowed to show.
     */
    public static int getShowTimes() {
        BuyPopupConfig buyPopupConfig = Constants.EMPTY.buyPopupConfig;
        if (buyPopupConfig != null) {
            return buyPopupConfig.showTimes;
        }
        return 0;
    }

    /**
     * Opens the full-screen guide of type buy_free_ad_auth_dlg from the top activity, and does
     * nothing when there is no top activity.
     */
    public static void startGuideActivity() {
        if (SdkRuntime.getTopActivity() == null) {
            return;
        }
        Intent intent = new Intent(SdkRuntime.getTopActivity(), NovelFloatGuideActivity.class);
        intent.putExtra("guide_type", "buy_free_ad_auth_dlg");
        intent.putExtra("is_fullscreen", true);
        intent.addFlags(268435456);
        SdkRuntime.getTopActivity().startActivity(intent);
    }

    // Formats a duration in seconds, rounding the smallest shown unit up.
    public static String formatRemainingTime(int totalSeconds) {
        String formatted;
        // The input splits into days, hours within the day, minutes and seconds, so 90061 gives 1,
        // 1, 1 and 1.
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = (totalSeconds / 3600) % 24;
        int days = totalSeconds / 86400;
        if (days > 999) {
            return "999+天";
        }
        if (days > 0) {
            // Exact whole days use formatUnit alone. Otherwise the hours and a step of 1 go to
            // formatUnitTo after a days prefix, so 90061 passes hours 1 with the prefix "1天".
            if (hours <= 0 && minutes <= 0 && seconds <= 0) {
                return ChapterSourceStrings.formatUnit(days, "天");
            }
            // At 23 hours, days is passed with the same step and no prefix, so the text carries
            // only the day unit.
            if (hours == 23) {
                formatted = ChapterSourceStrings.formatUnitTo(days, 1, new StringBuilder(), "天");
            } else {
                formatted = ChapterSourceStrings.formatUnitTo(hours, 1, new StringBuilder().append(days).append("天"), "小时");
            }
            return formatted;
        } else if (hours > 0) {
            if (minutes <= 0 && seconds <= 0) {
                return ChapterSourceStrings.formatUnit(hours, "小时");
            }
            // The same rule applies one level down: at 59 minutes, only the hour unit is produced.
            if (minutes == 59) {
                formatted = ChapterSourceStrings.formatUnitTo(hours, 1, new StringBuilder(), "小时");
            } else {
                formatted = ChapterSourceStrings.formatUnitTo(minutes, 1, new StringBuilder().append(hours).append("小时"), "分钟");
            }
            return formatted;
        } else if (minutes > 0) {
            if (seconds <= 0) {
                return ChapterSourceStrings.formatUnit(minutes, "分钟");
            }
            return ChapterSourceStrings.formatUnitTo(minutes, 1, new StringBuilder(), "分钟");
        } else if (seconds > 0) {
            return "1分钟";
        } else {
            return null;
        }
    }

    /**
     * Puts only the non-empty arguments into the object, so all-empty input gives "{}". A
     * JSONException yields an empty string.
     */
    public static String buildStatusJson(String publicStatus, String status, String chapterCount, String lastChapterIndex) {
        try {
            JSONObject json = new JSONObject();
            if (!TextUtils.isEmpty(publicStatus)) {
                json.put("public_status", publicStatus);
            }
            if (!TextUtils.isEmpty(status)) {
                json.put("status", status);
            }
            if (!TextUtils.isEmpty(chapterCount)) {
                json.put("chapter_count", chapterCount);
            }
            if (!TextUtils.isEmpty(lastChapterIndex)) {
                json.put("last_chapter_index", lastChapterIndex);
            }
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Returns an empty string when json is empty, is not a valid JSON object or lacks the key.
     */
    public static String getJsonString(String json, String key) {
        if (!TextUtils.isEmpty(json)) {
            try {
                return new JSONObject(json).optString(key, "");
            } catch (Exception e) {
                return "";
            }
        }
        return "";
    }
}
