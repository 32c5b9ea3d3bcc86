/*
 * Static helpers shared by the novel reader and shelf: night-aware lookup of colors and drawables,
 * small view animations, parsing of ad and switch JSON into the reader's ad models, turning a Uri
 * into a file path, shelf sync after a server page, and reader state kept in shared preferences.
 * Most lookups use the app context from NovelSkinUtils and the night flag from
 * AdStateHolder.ServiceRegistry, so a resource named like the day one plus _n replaces it wherever
 * the theme helpers are called. The catalog save, load and delete methods all hold the
 * catalogCache map's monitor, so these three never interleave. Many public methods only forward to
 * another helper under a second name and behave exactly like the method they call. Mutable public
 * static fields carry hand-over state between reader screens; some are reset by onReaderExit, the
 * rest are overwritten by their setters.
 */
package app.novel.reader.util;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.searchbox.lightbrowser.LightBrowserActivity;
import com.example.novelaarmerge.R;

import app.common.text.util.StringConcat;
import AppConfig.InjectJsRunnable.AdSourceConfig.AdConfigs.NightModeHolder.NightModeListener;
import app.novel.jsbridge.NovelSkinUtils;
import app.novel.shelf.NovelShelfUtils;
import app.bridge.sailor.state.AdStateHolder;

import app.core.SdkRuntime;

import app.novel.reader.NovelPrefs;
import ad.feed.model.AdComposeResponse;
import ad.feed.model.AdData;
import ad.feed.model.AdInfoItem;
import ad.feed.model.AdResponse;
import ad.feed.model.BookChapterPage;
import ad.feed.model.OnlineBookInfo;
import ad.feed.model.AdRequestParams;
import ad.feed.model.WelfareResponse;
import sdk.core.feed.book.response.bean.AdModel;
import novel.shelf.sync.BookShelfSync;
import sdk.core.feed.book.shelf.launcher.ActivityLauncher;
import com.google.gson.Gson;
import app.novel.data.ChapterGroup;
import app.novel.data.ListOptions;
import app.novel.data.RequestInfo;
import app.novel.data.SectionPair;
import sdk.core.feed.common.reader.storage.sp.book.BookRecord;
import sdk.core.feed.common.reader.storage.sp.book.manager.PrefsManager;
import app.novel.toast.InstallTimes;
import app.novel.toast.ToastUtil;
import app.novel.reader2.BookShelfManager;
import app.novel.reader2.NovelLog;
import app.novel.reader2.RefreshTimeStore;
import app.novel.reader.util.common.ad.content.AdApiSession;
import app.novel.reader.util.common.ad.content.AdAppInfo;
import app.novel.reader.util.common.ad.content.AdExtra;
import app.novel.reader.util.common.ad.content.AdSlot;
import app.novel.reader.util.common.ad.content.AdTracking;
import app.searchbox.download.NewTipAlertDatabase;
import app.novel.shelf.group.ShelfGroupManager;
import sdk.core.feed.data.store.sync.RecommendBookManager;
import app.novel.shelf3.ShelfTipManager;
import app.browser.model.ReaderHelper;
import app.reader.bridge.ReaderManager;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通用工具方法集合
 *
 */
public abstract class NovelUtils {

    // region 基础工具
    public static boolean isFbReaderActive() {
        // Compares the runtime class name of the current activity with one fixed reader activity
        // class name. If there is no current activity, the NullPointerException is raised inside
        // the try, printed, and the method answers false.
        try {
            return "org.geometerplus.android.fbreader.FBReader"
                    .equals(SdkRuntime.getCurrentActivity().getClass().getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * True only when the reader manager's pageMode equals 2; any other value gives false.
     */
    public static boolean isScrollMode() {
        return ReaderManager.getInstance(NovelSkinUtils.getAppContext()).pageMode == 2;
    }

    public static void recycleObject(Object obj) {
        if (obj == null) return;
        ReaderHelper.notifyHolder(obj);
    }

    public static void bindClickInfo(Object obj, NightModeListener clickInfo) {
        // Both arguments must be non-null; if either is missing, ReaderHelper is not called and
        // any existing page mask stays as it was.
        if (obj == null || clickInfo == null) return;
        ReaderHelper.setPageMask(obj, clickInfo);
    }

    public static void crossFadeImage(final ImageView imageView, int resId, int resId2, int duration) {
        // A null view returns before any resource is loaded.
        if (imageView == null) {
            return;
        }
        try {
            // Both drawables are loaded from the app context before the view is touched, so a bad
            // resource id throws Resources.NotFoundException here; it is logged and the image view
            // keeps its old drawable.
            final TransitionDrawable td = new TransitionDrawable(new Drawable[]{
                    NovelSkinUtils.getAppContext().getResources().getDrawable(resId),
                    NovelSkinUtils.getAppContext().getResources().getDrawable(resId2)});
            // With cross-fade enabled, the first layer fades out while the second fades in;
            // without it, the second layer would be drawn over a fully visible first layer.
            td.setCrossFadeEnabled(true);
            imageView.setImageDrawable(td);
            // The duration is in milliseconds; the transition runs on the drawable the view now
            // shows.
            td.startTransition(duration);
        } catch (Exception e) {
            NovelLog.logError(e.toString());
        }
    }

    public static void animateColor(
            final View view, int startColor, int endColor, int duration, final AnimationStateCallback callback) {
        // A null view returns before an animator is created, so the callback is never told about
        // an animation that did not run.
        if (view == null) {
            return;
        }
        try {
            // ArgbEvaluator interpolates alpha, red, green and blue separately instead of treating
            // the colors as plain ints, so blending two opaque colors stays opaque at every frame.
            ValueAnimator colorAnim = ValueAnimator.ofObject(new ArgbEvaluator(), startColor, endColor);
            // ViewBackgroundUpdater receives each interpolated value, and AnimEndCallbackListener
            // is handed the caller's callback for the animator's lifecycle events.
            colorAnim.addUpdateListener(new ViewBackgroundUpdater(view));
            colorAnim.addListener(new AnimEndCallbackListener(callback));
            colorAnim.setDuration(duration);
            colorAnim.start();
        } catch (Exception e) {
            NovelLog.logError(e.toString());
        }
    }

    public static void animateAlpha(final View view, int start, int end, int duration) {
        if (view == null) {
            return;
        }
        // The int bounds are widened to floats for the alpha property, whose meaningful range is 0
        // to 1, so in practice 0 to 1 fades a view in and 1 to 0 fades it out over duration
        // milliseconds. This method has no try/catch, unlike the color animations.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", start, end);
        animator.setDuration(duration);
        animator.start();
    }

    public static void animateTextColor(final TextView view, int startColor, int endColor, int duration) {
        if (view == null) {
            return;
        }
        try {
            // Same per-channel interpolation as animateColor, but frames go to TextColorUpdater
            // and no end callback is attached.
            ValueAnimator colorAnim = ValueAnimator.ofObject(new ArgbEvaluator(), startColor, endColor);
            colorAnim.addUpdateListener(new TextColorUpdater(view));
            colorAnim.setDuration(duration);
            colorAnim.start();
        } catch (Exception e) {
            NovelLog.logError(e.toString());
        }
    }

    // 夜间模式下优先使用带 _n 后缀的同名资源
    public static int getThemeColor(int colorId) {
        // Resource id 0 is never valid; it short-circuits to 0 because getResourceName(0) would
        // throw.
        if (colorId == 0) {
            return 0;
        }
        Context context = NovelSkinUtils.getAppContext();
        Resources res = context.getResources();
        if (AdStateHolder.ServiceRegistry.isNightMode()) {
            // The night variant is found through the full resource name: a color named
            // pkg:color/GC19 is looked for as pkg:color/GC19_n. When no such color exists,
            // getIdentifier returns 0 and the day id is kept.
            String resourceName = res.getResourceName(colorId);
            String nightColorName = StringConcat.concat(resourceName, "_n");
            int nightColorId = res.getIdentifier(nightColorName, "color", context.getPackageName());
            if (nightColorId != 0) {
                colorId = nightColorId;
            }
        }
        if (res != null) {
            return res.getColor(colorId);
        } else {
            return 0;
        }
    }

    public static ColorStateList getThemeColorList(int colorId) {
        // Id 0 gives null rather than a list.
        if (colorId == 0) {
            return null;
        }
        Context context = NovelSkinUtils.getAppContext();
        Resources res = context.getResources();
        // Same _n selection as getThemeColor, but the whole ColorStateList is returned so that
        // pressed, disabled and other states each keep their own night color.
        if (AdStateHolder.ServiceRegistry.isNightMode()) {
            String resourceName = res.getResourceName(colorId);
            String nightColorName = StringConcat.concat(resourceName, "_n");
            int nightColorId = res.getIdentifier(nightColorName, "color", context.getPackageName());
            if (nightColorId != 0) {
                colorId = nightColorId;
            }
        }
        if (res != null) {
            return res.getColorStateList(colorId);
        } else {
            return null;
        }
    }

    public static Drawable getThemeDrawable(int drawableId) {
        // Id 0 gives null before any name lookup.
        if (drawableId == 0) {
            return null;
        }
        Context context = NovelSkinUtils.getAppContext();
        Resources res = context.getResources();
        // The night variant is searched among drawables: bdreader_seekbar_thumb looks for
        // bdreader_seekbar_thumb_n, and without one the day drawable is returned even in night
        // mode.
        if (AdStateHolder.ServiceRegistry.isNightMode()) {
            String resourceName = res.getResourceName(drawableId);
            String nightDrawableName = StringConcat.concat(resourceName, "_n");
            int nightDrawableId = res.getIdentifier(nightDrawableName, "drawable", context.getPackageName());
            if (nightDrawableId != 0) {
                drawableId = nightDrawableId;
            }
        }
        if (res != null) {
            return res.getDrawable(drawableId);
        } else {
            return null;
        }
    }

    public static Drawable applyNightFilter(Drawable drawable) {
        // The filter is set or cleared on the given drawable itself, and that same object is
        // returned. The day branch clears any filter left by an earlier night call, so one
        // drawable can be reused across mode switches. Null passes through in both modes.
        if (AdStateHolder.ServiceRegistry.isNightMode()) {
            if (drawable != null) {
                drawable.setColorFilter(NovelShelfUtils.grayscaleFilter());
            }
        } else {
            if (drawable != null) {
                drawable.clearColorFilter();
            }
        }
        return drawable;
    }

    public static Drawable getFilteredDrawable(int drawableId) {
        // In night mode both the _n resource choice and the color filter apply, so a night
        // drawable without an _n variant is still filtered.
        if (drawableId == 0) {
            return null;
        }
        Drawable drawable = getThemeDrawable(drawableId);
        return applyNightFilter(drawable);
    }
    // endregion

    // region 数据解析
    public static ChapterGroup buildChapterGroup(WelfareResponse afResponse, ListOptions listOptions) {
        // Only the first AdResponse of the welfare response and that response's first item are
        // used; later entries are ignored. A null response, an empty adInfos list or an empty item
        // list gives null.
        JSONArray array = null;
        if (afResponse == null) {
            return null;
        }
        List<AdResponse> adResponses = afResponse.adInfos;
        if (adResponses != null && adResponses.size() > 0) {
            AdResponse adResponse = adResponses.get(0);
            if (adResponse != null) {
                List<AdInfoItem> adInfoItems = adResponse.items;
                if (adInfoItems != null && adInfoItems.size() > 0) {
                    // The first item's monitorUrls array is read twice, once for show_url and once
                    // for click_url, which gives two lists of equal length aligned by index. If
                    // the first item itself is null, both lists are null but a ChapterGroup is
                    // still built around that null item.
                    List<String> showUrl = extractJsonField("show_url",
                            adResponse.items.get(0) == null ? null : adResponse.items.get(0).monitorUrls);
                    List<String> clickUrl = extractJsonField("click_url",
                            adResponse.items.get(0) != null ? adResponse.items.get(0).monitorUrls : array);
                    return new ChapterGroup(adResponse.items.get(0), adResponse.extraValue, showUrl, clickUrl, listOptions);
                }
            }
        }
        return null;
    }

    public static List<String> extractJsonField(String fieldName, JSONArray array) {
        // An empty field name or a null array gives null rather than an empty list.
        if (TextUtils.isEmpty(fieldName) || array == null) {
            return null;
        }
        List<String> result = new ArrayList<>();
        // Non-object elements are skipped. An object without the field still adds "" because
        // optString defaults to the empty string, so [{"show_url":"a"},{},5] read for show_url
        // gives ["a", ""].
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
                result.add(item.optString(fieldName));
            }
        }
        return result;
    }

    public static ListOptions parseSwitchConfig(JSONObject switchJson) {
        // A null config gives null. Otherwise each block is looked up by its fixed key string, and
        // a block missing from the config leaves its field at the value a new ListOptions starts
        // with.
        if (switchJson == null) {
            return null;
        }
        ListOptions listOptions = new ListOptions();
        if (switchJson.optJSONObject("1_1") != null) {
            JSONObject jsonObject = switchJson.optJSONObject("1_1");
            // A flag is on only when the block's switch value is exactly "on", so "ON" or a
            // missing switch value turns it off.
            listOptions.showAuthor = "on".equals(jsonObject.optString("switch"));
            // test_time arrives in seconds and is stored in milliseconds: 30 becomes 30000. The
            // product is computed as an int, so values above 2147483 seconds overflow.
            listOptions.testTimeMs = jsonObject.optInt("test_time") * 1000;
        }
        if (switchJson.optJSONObject("2_1") != null) {
            JSONObject jsonObject = switchJson.optJSONObject("2_1");
            listOptions.showCover = "on".equals(jsonObject.optString("switch"));
        }
        if (switchJson.optJSONObject("2_2") != null) {
            JSONObject jsonObject = switchJson.optJSONObject("2_2");
            listOptions.loadMore = "on".equals(jsonObject.optString("switch"));
        }
        if (switchJson.optJSONObject("3_3") != null) {
            JSONObject jsonObject = switchJson.optJSONObject("3_3");
            listOptions.enableSwitch = "on".equals(jsonObject.optString("switch"));
        }
        return listOptions;
    }

    public static SectionPair buildSectionPair(AdData adData, String adSource, String apkSource) {
        // A null AdData or a missing afd bundle gives null, not an empty pair.
        if (adData == null || adData.afd == null) {
            return null;
        }
        AdComposeResponse afDataBundle = adData.afd;
        String composeType = afDataBundle.composeType;
        List<WelfareResponse> afResponses = afDataBundle.ads;
        ChapterGroup chapterGroupLeft = null;
        AdRequestParams rewardInfo = null;
        boolean isNoAds = false;
        // The first welfare response supplies the left group, the reward info and the no-ads flag.
        // isNoAds is true only when that response's first item has isNoAds equal to 1, and it
        // matters only in the branch without a compose type.
        if (afResponses != null && afResponses.size() >= 1 && afResponses.get(0) != null) {
            WelfareResponse afResponse = afResponses.get(0);
            chapterGroupLeft = buildChapterGroup(afResponse, adData.listOptions);
            rewardInfo = afResponse.rewardInfo;
            if (afResponse.adInfos != null && afResponse.adInfos.size() > 0) {
                AdResponse adResponse = afResponse.adInfos.get(0);
                if (adResponse != null && adResponse.items != null && adResponse.items.size() > 0 && adResponse.items.get(0) != null) {
                    isNoAds = adResponse.items.get(0).isNoAds == 1;
                }
            }
        }

        ChapterGroup chapterGroupRight = null;
        RequestInfo requestInfo = null;
        // With at least two responses, a non-empty composeType makes the second response a second
        // ChapterGroup. Without a compose type, the second response can only become a RequestInfo,
        // and only when the first response flagged no ads and carried reward info.
        if (afResponses != null && afResponses.size() >= 2) {
            if (!TextUtils.isEmpty(composeType)) {
                chapterGroupRight = buildChapterGroup(afResponses.get(1), adData.listOptions);
            } else {
                WelfareResponse afResponse = afResponses.get(1);
                if (isNoAds && rewardInfo != null && afResponse != null &&
                        afResponse.adInfos != null && afResponse.adInfos.size() > 0) {
                    AdResponse adResponse = afResponse.adInfos.get(0);
                    if (adResponse != null && adResponse.items != null && adResponse.items.size() > 0) {
                        List<AdInfoItem> items = adResponse.items;
                        String extraValue = adResponse.extraValue;
                        AdApiSession adApiSession = null;
                        AdInfoItem item = items.get(0);
                        // The API-ad session is filled only when the first item of the second
                        // response has content info; otherwise adApiSession stays null.
                        if (item != null && item.getContentInfo() != null) {
                            AdExtra adExtra = item.getContentInfo();
                            adApiSession = new AdApiSession();
                            // The session is given a 2000 ms timeout, and its adSource comes from
                            // the apkSource argument.
                            adApiSession.timeoutMillis = 2000;
                            adApiSession.adSource = apkSource;
                            // One assignment stores the owner on the session and copies the
                            // owner's ownerName into adSearchId. adExtra.owner and adExtra.slot
                            // must be non-null here, because their fields are read without a
                            // check.
                            adApiSession.adSearchId = (adApiSession.adOwner = adExtra.owner).ownerName;
                            AdSlot slot = adExtra.slot;
                            adApiSession.adSlotId = slot.id;
                            adApiSession.adSlotName = slot.name;
                            adApiSession.adSlotType = slot.type;

                            // App info and tracking are optional: without them the session has no
                            // version, name or urls, and extraData keeps the "" set just below.
                            AdAppInfo appInfo = adExtra.appInfo;
                            if (appInfo != null) {
                                adApiSession.appVersion = appInfo.versionName;
                                adApiSession.appName = appInfo.appName;
                            }
                            adApiSession.extraData = "";
                            AdTracking adTracking = adExtra.tracking;
                            if (adTracking != null) {
                                adApiSession.trackUrl = adTracking.monitorUrl;
                                adApiSession.clickUrl = adTracking.clickUrl;
                                adApiSession.showUrl = adTracking.showUrl;
                                adApiSession.extraData = adTracking.extraJson;
                            }
                            // The item's own appInfo, when present, is stored on the session as
                            // the session's appInfo.
                            if (item.appInfo != null) {
                                adApiSession.appInfo = item.appInfo;
                            }
                            adApiSession.extraValue = extraValue;
                            // prepare receives the content info after every field above has been
                            // set; deeplinkCmd is copied from the item afterwards.
                            adApiSession.prepare(adExtra);
                            adApiSession.deeplinkCmd = item.deeplinkCmd;
                        }
                        // A RequestInfo is built whenever the second response has a first
                        // AdResponse with items, even when the session could not be filled; in
                        // that case it carries a null session.
                        requestInfo = new RequestInfo(extraValue, rewardInfo, adApiSession);
                    }
                }
            }
        } else if (afResponses != null) {
            // With fewer than two responses there is no right group, so composeType is cleared and
            // the pair reports no compose type even if the data named one. A null response list
            // keeps composeType as given.
            composeType = null;
        }
        // 竖版视频广告不带奖励信息
        if (chapterGroupLeft != null && chapterGroupLeft.sourceType != null
                && !TextUtils.isEmpty(chapterGroupLeft.sourceType.style)) {
            String adStyle = chapterGroupLeft.sourceType != null ? chapterGroupLeft.sourceType.style : null;
            // For the two vertical video styles, rewardInfo is set to null on the first response
            // object inside adData itself, so later code reading adData.afd sees no reward for it.
            if ("largeVideoVertical".equals(adStyle) || "largeVideoDownloadVertical".equals(adStyle)) {
                if (afResponses != null && afResponses.size() > 0 && afResponses.get(0) != null) {
                    afResponses.get(0).rewardInfo = null;
                }
            }
        }
        return new SectionPair(composeType, chapterGroupLeft, chapterGroupRight, requestInfo);
    }

    public static AdData parseAdData(JSONObject jsonObject) {
        // A null input gives null.
        if (jsonObject == null) {
            return null;
        }
        // Only the first element of "ad_info" is read; a missing or empty array gives null.
        JSONArray afInfoArray = jsonObject.optJSONArray("ad_info");
        if (afInfoArray != null && afInfoArray.length() > 0) {
            JSONObject afData = afInfoArray.optJSONObject(0);
            if (afData != null) {
                AdModel afDataModel = null;
                try {
                    if (!TextUtils.isEmpty(afData.toString())) {
                        // Gson maps the element to AdModel. Any exception from the mapping leaves
                        // the model null, so the method returns null instead of throwing.
                        afDataModel = new Gson().fromJson(afData.toString(), AdModel.class);
                    }
                } catch (Exception e) {
                    afDataModel = null;
                }
                if (afDataModel == null) {
                    return null;
                } else {
                    // adType is 2 when the model reports itself valid and 1 otherwise, while valid
                    // is set to true on every AdData this method returns.
                    boolean isValidData = afDataModel.isValid();
                    AdData adData = new AdData();
                    adData.adType = isValidData ? 2 : 1;
                    AdComposeResponse afDataBundle = null;
                    // The model's data is wrapped in a one-item chain AdComposeResponse,
                    // WelfareResponse, AdResponse, the same nesting buildSectionPair and
                    // buildChapterGroup walk. Without data, afd stays null, and buildSectionPair
                    // then returns null for this AdData.
                    if (afDataModel.data != null) {
                        afDataBundle = new AdComposeResponse();
                        afDataBundle.ads = new ArrayList<>();
                        WelfareResponse afResponse = null;
                        if (afDataModel.data != null) {
                            afResponse = new WelfareResponse();
                            afResponse.adInfos = new ArrayList<>();
                            AdResponse adResponse = AdResponse.fromBean(afDataModel.data);
                            afResponse.adInfos.add(adResponse);
                        }
                        afDataBundle.ads.add(afResponse);
                    }
                    adData.afd = afDataBundle;
                    adData.valid = true;

                    return adData;
                }
            }
        }
        return null;
    }
    // endregion

    // region 设备信息
    public static String getRomName() {
        // Both static fields are overwritten on every call. When Build.DISPLAY contains the fixed
        // marker in upper case, sRomDisplay keeps the display string and sRomName the marker.
        // Otherwise sRomDisplay becomes "unknown" and sRomName the manufacturer in upper case, for
        // example "abc" becomes "ABC".
        if ((sRomDisplay = Build.DISPLAY).toUpperCase().contains("FLYME")) {
            sRomName = "FLYME";
        } else {
            sRomDisplay = "unknown";
            sRomName = Build.MANUFACTURER.toUpperCase();
        }
        return sRomName;
    }
    /**
     * Null until getRomName has run; getRomName rewrites it on each call.
     */
    public static String sRomDisplay;
    /**
     * Null until getRomName has run; it then holds the marker or the upper-case manufacturer.
     */
    public static String sRomName;

    public static String getSystemProperty(String name) {
        // Runs the getprop command for name and returns the first line of its output; if the
        // process writes nothing, readLine returns null. An IOException when starting or reading
        // is logged and gives null, and the finally block closes the reader on every path.
        BufferedReader reader = null;
        try {
            Process process = Runtime.getRuntime().exec("getprop " + name);
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String value = reader.readLine();
            reader.close();
            return value;
        } catch (IOException e) {
            Log.e("Rom", "Unable to read prop " + name, e);
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static boolean isLollipopOrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
    // endregion

    // region Intent/Activity
    /** Opens the login page for the personal (user center) entry of the reader menu. */
    public static void startLoginForPersonal(Context context) {
        com.baidu.searchbox.story.ReaderLoginActivity.startLogin(context, "personal");
    }

    public static void showToast(String text) {
        // Empty or null text shows nothing.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // The toast is built on the app context and its position is set to InstallTimes.MIDDLE
        // before show.
        ToastUtil toast = ToastUtil.makeText(NovelSkinUtils.getAppContext(), text);
        toast.position = InstallTimes.MIDDLE;
        toast.show();
    }

    /** 广告条跟随换肤：收到换肤事件（EmptyHolder）时让监听方刷新，不重新拉取广告；按 owner 登记 */
    public static void addListener(Object owner, final ad.video.jili.bridge.listener.BridgeEventListener listener) {
        // The subscription is registered under owner and the EmptyHolder event type. Every such
        // event calls listener.onRefresh(false). The listener is captured as given, so a null
        // listener fails only when the first event arrives, not here.
        sdk.novel.ad.inner.event.bus.BusManager.subscribe(owner, app.novel.reader.EmptyHolder.class,
                new app.novel.comment.base.callback.BusEventCallback<app.novel.reader.EmptyHolder>() {
                    @Override
                    public void onResult(app.novel.reader.EmptyHolder event) {
                        listener.onRefresh(false);
                    }
                });
    }

    /** 撤掉 owner 登记的事件监听（广告条离开窗口时） */
    public static void track(Object owner) {
        app.core.ui.widget.BusProvider.getInstance().unregister(owner);
    }

    public static void invokeScheme(String scheme) {
        // An empty scheme is ignored. Any exception from SdkRuntime.invokeScheme is logged and
        // swallowed, so callers get no failure signal.
        if (TextUtils.isEmpty(scheme)) {
            return;
        }
        try {
            SdkRuntime.invokeScheme(NovelSkinUtils.getAppContext(), scheme);
        } catch (Exception e) {
            NovelLog.logError(e.toString());
        }
    }

    public static void openObnoVik(String url) {
        // An empty url opens nothing.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            // The activity is started from the application context, which is not an Activity, so
            // FLAG_ACTIVITY_NEW_TASK is added. The url travels in the bdsb_light_start_url extra,
            // and any launch exception is logged.
            Intent intent = new Intent();
            intent.setClass(NovelSkinUtils.getAppContext(), LightBrowserActivity.class);
            intent.putExtra("bdsb_light_start_url", url);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ActivityLauncher.startActivitySafely(NovelSkinUtils.getAppContext(), intent);
        } catch (Exception e) {
            NovelLog.logError(e.toString());
        }
    }

    public static void openAdLandingPage(String url, String name, String icon, String ext) {
        // An empty url opens nothing; the other three arguments may be null.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String adFlag;
        try {
            // adFlag is a JSON text of name, icon, ext and a fixed business "novel". Under
            // JSONObject.put a null value removes its key, so name "A", icon null and ext "x" give
            // {"name":"A","ext":"x","business":"novel"}. A JSON error falls back to an empty
            // adFlag, and the page still opens.
            JSONObject adJson = new JSONObject();
            adJson.put("name", name);
            adJson.put("icon", icon);
            adJson.put("ext", ext);
            adJson.put("business", "novel");
            adFlag = adJson.toString();
        } catch (Exception e) {
            NovelLog.logError(e.toString());
            adFlag = "";
        }
        try {
            // Same launch as openObnoVik, plus the adFlag text and lp_org_type "ad" as extras.
            Intent intent = new Intent();
            intent.setClass(NovelSkinUtils.getAppContext(), LightBrowserActivity.class);
            intent.putExtra("bdsb_light_start_url", url);
            intent.putExtra("adFlag", adFlag);
            intent.putExtra("lp_org_type", "ad");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ActivityLauncher.startActivitySafely(NovelSkinUtils.getAppContext(), intent);
        } catch (Exception e) {
            NovelLog.logError(e.toString());
        }
    }

    public static String getSharedFilePath(Intent intent) {
        // Only an intent whose MIME type is exactly text/plain and that carries a data Uri is
        // resolved; text/html, a missing type or a missing Uri gives null.
        if (intent != null && !TextUtils.isEmpty(intent.getType()) && "text/plain".equals(intent.getType())
                && intent.getData() != null) {
            try {
                // The top activity, not the caller, supplies the content resolver; if there is
                // none, getPathFromUri returns "". Any exception while resolving is logged and
                // gives null.
                return getPathFromUri(NovelShelfUtils.getTopActivity(), intent.getData());
            } catch (Exception e) {
                NovelLog.logError(e.toString());
                return null;
            }
        }
        return null;
    }

    // 将 Uri 解析为本地路径，content 类型查不到路径时复制到应用临时目录
    @SuppressLint("NewApi")
    public static String getPathFromUri(Activity activity, Uri uri) {
        // A null activity or Uri gives "" rather than null.
        if (activity == null || uri == null) {
            return "";
        }
        boolean isDocumentUri = DocumentsContract.isDocumentUri(activity, uri);
        String path = null;
        Uri contentUri = null;
        // Document URIs are resolved by authority: the primary external-storage volume maps
        // straight to a file path, downloads become a query on public_downloads, and media become
        // a query by _id on the matching MediaStore table. Any other authority, or a non-primary
        // external volume, falls through to uri.getPath() at the end.
        if (isDocumentUri) {
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                // Document ids here have the form volume:relative-path, so "primary:Books/a.txt"
                // becomes the external storage directory plus /Books/a.txt. An id without a colon
                // leaves only one element, and split[1] then throws.
                String[] split = DocumentsContract.getDocumentId(uri).split(":");
                if ("primary".equalsIgnoreCase(split[0])) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else {
                if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                    // The download document id is parsed with parseLongSafe, so a non-numeric id
                    // becomes row 0 in the query.
                    String documentId = DocumentsContract.getDocumentId(uri);
                    return queryDataColumn(activity,
                            ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                                    parseLongSafe(documentId)), null, null);
                }
                if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                    String[] split = DocumentsContract.getDocumentId(uri).split(":");
                    // Only image, video and audio map to a table. Any other type leaves contentUri
                    // null, so the query throws inside queryDataColumn, where the exception is
                    // logged and null is returned.
                    String type = split[0];
                    if ("image".equals(type)) {
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    } else if ("video".equals(type)) {
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    } else if ("audio".equals(type)) {
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    }
                    return queryDataColumn(activity, contentUri, "_id=?", new String[]{split[1]});
                }
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            // Plain content URIs first ask the provider for a _data column. Only when that gives
            // nothing is the content copied into a temp folder under the app's external files
            // directory and that copy's path returned.
            String dataPath = queryDataColumn(activity, uri, null, null);
            if (!TextUtils.isEmpty(dataPath)) {
                return dataPath;
            }
            String uriPath = uri.getPath();
            int lastIndexOf;
            String fileName;
            // The file name is everything after the last '/': /document/report.txt gives
            // report.txt. A path ending in '/' gives an empty name, so nothing is copied and null
            // is returned.
            if (uriPath != null && (lastIndexOf = uriPath.lastIndexOf('/')) != -1) {
                fileName = uriPath.substring(lastIndexOf + 1);
            } else {
                fileName = null;
            }
            if (!TextUtils.isEmpty(fileName)) {
                String tempDir = null;
                try {
                    // getExternalFilesDir returns null when external storage is unavailable; the
                    // resulting exception is caught and logged, tempDir stays null, and no copy is
                    // attempted.
                    tempDir = NovelSkinUtils.getAppContext().getExternalFilesDir("com.baidu.searchbox.novel").getPath()
                            + File.separator + "temp";
                    File dir = new File(tempDir);
                    if (!dir.exists() || !dir.isDirectory()) {
                        dir.mkdirs();
                    }
                } catch (Exception e) {
                    NovelLog.logError(e.toString());
                }
                if (!TextUtils.isEmpty(tempDir)) {
                    File file = new File(StringConcat.buildString(StringConcat.newBuilder(tempDir),
                            File.separator, fileName));
                    // The target's canonical path must lie inside the temp folder. A name such as
                    // ".." resolves to the folder's parent, so null is returned before anything is
                    // written.
                    if (!isInsideDir(new File(tempDir), file)) {
                        return path;
                    }
                    try {
                        // If opening or copying fails, the error is logged but the path below is
                        // still returned, so a caller can receive the path of a missing or partly
                        // written file.
                        InputStream input = activity.getContentResolver().openInputStream(uri);
                        if (input != null) {
                            FileOutputStream output = new FileOutputStream(file);
                            copyStream(input, output);
                            input.close();
                            output.close();
                        }
                    } catch (Exception e) {
                        NovelLog.logError(e.toString());
                    }
                    path = file.getAbsolutePath();
                }
            }
            return path;
        }
        // Any other scheme, such as file, is answered with the Uri's path component.
        return uri.getPath();
    }

    private static boolean isInsideDir(File dir, File file) {
        try {
            // Canonical paths resolve ".." segments and symbolic links before the test. The
            // separator added to dirPath keeps a sibling such as /a/temp2/x from matching the
            // folder /a/temp, and the folder itself does not count as inside. An I/O error while
            // resolving counts as outside.
            String dirPath = dir.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            return filePath.startsWith(dirPath + File.separator);
        } catch (IOException e) {
            NovelLog.logError(e.toString());
            return false;
        }
    }

    public static String queryDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        // Only the _data column is requested. The first row's value is returned, and null is
        // returned when the cursor is null or empty, the column is missing, or the query throws.
        // The cursor is closed in finally on every path, including the early return.
        String[] projection = {"_data"};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow("_data"));
            }
        } catch (Exception e) {
            NovelLog.logError(e.toString());
        } finally {
            NovelShelfUtils.closeCursor(cursor);
        }
        return null;
    }

    public static void copyStream(InputStream input, OutputStream output) {
        // Copies in 2048-byte chunks until read returns -1, then flushes. A read or write
        // IOException ends the copy and is printed, not rethrown.
        byte[] buffer = new byte[2048];
        BufferedInputStream in = new BufferedInputStream(input, 2048);
        BufferedOutputStream out = new BufferedOutputStream(output, 2048);
        try {
            int read;
            while ((read = in.read(buffer, 0, 2048)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing the buffered wrappers also closes the streams the caller passed in, so
            // callers must not use them after this returns.
            try {
                out.close();
            } catch (IOException e) {
                e.getMessage();
            }
            try {
                in.close();
            } catch (IOException e) {
                e.getMessage();
            }
        }
    }
    // endregion

    // region 书架同步
    public static void syncBookShelf(BookChapterPage page, boolean isLoadMore) {
        // A null page does nothing. The merge with the server shelf runs only for a signed-in uid,
        // while the preset step for recent chapters and the update-tip step below run for every
        // page, signed in or not.
        if (page == null) return;
        if (!TextUtils.isEmpty(getUid())) {
            // A load-more page pushes its chapters through syncShelfChanges when it has any. A
            // first page merges its items, deletes the ids listed in its tags and compares shelf
            // counts.
            if (isLoadMore) {
                List<OnlineBookInfo> data = page.chapters;
                if (data == null || data.isEmpty()) {
                    // do nothing
                } else {
                    BookShelfSync.syncShelfChanges(page.chapters);
                }
            } else {
                BookShelfSync.mergeShelfItems(page.chapters);
                List<String> tags = page.tags;
                if (tags != null && !tags.isEmpty()) {
                    BookShelfSync.deleteByIds(page.tags);
                }
                int oldShelfCount = ShelfTipManager.getInstance().countNewBooks();
                int newShelfCount = parseIntSafe(page.totalCount);
                // oldShelfCount comes from ShelfTipManager.countNewBooks and newShelfCount from
                // the page's totalCount text, which is 0 when that text is not a number. With
                // local 5, server 7 and no pending shelf request, a tuodi show event is reported
                // and the cached shelf entry is overwritten with "". A local count of 0 never
                // triggers this.
                if (oldShelfCount != 0 && oldShelfCount != newShelfCount
                        && !BookShelfSync.hasPendingRequests()) {
                    NovelShelfUtils.reportUserEvent(
                            "novel",
                            "show",
                            "shelf",
                            "tuodi",
                            null,
                            null,
                            null);
                    PrefsManager.getPrefs("NOVEL_SP_BOOK_SHELF").putString(NovelShelfUtils.getShelfCacheKey(), "");
                }
            }
        }
        List<OnlineBookInfo> chapters = page.recentChapters;
        if (chapters != null && chapters.size() > 0) {
            // localBooks is loaded from the download records once, before the loop, so two recent
            // entries with the same new gid are both saved as presets.
            ArrayList<OnlineBookInfo> localBooks = new ArrayList<>(app.searchbox.download.SearchBoxDownloadDao.getInstance().loadAll().values());
            for (OnlineBookInfo bookInfo : page.recentChapters) {
                boolean found = false;
                if (localBooks.size() > 0) {
                    Iterator<OnlineBookInfo> iterator = localBooks.iterator();
                    while (iterator.hasNext()) {
                        if (iterator.next().gid == bookInfo.gid) {
                            found = true;
                            break;
                        }
                    }
                }
                List<String> ids = new ArrayList<>();
                // A book not held locally is marked as recommended in ShelfTipManager, saved with
                // shelfFlag 1 without notification flag, and NovelPrefs records that a preset
                // novel exists.
                if (!found) {
                    RecommendBookManager.getInstance().ensureLoaded();
                    ShelfTipManager.getInstance().setRecommendState(bookInfo.gid, true);
                    ids.add(String.valueOf(bookInfo.gid));
                    bookInfo.shelfFlag = 1;
                    BookShelfManager.getInstance(NovelSkinUtils.getAppContext()).saveBook(bookInfo, false);
                    NovelPrefs.markHasPresetNovel();
                }
                // addRecommendBooks is called once per recent chapter: with an empty list for a
                // book already held, with that single gid otherwise.
                RecommendBookManager.getInstance().addRecommendBooks(ids);
            }
        }
        // The refresh time is saved after the shelf and preset steps, whether or not either step
        // changed anything.
        RefreshTimeStore.getInstance(NovelSkinUtils.getAppContext()).saveRefreshTime();
        for (int index = 0; page.chapters != null && index < page.chapters.size(); index++) {
            long bookId = page.chapters.get(index).gid;
            List<OnlineBookInfo> items = page.chapters;
            if (items != null) {
                OnlineBookInfo bookInfo = items.get(index);
                try {
                    // The alert key combines the gid with readBytes. A tip is added, and
                    // chapterCount set to 1, only when no alert exists for that exact key and
                    // readBytes is positive, so the same book with a new readBytes value can be
                    // tipped again. An exception for one book is printed and the loop moves on to
                    // the next.
                    String alertKey = NovelPrefs.buildCacheKey(bookId + "", bookInfo.readBytes + "");
                    if (!NewTipAlertDatabase.getInstance().hasTipAlert(alertKey)) {
                        if (bookInfo.readBytes > 0) {
                            ShelfTipManager.getInstance().addUpdateTip(bookInfo);
                            bookInfo.chapterCount = 1;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
    // endregion

    // region 默认工具方法
    public static String getEncodeTtsConfig() {
        // Returns the JSON array of TTS voices stored under key_encode_reader_tts_config in
        // NOVEL_SP_TTS. The built-in array is used when the key is absent or the preferences
        // object is null. Each entry carries display names, an online_id, a model_name and two
        // ubc_source values under ext.
        SharedPreferences preferences = PrefsManager.getPrefs("NOVEL_SP_TTS").preferences;
        return preferences != null
                ? preferences.getString("key_encode_reader_tts_config",
                "[\n    {\n        \"display_name\": \"\u7cbe\u54c1\u7537\u58f0\",\n        \"display_name_off\": \"\u7cbe\u54c1\u7537\u58f0\",\n        \"online_id\": 4003,\n        \"model_name\": \"yyjw\",\n        \"ext\": {\n            \"ubc_source_online\": \"on_select_man\",\n            \"ubc_source_offline\": \"off_select_man\"\n        }\n    },\n    {\n        \"display_name\": \"\u751c\u7f8e\u5973\u58f0\",\n        \"display_name_off\": \"\u751c\u7f8e\u5973\u58f0\",\n        \"online_id\": 4100,\n        \"model_name\": \"gezi\",\n        \"ext\": {\n            \"ubc_source_online\": \"on_sweet_woman\",\n            \"ubc_source_offline\": \"off_sweet_woman\"\n        }\n    },\n    {\n        \"display_name\": \"\u6807\u51c6\u7537\u58f0\",\n        \"display_name_off\": \"\u6807\u51c6\u7537\u58f0\",\n        \"online_id\": 4121,\n        \"model_name\": \"junhao\",\n        \"ext\": {\n            \"ubc_source_online\": \"on_standard_man\",\n            \"ubc_source_offline\": \"off_standard_man\"\n        }\n    },\n    {\n        \"display_name\": \"\u6807\u51c6\u5973\u58f0\",\n        \"display_name_off\": \"\u6807\u51c6\u5973\u58f0\",\n        \"online_id\": 4118,\n        \"model_name\": \"duxiaolu\",\n        \"ext\": {\n            \"ubc_source_online\": \"on_standard_woman\",\n            \"ubc_source_offline\": \"off_standard_woman\"\n        }\n    }\n]")
                : "[\n    {\n        \"display_name\": \"\u7cbe\u54c1\u7537\u58f0\",\n        \"display_name_off\": \"\u7cbe\u54c1\u7537\u58f0\",\n        \"online_id\": 4003,\n        \"model_name\": \"yyjw\",\n        \"ext\": {\n            \"ubc_source_online\": \"on_select_man\",\n            \"ubc_source_offline\": \"off_select_man\"\n        }\n    },\n    {\n        \"display_name\": \"\u751c\u7f8e\u5973\u58f0\",\n        \"display_name_off\": \"\u751c\u7f8e\u5973\u58f0\",\n        \"online_id\": 4100,\n        \"model_name\": \"gezi\",\n        \"ext\": {\n            \"ubc_source_online\": \"on_sweet_woman\",\n            \"ubc_source_offline\": \"off_sweet_woman\"\n        }\n    },\n    {\n        \"display_name\": \"\u6807\u51c6\u7537\u58f0\",\n        \"display_name_off\": \"\u6807\u51c6\u7537\u58f0\",\n        \"online_id\": 4121,\n        \"model_name\": \"junhao\",\n        \"ext\": {\n            \"ubc_source_online\": \"on_standard_man\",\n            \"ubc_source_offline\": \"off_standard_man\"\n        }\n    },\n    {\n        \"display_name\": \"\u6807\u51c6\u5973\u58f0\",\n        \"display_name_off\": \"\u6807\u51c6\u5973\u58f0\",\n        \"online_id\": 4118,\n        \"model_name\": \"duxiaolu\",\n        \"ext\": {\n            \"ubc_source_online\": \"on_standard_woman\",\n            \"ubc_source_offline\": \"off_standard_woman\"\n        }\n    }\n]";
    }

    public static String getLegalTtsConfig() {
        // Same lookup for key_legal_reader_tts_config. Its built-in default differs from the
        // encode one in the third voice, which has another online_id, other display and ubc_source
        // values, and use_multi_split 1 in ext.
        SharedPreferences preferences = PrefsManager.getPrefs("NOVEL_SP_TTS").preferences;
        return preferences != null
                ? preferences.getString("key_legal_reader_tts_config",
                "[\n    {\n        \"display_name\": \"\u7cbe\u54c1\u7537\u58f0\",\n        \"display_name_off\": \"\u7cbe\u54c1\u7537\u58f0\",\n        \"online_id\": 4003,\n        \"model_name\": \"yyjw\",\n        \"ext\": {\n            \"ubc_source_online\": \"on_select_man\",\n            \"ubc_source_offline\": \"off_select_man\"\n        }\n    },\n    {\n        \"display_name\": \"\u751c\u7f8e\u5973\u58f0\",\n        \"display_name_off\": \"\u751c\u7f8e\u5973\u58f0\",\n        \"online_id\": 4100,\n        \"model_name\": \"gezi\",\n        \"ext\": {\n            \"ubc_source_online\": \"on_sweet_woman\",\n            \"ubc_source_offline\": \"off_sweet_woman\"\n        }\n    },\n    {\n        \"display_name\": \"\u60c5\u611f\u7537\u58f0\",\n        \"display_name_off\": \"\u6807\u51c6\u7537\u58f0\",\n        \"online_id\": 6121,\n        \"model_name\": \"junhao\",\n        \"ext\": {\n            \"ubc_source_online\": \"on_qinggan_man\",\n            \"ubc_source_offline\": \"off_qinggan_man\",\n            \"use_multi_split\": 1\n        }\n    },\n    {\n        \"display_name\": \"\u6807\u51c6\u5973\u58f0\",\n        \"display_name_off\": \"\u6807\u51c6\u5973\u58f0\",\n        \"online_id\": 4118,\n        \"model_name\": \"duxiaolu\",\n        \"ext\": {\n            \"ubc_source_online\": \"on_standard_woman\",\n            \"ubc_source_offline\": \"off_standard_woman\"\n        }\n    }\n]")
                : "[\n    {\n        \"display_name\": \"\u7cbe\u54c1\u7537\u58f0\",\n        \"display_name_off\": \"\u7cbe\u54c1\u7537\u58f0\",\n        \"online_id\": 4003,\n        \"model_name\": \"yyjw\",\n        \"ext\": {\n            \"ubc_source_online\": \"on_select_man\",\n            \"ubc_source_offline\": \"off_select_man\"\n        }\n    },\n    {\n        \"display_name\": \"\u751c\u7f8e\u5973\u58f0\",\n        \"display_name_off\": \"\u751c\u7f8e\u5973\u58f0\",\n        \"online_id\": 4100,\n        \"model_name\": \"gezi\",\n        \"ext\": {\n            \"ubc_source_online\": \"on_sweet_woman\",\n            \"ubc_source_offline\": \"off_sweet_woman\"\n        }\n    },\n    {\n        \"display_name\": \"\u60c5\u611f\u7537\u58f0\",\n        \"display_name_off\": \"\u6807\u51c6\u7537\u58f0\",\n        \"online_id\": 6121,\n        \"model_name\": \"junhao\",\n        \"ext\": {\n            \"ubc_source_online\": \"on_qinggan_man\",\n            \"ubc_source_offline\": \"off_qinggan_man\",\n            \"use_multi_split\": 1\n        }\n    },\n    {\n        \"display_name\": \"\u6807\u51c6\u5973\u58f0\",\n        \"display_name_off\": \"\u6807\u51c6\u5973\u58f0\",\n        \"online_id\": 4118,\n        \"model_name\": \"duxiaolu\",\n        \"ext\": {\n            \"ubc_source_online\": \"on_standard_woman\",\n            \"ubc_source_offline\": \"off_standard_woman\"\n        }\n    }\n]";
    }

    public static BookRecord getBookData(String key) {
        // All book records share one JSON object text stored under key_book_data. key picks one
        // member, whose string value is itself JSON that Gson maps to a BookRecord.
        SharedPreferences preferences = PrefsManager.getPrefs("NOVEL_SP_BOOK_DATA").preferences;
        String bookDataJson = "";
        if (preferences != null) {
            bookDataJson = preferences.getString("key_book_data", "");
        }
        boolean empty = TextUtils.isEmpty(bookDataJson);
        BookRecord bookRecord = null;
        // Missing preferences, an empty store, an absent key, malformed outer JSON or a Gson
        // failure each end in null.
        if (empty) {
            return null;
        }
        try {
            String value = new JSONObject(bookDataJson).optString(key);
            if (!TextUtils.isEmpty(value)) {
                try {
                    bookRecord = new Gson().fromJson(value, BookRecord.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return bookRecord;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Drawable getDrawableByName(String name) {
        // Maps a fixed set of resource names to night-aware drawables; an empty or unknown name
        // gives null. Most cases return the drawable resource of the same name through
        // getThemeDrawable.
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        switch (name) {
            case "bdreader_chapter_list_group_item_indicator_expand":
                return getThemeDrawable(R.drawable.bdreader_chapter_list_group_item_indicator_expand);
            case "bdreader_chapter_list_group_item_indicator_normal":
                return getThemeDrawable(R.drawable.bdreader_chapter_list_group_item_indicator_normal);
            case "bdreader_seekbar_thumb":
                return getThemeDrawable(R.drawable.bdreader_seekbar_thumb);
            case "bdreader_menu_item_bgcolor_default":
                return getThemeDrawable(R.drawable.bdreader_menu_item_bgcolor_default);
            case "bdreader_menu_item_bgcolor_green":
                return getThemeDrawable(R.drawable.bdreader_menu_item_bgcolor_green);
            case "bdreader_menu_item_bgcolor_yellow":
                return getThemeDrawable(R.drawable.bdreader_menu_item_bgcolor_yellow);
            case "bdreader_menu_item_bgcolor_pink":
                return getThemeDrawable(R.drawable.bdreader_menu_item_bgcolor_pink);
            case "bdreader_menu_item_bgcolor_gray":
                return getThemeDrawable(R.drawable.bdreader_menu_item_bgcolor_gray);
            case "bdreader_menu_item_bgcolor_brown":
                return getThemeDrawable(R.drawable.bdreader_menu_item_bgcolor_brown);
            case "bdreader_chapter_toast_bgcolor": {
                // This case and the next cast to GradientDrawable and recolor the fill with theme
                // color GC24 or GC19, so the resource must be a shape drawable. Because the color
                // comes from getThemeColor, the fill follows night mode even when the shape has no
                // _n variant.
                GradientDrawable drawable = (GradientDrawable) getThemeDrawable(R.drawable.bdreader_chapter_toast_bgcolor);
                drawable.setColor(getThemeColor(R.color.GC24));
                return drawable;
            }
            case "bdreader_menu_background": {
                GradientDrawable drawable = (GradientDrawable) getThemeDrawable(R.drawable.bdreader_menu_background);
                drawable.setColor(getThemeColor(R.color.GC19));
                return drawable;
            }
            case "bdreader_chapter_detail_skip_icon":
                return getThemeDrawable(R.drawable.bdreader_chapter_detail_skip_icon);
            case "novel_chapter_sort_icon":
                return getThemeDrawable(R.drawable.novel_chapter_sort_icon);
            case "novel_chapter_sort_inverse_icon":
                return getThemeDrawable(R.drawable.novel_chapter_sort_inverse_icon);
            case "novel_chapter_sort_n":
                return getThemeDrawable(R.drawable.novel_chapter_sort_n);
            case "novel_chapter_sort_inverse":
                return getThemeDrawable(R.drawable.novel_chapter_sort_inverse);
            case "bdreader_chapter_tab_indicator_bg":
                return getThemeDrawable(R.drawable.bdreader_chapter_tab_indicator_bg);
            case "bdreader_bookmark_add_null":
                return getThemeDrawable(R.drawable.bdreader_bookmark_add_null);
            case "bdreader_bookmark_remove":
                return getThemeDrawable(R.drawable.bdreader_bookmark_remove);
            case "bdreader_bookmark_add":
                return getThemeDrawable(R.drawable.bdreader_bookmark_add);
            case "bdreader_actionbar_comment_icon":
                return getThemeDrawable(R.drawable.bdreader_actionbar_comment_icon);
            case "bdreader_actionbar_detail":
                return getThemeDrawable(R.drawable.bdreader_actionbar_detail);
            case "bdreader_switch_button_turn_on":
                return getThemeDrawable(R.drawable.bdreader_switch_button_turn_on);
            case "bdreader_switch_button_turn_off":
                return getThemeDrawable(R.drawable.bdreader_switch_button_turn_off);
            case "novel_download_chapter_all_downloaded_icon":
                return getThemeDrawable(R.drawable.novel_download_chapter_all_downloaded_icon);
            case "novel_download_chapter_have_select_vip_chapter":
                return getThemeDrawable(R.drawable.novel_download_chapter_have_select_vip_chapter);
            case "bdreader_actionbar_danmu_close":
                return getThemeDrawable(R.drawable.bdreader_actionbar_danmu_close);
            case "bdreader_actionbar_danmu_open":
                return getThemeDrawable(R.drawable.bdreader_actionbar_danmu_open);
            case "bdreader_menu_auto_paging_disable":
                return getThemeDrawable(R.drawable.bdreader_menu_auto_paging_disable);
            case "novel_voice_play_entrance_guide":
                return getThemeDrawable(R.drawable.novel_voice_play_entrance_guide);
            case "novel_tts_tone_background":
                return getThemeDrawable(R.drawable.novel_tts_tone_background);
            case "novel_tts_tone_background_night_select":
                return getThemeDrawable(R.drawable.novel_tts_tone_background_night_select);
            case "novel_tts_tone_background_night_unselect":
                return getThemeDrawable(R.drawable.novel_tts_tone_background_night_unselect);
            case "bdreader_bookmark_add_top":
                return getThemeDrawable(R.drawable.bdreader_bookmark_add_top);
            case "bdreader_bookmark_remove_top":
                return getThemeDrawable(R.drawable.bdreader_bookmark_remove_top);
            default:
                return null;
        }
    }
    // endregion
    // region 调用方使用的名称
    // Callers across the novel packages reach the members above under these names.
    public static int getColor(int colorId) {
        // Same themed color lookup as getThemeColor, including the result 0 for id 0.
        return getThemeColor(colorId);
    }

    public static int toBookInfo(int colorId) {
        return getThemeColor(colorId);
    }

    public static int resolveColor(int colorId) {
        return getThemeColor(colorId);
    }

    public static int loadColor(int colorId) {
        return getThemeColor(colorId);
    }

    public static int getColorValue(int colorId) {
        return getThemeColor(colorId);
    }

    public static ColorStateList getColorStateList(int colorId) {
        return getThemeColorList(colorId);
    }

    public static Drawable getDrawable(int drawableId) {
        return getThemeDrawable(drawableId);
    }

    public static Drawable loadDrawable(int drawableId) {
        return getThemeDrawable(drawableId);
    }

    public static Drawable getNovelDrawable(String name) {
        return getDrawableByName(name);
    }

    public static Drawable cacheDrawable(Drawable drawable) {
        return applyNightFilter(drawable);
    }

    public static boolean isNightMode() {
        return AdStateHolder.ServiceRegistry.isNightMode();
    }

    public static boolean isDefaultDarkTheme() {
        // Reports the night flag itself, so it is true exactly when isNightMode is.
        return AdStateHolder.ServiceRegistry.isNightMode();
    }

    public static void startAnimation(View view, int start, int end, int duration) {
        animateAlpha(view, start, end, duration);
    }

    public static void animateView(View view, int startColor, int endColor, int duration,
                                   AnimationStateCallback callback) {
        animateColor(view, startColor, endColor, duration, callback);
    }

    public static void startDownload(View view, int startColor, int endColor, int duration,
                                     AnimationStateCallback callback) {
        animateColor(view, startColor, endColor, duration, callback);
    }

    public static void showMidToast(String text) {
        showToast(text);
    }

    public static void openDeeplink(String scheme) {
        invokeScheme(scheme);
    }

    public static void openScheme(String scheme) {
        invokeScheme(scheme);
    }

    public static void openLanding(String url, String name, String icon, String ext) {
        openAdLandingPage(url, name, icon, ext);
    }

    // An http(s) address opens in the novel web page, anything else is handed on as a scheme.
    public static void openUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            openObnoVik(url);
        } else {
            invokeScheme(url);
        }
    }

    public static void openUrl(Context context, String url) {
        // context is not passed on; the opened page always starts from the app context.
        openUrl(url);
    }

    public static void openBrowser(Context context, String url) {
        // Same behavior as openUrl(String); context is not passed on.
        openUrl(url);
    }

    public static void openBrowserUrl(String scheme) {
        invokeScheme(scheme);
    }

    public static void openWebUrl(String url) {
        openObnoVik(url);
    }

    public static void openFromCardBottomAdUrl(String url) {
        openUrl(url);
    }

    public static void startDownload(String url) {
        openUrl(url);
    }

    public static ListOptions parseListOptions(JSONObject switchJson) {
        return parseSwitchConfig(switchJson);
    }

    public static void setHintVisible(BookChapterPage page, boolean isLoadMore) {
        syncBookShelf(page, isLoadMore);
    }

    public static String getEncodeReaderTtsConfig() {
        return getEncodeTtsConfig();
    }

    public static String getLegalReaderTtsConfig() {
        return getLegalTtsConfig();
    }

    public static String sRomVersion;

    public static String getDefaultRomName() {
        return getRomName();
    }

    // Java callers reach the color lookup through Companion, as from Kotlin.
    public static final class Companion {
        public static int getColor(int colorId) {
            return getThemeColor(colorId);
        }
    }
    // endregion
    // region 数值与文本
    public static final String TAG = "NovelUtils";

    // A blank or malformed number gives 0; parseNumber alone lets NumberFormatException through.
    public static long parseLong(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0L;
        }
        try {
            // Surrounding whitespace is trimmed first, so " 42 " gives 42. "4.2", "abc" and
            // numbers outside the long range all give 0.
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public static long parseLongSafe(String value) {
        return parseLong(value);
    }

    public static long parseLongSafely(String value) {
        return parseLong(value);
    }

    public static long parseLongId(String value) {
        return parseLong(value);
    }

    public static long parseId(String value) {
        return parseLong(value);
    }

    public static long parseGid(String value) {
        return parseLong(value);
    }

    /**
     * The "buy first" dialog of a paid feature (e.g. source "offline" for book gid): shows the message
     * of messageResId; its button closes the asking activity, which stays unpaid.
     */
    public static void showPayDialog(final android.app.Activity activity, int messageResId, String gid, String cid, String source) {
        // A null or finishing activity returns before any dialog is built. The dialog is built as
        // not cancelable, and its single button finishes the activity that asked.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        com.baidu.android.ext.widget.dialog.BdDialog.DialogBuilder builder =
                new com.baidu.android.ext.widget.dialog.BdDialog.DialogBuilder()
                        .setMessage(activity.getString(messageResId))
                        .setCancelable(false);
        builder.addButton(new com.baidu.android.ext.widget.dialog.BdDialog.ButtonInfo("知道了",
                new com.baidu.android.ext.widget.dialog.BdDialog.ButtonClickListener() {
                    @Override
                    public void onClick(android.view.View view) {
                        activity.finish();
                    }
                }));
        builder.show();
    }

    /** The gid of the book whose download was asked for last; null until one is recorded. */
    public static String lastDownloadGid;

    /** Keeps gid as the last asked-for download; an empty gid keeps the previous one. */
    public static void recordGid(String gid) {
        // A null or empty gid keeps the previously recorded one.
        if (gid != null && gid.length() > 0) {
            lastDownloadGid = gid;
        }
    }

    public static long parseBookId(String value) {
        return parseLong(value);
    }

    public static long toLong(String value) {
        return parseLong(value);
    }

    public static long toBookId(String value) {
        return parseLong(value);
    }

    public static long getBookId(String value) {
        return parseLong(value);
    }

    /**
     * Refreshes the shelf's state: the download table is marked changed and the shelf items are
     * read again from it in the background, so the shelf shows the books as last read.
     */
    public static void refreshShelfState(final Context context) {
        // The dirty flag is set on the calling thread. The shelf items are then refreshed by a
        // task queued on NovelShelfUtils's default executor under the name refreshShelfState.
        app.searchbox.download.SearchBoxDownloadDao.getInstance().dirty = true;
        NovelShelfUtils.executeDefault(new Runnable() {
            @Override
            public void run() {
                ShelfTipManager.getInstance().refreshShelfItems(context);
            }
        }, "refreshShelfState", 1);
    }

    /**
     * Drops the cached catalog of the book the reader is about to open (ReaderManager's current
     * book), so the reader loads its catalog again instead of showing a stale one.
     */
    public static void refreshCatalog() {
        app.reader.bridge.BookInfo current = app.novel.reader.ReaderManager.getInstance().mCurrentBook;
        // With no current book there is nothing to drop.
        if (current == null) {
            return;
        }
        // The book id text is parsed leniently, so an empty or non-numeric id gives 0 and nothing
        // is removed from the catalog cache.
        long gid = parseLong(current.bookId);
        if (gid > 0) {
            app.reader.cache.ReaderDataHolder.repository.catalogCache.remove(gid);
        }
    }

    public static long getBookIdLong(String value) {
        return parseLong(value);
    }

    public static long parseTimestamp(String value) {
        return parseLong(value);
    }

    public static long parseTime(String value) {
        return parseLong(value);
    }

    public static long parseNumber(String value) throws NumberFormatException {
        // Unlike parseLong, there is no trimming and no fallback: " 1", "" and null all throw
        // NumberFormatException.
        return Long.parseLong(value);
    }

    public static int parseIntSafe(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            // Same rules as parseLong, but within the int range: "2147483648" is one past
            // Integer.MAX_VALUE and gives 0.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static float parseFloatSafe(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0f;
        }
        try {
            // Trimmed text is parsed as a float, so "1.5" gives 1.5. Empty or malformed text gives
            // 0, while Float.parseFloat also accepts forms such as "NaN" and "1e3".
            return Float.parseFloat(value.trim());
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    // The first run of digits in the text, as seconds: "限时免费 3600 秒" gives 3600; none gives 0.
    public static int parseDurationSeconds(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        // Only the first run of digits counts, so "3h20m" gives 3. A run too long for an int falls
        // back to 0 through parseIntSafe.
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("\\d+").matcher(text);
        return matcher.find() ? parseIntSafe(matcher.group()) : 0;
    }

    // The string value of key in a JSON object text; "" when the text or the key is missing.
    public static String getJsonString(String json, String key) {
        if (TextUtils.isEmpty(json) || TextUtils.isEmpty(key)) {
            return "";
        }
        try {
            // A text that is not a JSON object makes the constructor throw, which gives "". A key
            // mapped to a number or an object comes back in its string form.
            return new JSONObject(json).optString(key);
        } catch (Exception e) {
            return "";
        }
    }

    // The value of name in a query string such as "gid=1&cid=2"; "" when absent.
    public static String getParamValue(String params, String name) {
        if (TextUtils.isEmpty(params) || TextUtils.isEmpty(name)) {
            return "";
        }
        String query = params.indexOf('?') >= 0 ? params.substring(params.indexOf('?') + 1) : params;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && name.equals(pair.substring(0, eq))) {
                return Uri.decode(pair.substring(eq + 1));
            }
        }
        return "";
    }

    public static String toText(String text) {
        // Null becomes ""; any other text is returned as is.
        return text == null ? "" : text;
    }

    // Reader text: line breaks unified to \n, each paragraph trimmed, empty lines dropped.
    public static String normalizeText(String content) {
        // Empty or null content is returned unchanged.
        if (TextUtils.isEmpty(content)) {
            return content;
        }
        // "\r\n" and a lone "\r" both become "\n" before the split, so files from any platform
        // break into the same lines.
        String[] lines = content.replace("\r\n", "\n").replace('\r', '\n').split("\n");
        StringBuilder builder = new StringBuilder();
        for (String line : lines) {
            String trimmed = line.replace('\u3000', ' ').trim();
            if (trimmed.length() == 0) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append('\n');
            }
            builder.append(trimmed);
        }
        return builder.toString();
    }

    public static String concat(String first, String second) {
        // Java string concatenation turns a null part into the text "null".
        return first + second;
    }

    public static String toCidKey(String cid) {
        return TextUtils.isEmpty(cid) ? "" : cid.trim();
    }
    // endregion

    // region 设备与页面
    public static boolean isPortrait() {
        Context context = NovelSkinUtils.getAppContext();
        // Only landscape counts as not portrait, so an undefined orientation or a null app context
        // both report portrait.
        return context == null || context.getResources().getConfiguration().orientation
                != android.content.res.Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isTablet() {
        Context context = NovelSkinUtils.getAppContext();
        // The size class is masked out of screenLayout; large and xlarge count as tablet, small
        // and normal do not. A null context gives false.
        return context != null && (context.getResources().getConfiguration().screenLayout
                & android.content.res.Configuration.SCREENLAYOUT_SIZE_MASK)
                >= android.content.res.Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isNetworkAvailable() {
        Context context = NovelSkinUtils.getAppContext();
        if (context == null) {
            return false;
        }
        android.net.ConnectivityManager manager = (android.net.ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only the active network is checked, and it must be connected, not merely available. A
        // missing service or no active network gives false.
        android.net.NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isActivityDead(Activity activity) {
        // isDestroyed exists only from API 17, so below that only isFinishing decides. A null
        // activity counts as dead.
        return activity == null || activity.isFinishing()
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed());
    }

    public static void startActivity(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        // A null context falls back to the app context. Any starter that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, which is added to the caller's own intent object.
        Context start = context != null ? context : NovelSkinUtils.getAppContext();
        if (!(start instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ActivityLauncher.startActivitySafely(start, intent);
    }
    // endregion

    // region 账号与应答状态
    // The novel user is the host app's signed-in user; "" before sign-in.
    public static String getUid() {
        String uid = com.hz.wzsdk.common.utils.WZParameterUtils.getUId();
        // Null from the host SDK becomes "", so callers test sign-in with TextUtils.isEmpty, as
        // syncBookShelf does.
        return uid == null ? "" : uid;
    }

    public static String getCurrentUid() {
        return getUid();
    }

    public static String getUserId() {
        return getUid();
    }

    public static String getCurrentUserId() {
        return getUid();
    }

    // The reader's prefs treat "anonymous" as signed out (NovelPrefs.saveUid, setCloudSyncFlag).
    public static String getLoginUid() {
        String uid = getUid();
        return TextUtils.isEmpty(uid) ? "anonymous" : uid;
    }

    public static String getUserKey() {
        return getUid();
    }

    public static String currentUserKey() {
        return getUid();
    }

    // Token, trace log and flag of the latest novel response (kept by WelfareTask).
    public static String userToken;
    public static String traceLog;
    public static String catalogId;

    public static String getLoginToken() {
        // A token not yet set reads as "".
        return userToken == null ? "" : userToken;
    }

    public static String getSessionToken() {
        return getLoginToken();
    }

    public static String getTraceLog() {
        // A trace log not yet set reads as "".
        return traceLog == null ? "" : traceLog;
    }

    public static String buildSearchKey() {
        return getTraceLog();
    }

    // The comment nickname.
    public static String getUserName(Context context) {
        Context c = context != null ? context : NovelSkinUtils.getAppContext();
        // The nickname lives in the context's default shared preferences, not in the reader's
        // novel_reader_state file; "" until one is saved.
        return android.preference.PreferenceManager.getDefaultSharedPreferences(c)
                .getString("key_novel_user_name", "");
    }

    public static void saveUserName(Context context, String name) {
        Context c = context != null ? context : NovelSkinUtils.getAppContext();
        // Kept where the reader's comment menu reads it (default prefs, "key_novel_user_name").
        android.preference.PreferenceManager.getDefaultSharedPreferences(c).edit()
                .putString("key_novel_user_name", name).apply();
    }
    // endregion

    // region 听书奖励视频
    // Set before the role dialog or the reward video opens, read and cleared by its presenter.
    public static app.reader.callback.ProgressListener pendingVideoTask;
    public static app.reader.callback.ProgressListener setPlayerTask;
    /**
     * -1 means no pending index; onReaderExit restores this value.
     */
    public static int pendingVideoIndex = -1;
    public static int pageType;
    public static int videoShowFlag;
    // endregion
    // region 网页与统计
    // A call of the page's JS function name with the flag, run by evaluateJavascript or loadUrl.
    public static String buildJsResult(String function, boolean flag) {
        // The flag is written as true or false, so ("onPay", true) gives "javascript:onPay(true)".
        return "javascript:" + function + "(" + flag + ")";
    }

    /**
     * 购买页的 "data"：与章节购买请求同样的 JSON（gid、cid、source、type、chapter_info、autobuy，
     * 外加 isajax 与 format）。空值照样带上。
     */
    public static String buildPayData(String gid, String cid, String source, String type, String chapterInfo,
            String autoBuy) {
        // isajax is always the number 1 and format the text json. Under JSONObject.put a null
        // argument removes its key, so that field is left out, while an empty string is kept as
        // "".
        JSONObject json = new JSONObject();
        try {
            json.put("gid", gid);
            json.put("cid", cid);
            json.put("source", source);
            json.put("isajax", 1);
            json.put("type", type);
            json.put("chapter_info", chapterInfo);
            json.put("autobuy", autoBuy);
            json.put("format", "json");
        } catch (JSONException e) {
            NovelLog.logError(e.toString());
        }
        return json.toString();
    }

    // keys[i] maps to values[i]; a missing value is left out.
    public static String buildJsonParams(String[] keys, String[] values) {
        JSONObject json = new JSONObject();
        if (keys != null && values != null) {
            // Pairs stop at the shorter array, so three keys with two values give two entries. A
            // null key makes put throw; that is logged and only that pair is skipped. A repeated
            // key keeps its later value.
            for (int i = 0; i < keys.length && i < values.length; i++) {
                try {
                    json.put(keys[i], values[i]);
                } catch (Exception e) {
                    NovelLog.logError(e.toString());
                }
            }
        }
        return json.toString();
    }

    // The page named in a slog: its source block's "page" first, then the top-level "page".
    public static String parseSlogPage(String slog, String source) {
        if (TextUtils.isEmpty(slog)) {
            return "";
        }
        try {
            JSONObject json = new JSONObject(slog);
            // An empty source skips the block lookup. A block whose page is empty also falls back
            // to the top-level page, and a malformed slog gives "".
            JSONObject sourceJson = TextUtils.isEmpty(source) ? null : json.optJSONObject(source);
            if (sourceJson != null && !TextUtils.isEmpty(sourceJson.optString("page"))) {
                return sourceJson.optString("page");
            }
            return json.optString("page");
        } catch (Exception e) {
            return "";
        }
    }

    // Loads the picture into the image cache so the page shows it without waiting.
    public static void preloadImage(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            // Glide.with on the application context ties the preload to the app's lifetime, not to
            // any page. An empty url preloads nothing.
            com.bumptech.glide.Glide.with(NovelSkinUtils.getAppContext()).load(url).preload();
        } catch (Exception e) {
            NovelLog.logError(e.toString());
        }
    }
    // endregion
    // region 阅读器本地状态
    private static SharedPreferences readerPrefs(Context context) {
        // All reader-state helpers below share this one private file, novel_reader_state. A null
        // context falls back to the app context.
        Context c = context != null ? context : NovelSkinUtils.getAppContext();
        return c.getSharedPreferences("novel_reader_state", Context.MODE_PRIVATE);
    }

    // A book (or chapter) id gets an auto-buy entry once a purchase of it succeeded.
    public static boolean hasAccountInPrefs(Context context, String id) {
        // Keys are "auto_buy_" plus the id, so book and chapter ids share one key space. An empty
        // id is false without reading the preferences.
        return !TextUtils.isEmpty(id) && readerPrefs(context).getBoolean("auto_buy_" + id, false);
    }

    public static void recordAutoBuy(Context context, String id) {
        // An empty id writes nothing. apply writes to disk in the background, but the next read in
        // this process already sees the new value.
        if (TextUtils.isEmpty(id)) {
            return;
        }
        readerPrefs(context).edit().putBoolean("auto_buy_" + id, true).apply();
    }

    public static void markBookPurchased(Context context, String id) {
        recordAutoBuy(context, id);
    }

    // The auto-buy guide is shown once per chapter id; setAccountGuide(.., false) lets it show again.
    public static boolean hasShowedGuide(Context context, String id) {
        // The key is "account_guide_" plus the id; a null id reads the key account_guide_null.
        return readerPrefs(context).getBoolean("account_guide_" + id, false);
    }

    public static void setAccountGuide(Context context, String id, boolean shown) {
        readerPrefs(context).edit().putBoolean("account_guide_" + id, shown).apply();
    }

    // The autobuy column of a book keeps one entry per account: [{"account": uid, "autobuy": status, "source": src}].
    public static String updateStatusForAccount(Context context, String status, String source) {
        // Each call builds a fresh array with a single entry for the current user key, so the
        // result holds no entries for other accounts. A null status or source is written as "".
        JSONArray array = new JSONArray();
        try {
            JSONObject entry = new JSONObject();
            entry.put("account", String.valueOf(currentUserKey()));
            entry.put("autobuy", status == null ? "" : status);
            entry.put("source", source == null ? "" : source);
            array.put(entry);
        } catch (JSONException e) {
            NovelLog.logError(e.toString());
        }
        return array.toString();
    }

    // The current account's auto-buy status kept in a book's autobuy column; "" when it has none.
    public static String getAccountStatus(Context context, String autoBuyInfo) {
        if (TextUtils.isEmpty(autoBuyInfo)) {
            return "";
        }
        // Matches the first entry whose account equals the current user key. Before sign-in that
        // key is "", which matches an entry written with an empty account. Malformed JSON is
        // logged and gives "".
        String account = String.valueOf(currentUserKey());
        try {
            JSONArray array = new JSONArray(autoBuyInfo);
            for (int i = 0; i < array.length(); i++) {
                JSONObject entry = array.optJSONObject(i);
                if (entry != null && TextUtils.equals(account, entry.optString("account"))) {
                    return entry.optString("autobuy");
                }
            }
        } catch (JSONException e) {
            NovelLog.logError(e.toString());
        }
        return "";
    }

    // The reader font level last given by a chapter; 0 until one is saved, which makes the pay
    // preview fall back to its own sizes.
    public static void setFontLevel(int level) {
        // This overload writes the level directly; 0 is the value getTextSizeLevel reports when
        // nothing was saved.
        readerPrefs(null).edit().putInt("font_level", level).apply();
    }

    /**
     * Saves the font level of the open reader (fromOpenReader true) so the pay preview follows it,
     * or clears it (false), after which the pay preview uses its own sizes. Nothing is saved while
     * no reader is open.
     */
    public static void setFontLevel(Context context, boolean fromOpenReader) {
        if (!fromOpenReader) {
            setFontLevel(0);
            return;
        }
        app.reader.ui.ReaderController reader = app.novel.reader.core.menu.ReaderHelper.getReader();
        if (reader != null) {
            setFontLevel(reader.fontSizeLevel);
        }
    }

    public static int getTextSizeLevel() {
        return readerPrefs(null).getInt("font_level", 0);
    }

    public static int getDefaultFontLevel() {
        return getTextSizeLevel();
    }

    // Tab pages keep small states (the selected item, for example) under their page key.
    public static String buildPageKey(String page, String subPage, String title) {
        // Empty parts are dropped and the rest joined with '_': ("shelf", null, "hot") gives
        // "shelf_hot", and three empty parts give "".
        StringBuilder builder = new StringBuilder();
        for (String part : new String[]{page, subPage, title}) {
            if (!TextUtils.isEmpty(part)) {
                if (builder.length() > 0) {
                    builder.append('_');
                }
                builder.append(part);
            }
        }
        return builder.toString();
    }

    public static String getPreference(String key, String defaultValue, String pageKey) {
        // Reads pageKey plus "_" plus key from the reader preferences: page key "shelf_hot" with
        // key "sel" reads "shelf_hot_sel".
        return readerPrefs(null).getString(pageKey + "_" + key, defaultValue);
    }

    // The welfare (sign-in) info JSON last received for the shelf, read when none is in memory.
    public static void setSignInLink(String welfareInfo) {
        readerPrefs(null).edit().putString("welfare_info", welfareInfo).apply();
    }

    public static String getSignInLink() {
        // "" until a welfare info text has been stored.
        return readerPrefs(null).getString("welfare_info", "");
    }

    // The host's switch for the novel shelf and its cloud sync.
    public static void setShelfEnabled(boolean enabled) {
        readerPrefs(null).edit().putBoolean("shelf_sync_enabled", enabled).apply();
    }

    public static boolean isSyncEnabled() {
        // Sync counts as enabled until setShelfEnabled(false) has been stored.
        return readerPrefs(null).getBoolean("shelf_sync_enabled", true);
    }
    // endregion
    // region 当前书籍
    // The id of the book the reader has open (ReaderManager's current book); 0 when none.
    public static long getCurrentCatalogVersion() {
        app.novel.reader.ReaderManager manager = app.novel.reader.ReaderManager.getInstance();
        if (manager == null || manager.mCurrentBook == null) {
            return 0L;
        }
        // The id text is parsed leniently, so a non-numeric id also gives 0.
        return parseLong(manager.mCurrentBook.bookId);
    }

    // The chapter the reader is on in that book; "" when no book is open.
    public static String getCurrentCid() {
        app.novel.reader.ReaderManager manager = app.novel.reader.ReaderManager.getInstance();
        if (manager == null || manager.mCurrentBook == null) {
            return "";
        }
        String cid = manager.mCurrentBook.chapterId;
        // A current book without a chapter id also gives "".
        return cid == null ? "" : cid;
    }

    // The session id of the book the reader has open; null when no book is open.
    public static String getSessionId() {
        app.novel.reader.ReaderManager manager = app.novel.reader.ReaderManager.getInstance();
        if (manager == null || manager.mCurrentBook == null) {
            return null;
        }
        return manager.mCurrentBook.sessionId;
    }

    // The key the shelf groups are stored under: the signed-in user's id.
    public static String queryDownloadGids() {
        return getUid();
    }

    // A tab icon named by its drawable resource name, night-aware; null when there is none.
    public static Drawable loadIcon(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        Context context = NovelSkinUtils.getAppContext();
        // The name is resolved at run time among the app package's drawables, and getThemeDrawable
        // then picks the night variant. An unknown name gives id 0 and therefore null.
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        return id == 0 ? null : getThemeDrawable(id);
    }

    // Removes a book's downloaded file (or folder) once the book has left the shelf.
    public static void removeChapter(String gid, String path) {
        // An empty path deletes nothing; otherwise the file, or the whole folder tree, at path is
        // deleted.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        deleteRecursively(new File(path));
    }

    private static void deleteRecursively(File file) {
        // A null or missing file returns at once, which also ends the recursion for entries
        // removed meanwhile.
        if (file == null || !file.exists()) {
            return;
        }
        // Children are deleted before their folder because File.delete fails on a non-empty
        // directory. listFiles returns null on an I/O error, and then only the folder itself is
        // tried. Failed deletes are not reported.
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }
    // endregion

    // region 会员与广告开关
    // The member (VIP) state of the latest book-free answer, kept by the reader session.
    public static boolean isVipUser() {
        return app.novel.reader.Constants.EMPTY.isReaderReady();
    }

    public static boolean isPaidUser() {
        return isVipUser();
    }

    // Members read without ads: the reader's ad slots stay empty for them.
    public static boolean isAdDisabled() {
        return isVipUser();
    }

    public static boolean isAdBlocked() {
        return isAdDisabled();
    }

    public static boolean isAdAllowed() {
        return !isAdDisabled();
    }

    public static boolean isAdPlayEnabled() {
        return !isAdDisabled();
    }

    // Listening is unlocked for members; others go through the ad first.
    public static boolean checkPayStatus() {
        return isPaidUser();
    }
    // endregion

    // region 书籍 id 与目录文件
    // The numeric book id a shelf record is kept under; 0 or less when the id is not a number.
    public static long getLastUpdateTimeByGid(String gid) {
        return parseBookId(gid);
    }

    public static long getBookUpdateTime(String bookId) {
        return parseBookId(bookId);
    }

    public static long getBookTimestamp(String bookId) {
        return parseBookId(bookId);
    }

    public static String toSafeString(String value) {
        return value == null ? "" : value;
    }

    // Catalogs handed to the offline download, keyed by the time they were put here.
    public static final Map<Long, Object> catalogCache = new java.util.concurrent.ConcurrentHashMap<>();

    // The folder a book's downloaded chapters are written to.
    public static String getChapterCachePath(String bookId) {
        // A non-numeric id becomes gid 0 before the folder lookup.
        return app.novel.reader.NovelDiffUtility.getGidDir(parseBookId(bookId));
    }

    public static boolean isCatalogDirExists(long gid) {
        return new File(app.novel.reader.NovelDiffUtility.getCatalogDir(gid)).exists();
    }

    // A book left the shelf: its cached catalogs and its offline catalog folder go.
    public static void clearCatalogCache(String bookId) {
        deleteCatalogWithLock(bookId);
    }

    public static void deleteCatalogWithLock(String bookId) {
        // Ids that do not parse to a positive gid are ignored. The delete holds the catalogCache
        // monitor, the lock saveCatalogSafely and loadCatalogSafely also take, so a catalog is not
        // read or written while its folder is being removed.
        long gid = parseBookId(bookId);
        if (gid <= 0) {
            return;
        }
        synchronized (catalogCache) {
            deleteRecursively(new File(app.novel.reader.NovelDiffUtility.getCatalogDir(gid)));
        }
    }
    // endregion

    // region 书架分组、限免与同步
    // Book id -> id of the shelf group holding it.
    public static HashMap<String, String> getBookGroupMap() {
        // gidList is a ';'-separated list of book ids: a group g1 with "11;12;" maps 11 and 12 to
        // g1, and the trailing empty part is skipped. When a book appears in several groups, the
        // later group in sorted order wins. A null group list gives an empty map.
        HashMap<String, String> map = new HashMap<>();
        List<app.novel.shelf.group.ShelfGroup2> groups = ShelfGroupManager.getInstance().getSortedGroups();
        if (groups == null) {
            return map;
        }
        for (app.novel.shelf.group.ShelfGroup2 group : groups) {
            if (group == null || TextUtils.isEmpty(group.gidList)) {
                continue;
            }
            for (String bookId : group.gidList.split(";")) {
                if (!TextUtils.isEmpty(bookId)) {
                    map.put(bookId, group.gid);
                }
            }
        }
        return map;
    }

    // "限时免费，剩余" + the time left, in days and hours, or hours and minutes under a day; "" when
    // nothing is left.
    public static String formatTempFreeText(String prefix, long millis) {
        // Zero or negative time gives "". Minutes are truncated, and days and remaining hours are
        // derived from them: 90061000 ms is 1501 minutes, so 1 day and 1 hour, with minutes
        // dropped. 5400000 ms gives 1 hour 30 minutes, and anything under a minute shows as 1
        // minute. A null prefix counts as "".
        if (millis <= 0) {
            return "";
        }
        long minutes = millis / 60000L;
        long days = minutes / (24 * 60);
        long hours = minutes / 60 % 24;
        StringBuilder builder = new StringBuilder(prefix == null ? "" : prefix);
        if (days > 0) {
            builder.append(days).append("天");
            if (hours > 0) {
                builder.append(hours).append("小时");
            }
        } else if (hours > 0) {
            builder.append(hours).append("小时").append(minutes % 60).append("分钟");
        } else {
            builder.append(Math.max(1, minutes)).append("分钟");
        }
        return builder.toString();
    }

    // The time a shelf sync record is stamped with.
    public static long getSyncTime() {
        return System.currentTimeMillis();
    }

    // The new-user answer NovelPrefs.saveSyncResult kept (with the TTS roles); "" when none.
    public static String syncResult() {
        // Read from the pref_new_user file of the app context; "" when no result was saved.
        return NovelSkinUtils.getAppContext().getSharedPreferences("pref_new_user", Context.MODE_PRIVATE)
                .getString("sync_result", "");
    }
    // endregion

    // region 阅读器其他
    /**
     * 打开阅读器前调用：宿主回调还没登记时先登记（与 SDK 初始化时登记的是同一种回调），再让阅读器
     * 回到可用状态。
     */
    public static void init() {
        Context context = NovelSkinUtils.getAppContext();
        ReaderManager manager = ReaderManager.getInstance(context);
        if (manager == null) {
            return;
        }
        // The host callback is installed only when none is set, so an existing host is never
        // replaced; manager.init runs in both cases.
        if (manager.launcher == null && context != null) {
            manager.setReaderHost(new com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl(context));
        }
        manager.init();
    }

    /**
     * On opening a book: a legal-TTS reward play window ("key_legal_tts_reward_play_expire_time" in
     * NOVEL_SP_READER, written when the reward video was watched) that has run out is dropped, so
     * the reward offer counts from nothing again. A window still running is kept.
     */
    public static void checkTtsRewardState(Context context) {
        novel.sdk.lib.ui.store.prefs.shared.app.helper.NovelSpHelper prefs =
                novel.sdk.lib.ui.store.prefs.shared.app.helper.NovelSpHelper.getInstance("NOVEL_SP_READER");
        SharedPreferences preferences = prefs.preferences;
        if (preferences == null) {
            return;
        }
        // A missing key reads as -1, and an expiry of 0 or less is never removed. Expiry is
        // compared with wall-clock milliseconds, so a window ending at T is removed by the first
        // check after T.
        long expireTime = preferences.getLong("key_legal_tts_reward_play_expire_time", -1L);
        if (expireTime > 0 && System.currentTimeMillis() > expireTime) {
            prefs.remove("key_legal_tts_reward_play_expire_time");
        }
    }

    /**
     * The reader closed: the reward-video hand-over kept for the reading session (pending and
     * player tasks, the pending video index and show flag) is dropped.
     */
    /** The chapter index the reader last reported opening (-1 before any). */
    public static int getReadStatus() {
        return app.novel.reader2.ReaderPerfStats.chapterIndex;
    }

    public static void onReaderExit() {
        // pageType is left as it is; the other four fields return to their starting values: both
        // tasks null, index -1 and flag 0.
        pendingVideoTask = null;
        setPlayerTask = null;
        pendingVideoIndex = -1;
        videoShowFlag = 0;
    }

    public static app.reader.bridge.ReaderHost getReaderHost() {
        ReaderManager manager = ReaderManager.getInstance(NovelSkinUtils.getAppContext());
        // Null when there is no manager or no host has been registered yet; init installs one.
        return manager == null ? null : manager.launcher;
    }

    public static Drawable resolveDrawable(int drawableId) {
        return getThemeDrawable(drawableId);
    }

    // The book list page of a card opens in the light browser.
    public static void booklistActivity(String url) {
        openUrl(url);
    }

    // The reader tail's actions are schemes or web pages.
    public static void handleReaderAction(Context context, String action, String source) {
        if (TextUtils.isEmpty(action)) {
            return;
        }
        // Same prefix test as openUrl: http and https actions open as web pages, anything else is
        // invoked as a scheme. An empty action does nothing.
        if (action.startsWith("http://") || action.startsWith("https://")) {
            openUrl(context, action);
        } else {
            invokeScheme(action);
        }
    }

    // "auto_buy" turned off for a book: its auto-buy entry goes.
    public static void resetMap(long gid) {
        // Removes the same "auto_buy_" key recordAutoBuy writes, using the gid as text: gid 42
        // removes auto_buy_42.
        readerPrefs(null).edit().remove("auto_buy_" + gid).apply();
    }

    // The chapter comment (ro id) the comment page is opened for.
    public static String currentRoId;

    public static void setCurrentRoId(String roId) {
        currentRoId = roId;
    }

    // A time preference's dialog is built by the listener bound to it.
    private static final Map<Object, app.ui.pref.time.TimePickerShowListener> timePickerListeners =
            new java.util.WeakHashMap<>();

    public static void bindListener(com.baidu.searchbox.novel.common.widget.bdbase.TimePickerPreference preference,
                                    app.ui.pref.time.TimePickerShowListener listener) {
        // The map has weak keys, so an entry goes away once its preference is no longer referenced
        // elsewhere. Binding again for the same preference replaces the listener.
        synchronized (timePickerListeners) {
            timePickerListeners.put(preference, listener);
        }
    }

    public static void showTimePicker(com.baidu.searchbox.novel.common.widget.bdbase.TimePickerPreference preference) {
        app.ui.pref.time.TimePickerShowListener listener;
        // The listener is fetched under the lock but called outside it, so the listener can bind
        // or show pickers without waiting on this map.
        synchronized (timePickerListeners) {
            listener = timePickerListeners.get(preference);
        }
        // The listener is told true before the dialog opens. dialog2 is shown only when it exists
        // and is not already showing, so a second call does not stack dialogs.
        if (listener != null) {
            listener.onValueChanged(true);
        }
        if (preference.dialog2 != null && !preference.dialog2.isShowing()) {
            preference.dialog2.show();
        }
    }
    // endregion

    // An app ad's package is fetched like the other downloads the reader starts.
    public static void downloadApp(String apkUrl, String appName, String appSource, String title) {
        // apkUrl goes through startDownload(String) and therefore openUrl: an http or https url
        // opens in the light browser, anything else is invoked as a scheme.
        startDownload(apkUrl);
    }

    // The key the chapter's TTS role config is stored under (PluginRegistry): the chapter the
    // reader is on.
    public static String catalogId() {
        return getCurrentCid();
    }

    /** 记下用户从阅读菜单进入过激励（福利）入口的书 */
    public static void saveRewardEnter(String gid) {
        novel.sdk.lib.ui.store.prefs.shared.app.helper.NovelSpHelper.getPrefs("NOVEL_SP_READER")
                .putString("key_reward_enter_gid", gid);
    }

    // Opens the reader for a book the detail page hands over as JSON (a book in the server's shelf
    // format); nothing opens when it does not parse.
    public static void openReader(String bookJson) {
        // An empty text opens nothing. Malformed JSON is printed and opens nothing, and a null
        // result from AdHelper.parseBookInfo also opens nothing.
        if (TextUtils.isEmpty(bookJson)) {
            return;
        }
        try {
            ad.feed.model.OnlineBookInfo info = app.novel.util.AdHelper.parseBookInfo(new org.json.JSONObject(bookJson));
            if (info != null) {
                app.novel.reader.ReaderManager.getInstance().openReader(NovelSkinUtils.getAppContext(), info, false);
            }
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
    }

    // Opens the reader for the book with this gid: its shelf record when it has one, otherwise the
    // bare id, for which the reader loads the book's info and catalog itself.
    public static void fetchBookInfo(String gid) {
        // A gid that does not parse to a positive number opens nothing.
        long id = parseLongSafe(gid);
        if (id <= 0) {
            return;
        }
        ad.feed.model.OnlineBookInfo info = app.searchbox.download.SearchBoxDownloadDao.getInstance().loadRecord(id);
        // Without a shelf record, a new OnlineBookInfo carrying only the gid is handed to the
        // reader.
        if (info == null) {
            info = new ad.feed.model.OnlineBookInfo();
            info.gid = id;
        }
        app.novel.reader.ReaderManager.getInstance().openReader(NovelSkinUtils.getAppContext(), info, false);
    }

    // region 目录文件
    // The key a book's catalog and book info are kept under: its gid.
    public static long getCatalogKey(String bookId) {
        return parseLongSafe(bookId);
    }

    // The kind of catalog a book has, as the shelf recorded it ("legal" or "pirated"); "" when not
    // recorded. The reader keeps the two kinds of catalog of one gid apart by it.
    public static String getCatalogSuffix(long gid) {
        String type = app.novel.reader.NovelPrefs.getBookType(String.valueOf(gid));
        // A book type never recorded gives "".
        return type == null ? "" : type;
    }

    // A book's catalog is kept as a text file named by the gid in its offline catalog folder, in the
    // format CatalogInfo.fromFile reads: a header line
    // label;name;mode;category;optimize;free;channelId;updateTime, then one line per chapter
    // id;title;type;source;author;timestamp;chapterNum;description;tags;extraInfo;wordCount;status.
    public static java.io.File catalogFile(String name) {
        // The file sits in the gid's catalog folder and is named by the gid: bookId "123" gives a
        // file 123 in getCatalogDir(123). A non-numeric name gives gid 0.
        long gid = parseBookId(name);
        return new File(app.novel.reader.NovelDiffUtility.getCatalogDir(gid), String.valueOf(gid));
    }

    // A catalog the server sent for a book becomes the book's stored catalog. cid, channel, method
    // (0 incremental, 2 full update) and the flags only describe the request it answers.
    public static boolean updateCatalogWithDefaults(String bookId, String cid, String channel,
            ad.feed.model.CatalogInfo catalog, int method, boolean notify, boolean optimize) {
        return saveCatalogSafely(catalog, bookId);
    }

    public static boolean saveCatalogSafely(ad.feed.model.CatalogInfo catalog, String name) {
        // A null catalog or a name that does not parse to a positive gid writes nothing and gives
        // false.
        if (catalog == null || parseBookId(name) <= 0) {
            return false;
        }
        // Fields are joined with ';' and records with the platform line separator. Null texts
        // become "" through toSafeString, and null chapters are skipped.
        String sep = System.getProperty("line.separator");
        StringBuilder text = new StringBuilder();
        text.append(toSafeString(catalog.getLabel())).append(';')
                .append(toSafeString(catalog.getName())).append(';')
                .append(catalog.getMode()).append(';')
                .append(toSafeString(catalog.getCategory())).append(';')
                .append(catalog.isOptimize()).append(';')
                .append(toSafeString(catalog.getFree())).append(';')
                .append(toSafeString(catalog.getChannelIdValue())).append(';')
                .append(toSafeString(catalog.updateTime));
        java.util.List<app.reader.bridge.BookInfo2> items = catalog.getItems();
        if (items != null) {
            for (app.reader.bridge.BookInfo2 item : items) {
                if (item == null) {
                    continue;
                }
                text.append(sep)
                        .append(toSafeString(item.cid)).append(';')
                        .append(toSafeString(item.name)).append(';')
                        .append(item.type).append(';')
                        .append(item.source).append(';')
                        .append(toSafeString(item.author)).append(';')
                        .append(item.timestamp).append(';')
                        .append(item.chapterNum).append(';')
                        .append(toSafeString(item.description)).append(';')
                        .append(toSafeString(item.tags)).append(';')
                        .append(toSafeString(item.extra)).append(';')
                        .append(item.wordCount).append(';')
                        .append(item.status);
            }
        }
        // Only the write holds the catalogCache lock; the text is built before taking it. The
        // result is whatever FileUtils2.writeText reports.
        synchronized (catalogCache) {
            return com.hz.sdk.core.utils.FileUtils2.writeText(catalogFile(name), text.toString());
        }
    }

    // null when the book has no catalog file.
    public static ad.feed.model.CatalogInfo loadCatalogSafely(String name) {
        // The existence check and the parse happen under the same lock as saving and deleting, so
        // through this class's methods the file cannot disappear between the two.
        synchronized (catalogCache) {
            File file = catalogFile(name);
            if (!file.isFile()) {
                return null;
            }
            return ad.feed.model.CatalogInfo.fromFile(file);
        }
    }

    /**
     * Merges a catalog the server returned into the one already held for the book. With updateAll,
     * or with nothing held yet, the server's items replace the list; otherwise only chapters whose
     * cid is not held yet are appended, in server order. The optimize flag and a non-empty channel
     * come from the caller. The result is written to disk only when save is set. Null when the
     * server catalog is null or the merged list is empty.
     */
    public static ad.feed.model.CatalogInfo updateBookDirectory(ad.feed.model.CatalogInfo local, String channelId,
            ad.feed.model.CatalogInfo remote, java.util.List<app.reader.bridge.BookInfo2> items,
            boolean updateAll, boolean optimize, boolean save) {
        if (remote == null) {
            // A null server catalog gives null, even when a held catalog exists.
            return null;
        }
        ad.feed.model.CatalogInfo result;
        java.util.List<app.reader.bridge.BookInfo2> merged = new java.util.ArrayList<app.reader.bridge.BookInfo2>();
        // A held catalog with a null item list is treated like having no catalog at all. New
        // chapters come from the items argument, not from remote's own list.
        if (local == null || updateAll || local.getItems() == null) {
            result = remote;
            if (items != null) {
                for (app.reader.bridge.BookInfo2 item : items) {
                    if (item != null) {
                        merged.add(item);
                    }
                }
            }
        } else {
            result = local;
            // held uses String.valueOf(cid), so a null cid becomes "null" and only the first
            // chapter with a null cid is kept. Since held.add returns false for a cid already
            // present, duplicates are skipped, including duplicates within items itself: held 1,2
            // with incoming 2,3,3 gives 1,2,3.
            java.util.Set<String> held = new java.util.HashSet<String>();
            for (app.reader.bridge.BookInfo2 item : local.getItems()) {
                if (item != null) {
                    merged.add(item);
                    held.add(String.valueOf(item.getCid()));
                }
            }
            if (items != null) {
                for (app.reader.bridge.BookInfo2 item : items) {
                    if (item != null && held.add(String.valueOf(item.getCid()))) {
                        merged.add(item);
                    }
                }
            }
        }
        // An empty merged list returns null before either catalog is changed.
        if (merged.isEmpty()) {
            return null;
        }
        // result is the held or the server catalog object itself, changed in place, so anyone
        // holding that object sees the new items and flags.
        result.setItems(merged);
        result.setUpdateAll(updateAll);
        result.setOptimize(optimize);
        if (!TextUtils.isEmpty(channelId)) {
            result.setChannelId(channelId);
        }
        if (save) {
            // The file is named by the catalog's own getGid(), so a catalog whose gid does not
            // parse to a positive number is not written.
            saveCatalogSafely(result, result.getGid());
        }
        return result;
    }

    /**
     * The catalog as the reader's chapter list: one StatEvent per non-null chapter, in catalog
     * order, keyed by its url with its title, cid and url as params, its free flag and channel.
     * The group id is the catalog's gid. Null for a null catalog.
     */
    public static app.reader.bridge.PageGroup transferCatalog(ad.feed.model.CatalogInfo catalog) {
        if (catalog == null) {
            // A null catalog gives null; a catalog with a null item list gives an empty group.
            return null;
        }
        app.reader.bridge.PageGroup group = new app.reader.bridge.PageGroup(catalog.getGid(), catalog.isOptimize(), null);
        java.util.List<app.reader.bridge.BookInfo2> chapters = catalog.getItems();
        if (chapters != null) {
            for (app.reader.bridge.BookInfo2 chapter : chapters) {
                if (chapter == null) {
                    continue;
                }
                // params is a JSON object of cid and url. A null url leaves the url key out
                // because buildJsonParams skips null values.
                String params = buildJsonParams(new String[]{"cid", "url"}, new String[]{chapter.getCid(), chapter.getUrl()});
                // a chapter without an address (an online book's) is named by its cid
                app.reader.bridge.StatEvent event = new app.reader.bridge.StatEvent(TextUtils.isEmpty(chapter.getUrl())
                        ? chapter.getCid() : chapter.getUrl(), chapter.getTitle(), params, 1);
                event.free = chapter.isFree();
                event.channel = chapter.getChannel();
                // the catalog item itself: the directory names the chapter by it and keeps it as the chapter's info
                event.detail = chapter;
                group.addEvent(event);
            }
        }
        return group;
    }
    // endregion
    /** Whether the detail page's catalog chapter is downloaded for offline reading. */
    public static boolean checkRecordPayInfo(app.novel.reader.catalog.model.ChapterInfo info) {
        return info != null && app.novel.download.data.NovelDownloadDataManager.isChapterDownloaded(info.bookId, info.chapterId);
    }

    /**
     * A reader record for a chapter the content request returned. The record's id is the chapter's
     * cid; status is the record status the caller gives ("1" for a normal chapter).
     */
    public static app.reader.bridge.ReadRecord buildRecordFromDetail(String status, ad.feed.model.ChapterInfo chapter) {
        if (chapter == null) {
            return null;
        }
        // The record has no book id; title, content and extra info come straight from the chapter,
        // and a null chapter gives null.
        app.reader.bridge.ReadRecord record = new app.reader.bridge.ReadRecord(null, chapter.getTitle(),
                chapter.getContent(), chapter.getExtraInfo());
        record.chapterId = chapter.getCid();
        record.chapterIndex = chapter.getChapterIndex();
        record.status = status;
        return record;
    }

    /**
     * A reader record for the returned chapter that keeps the book-level fields (book, source,
     * read type, channel) of the catalog record it was requested for.
     */
    public static app.reader.bridge.ReadRecord convertCatalogRecord(app.reader.bridge.ReadRecord catalog, ad.feed.model.ChapterInfo chapter) {
        if (catalog == null) {
            // Without a catalog record, a bare record with status "1" is built. Without a chapter,
            // the catalog record object itself is returned, not a copy.
            return buildRecordFromDetail("1", chapter);
        }
        if (chapter == null) {
            return catalog;
        }
        app.reader.bridge.ReadRecord record = new app.reader.bridge.ReadRecord(catalog.bookId, chapter.getTitle(),
                chapter.getContent(), chapter.getExtraInfo());
        // An empty chapter cid keeps the catalog record's cid. The chapter index comes from the
        // catalog record, unlike buildRecordFromDetail, which takes it from the chapter.
        record.chapterId = TextUtils.isEmpty(chapter.getCid()) ? catalog.chapterId : chapter.getCid();
        record.chapterIndex = catalog.chapterIndex;
        record.pageIndex = catalog.pageIndex;
        record.setBookInfo(catalog.bookInfo);
        record.source = catalog.source;
        record.readType = catalog.readType;
        record.channel = catalog.channel;
        record.status = catalog.status;
        return record;
    }

    /** 书的一次目录相关动作（如购章后加入书架）按来源上报，带上书的 gid。 */
    public static void sendCatalogEvent(OnlineBookInfo book, String source) {
        if (book == null) {
            // A null book reports nothing.
            return;
        }
        // source is passed as the fourth value and the gid as text as the sixth; the other
        // optional values are null.
        NovelShelfUtils.reportUserEvent("novel", "click", "catalog", source, null, String.valueOf(book.gid), null);
    }
}
