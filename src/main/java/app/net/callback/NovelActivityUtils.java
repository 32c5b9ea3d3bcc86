/*
 * Static helpers for a novel reader. They open scheme URIs through a dispatcher, start activities
 * with fallbacks, read network state and tint drawables with the cover-layer colour. They also
 * drive payment: prePay asks the cashier for an order, and runUnionTask hands an order to a lazily
 * created ActivityUnionHandler. The rest computes week boundaries and time strings, MD5 hex
 * digests and service hosts, or makes the activity window translucent or opaque through
 * reflection. Many later methods are one-line aliases of earlier ones. The only shared state is
 * the two static handlers, each created on first use.
 */
package app.net.callback;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.example.novelaarmerge.R;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import activity.ActivityUnionHandler;
import app.ads.core.ResultListener;
import app.core.view.slide.PanelStateInvocationHandler;
import app.core.view.slide.PanelStateListener;
import app.novel.adcache.NovelAdHelper;
import app.novel.jsbridge.NovelSkinUtils;
import app.novel.net.core.NestedDispatcher;
import app.novel.net.core.SchemeCallback;
import app.novel.net.core.SchemeRequest;
import app.novel.net.core.UbcEnvironment;
import app.novel.net.core.UbcHolder;
import app.novel.net.core.UbcSchemeHandler;
import app.novel.reader2.NovelLog;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieValueCallback;
import app.novel.util.AdHelper;
import app.novel.util.ConfigValues;
import app.novel.util2.AppHelper;
import app.novel.wallet.IntegerCallback;
import app.novel.wallet.PayResultStub;
import app.novel.wallet.PrePayCallback;
import app.novel.wallet.PrePayErrorCallback;
import app.novel.wallet.PrePayResponse;
import app.novel.wallet.PurchaseRequester;
import app.novel.wallet.PayOrder;
import app.novel.sdk.reader.feature.tts.ad.setup.pref.TtsPrefs;
import com.google.gson.Gson;
import app.core.SdkRuntime;

public abstract class NovelActivityUtils {

    /**
     * Created lazily by getSchemeHandler; volatile so that a handler assigned under the class lock
     * is visible to threads reading the field directly.
     */
    public static volatile UbcHolder.UbcHandler schemeHandler;

    /**
     * Created on first use by runUnionTask and then reused for every later payment; creation is
     * not synchronized.
     */
    public static ActivityUnionHandler activityHandler;

    /**
     * Uses the refer value "inside" with no callback, so the result is just whether the dispatcher
     * handled the URI.
     */
    public static boolean openInsideUri(Context context, Uri uri) {
        return openUri(context, uri, "inside", null);
    }

    public static int getCoverLayerColor(Context context) {
        return context.getResources().getColor(R.color.ui_cover_layer_color);
    }

    /**
     * Returns null when there is no app context, when getSystemService throws SecurityException,
     * or when it yields no manager; callers must treat null as "no network".
     */
    public static NetworkInfo getActiveNetworkInfo() {
        Context appContext = NovelSkinUtils.getAppContext();
        if (null == appContext) {
            return null;
        }

        ConnectivityManager cm = null;
        try {
            cm = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        } catch (SecurityException e) {
        }
        if (null == cm) {
            return null;
        }
        return cm.getActiveNetworkInfo();
    }

    /**
     * Always adds FLAG_ACTIVITY_NEW_TASK and shows a toast when no activity can handle the intent.
     */
    public static void startActivity(Context activity, Intent intent) {
        startActivityInternal(activity, intent, true, true);
    }

    /**
     * Adds NEW_TASK only when the context is not an Activity, shows a failure toast, and reports
     * success to the caller.
     */
    public static boolean startActivityFromContext(Context context, Intent intent) {
        return startActivityInternal(context, intent, false, true);
    }

    /**
     * An opacity outside 0..254 leaves the colour's own alpha unchanged.
     */
    public static void tintDrawable(Context context, Drawable drawable, int opacity) {
        PorterDuff.Mode mode = PorterDuff.Mode.SRC_ATOP;
        if (context == null || drawable == null) {
            return;
        }
        int tint = getCoverLayerColor(context);

        if (opacity >= 0 && opacity < 255) {
            int r = Color.red(tint);
            int g = Color.green(tint);
            int b = Color.blue(tint);
            int alpha = Color.alpha(tint);

            // Scales the colour's alpha rather than replacing it. For example, an alpha of 128 and
            // an opacity of 128 give 128*128/255 = 64 after integer division.
            tint = Color.argb(alpha * opacity / 255, r, g, b);
        }
        if (drawable instanceof LottieDrawable) {
            LottieDrawable tintableDrawable = (LottieDrawable) drawable;
            // The "**" key path matches every layer; a callback with no value is registered first,
            // and the one carrying the filter is registered after it.
            tintableDrawable.addValueCallback(new KeyPath("**"), LottieProperty.COLOR_FILTER,
                    new LottieValueCallback<ColorFilter>());
            ColorFilter filter = new PorterDuffColorFilter(tint, mode);
            tintableDrawable.addValueCallback(new KeyPath("**"), LottieProperty.COLOR_FILTER,
                    new LottieValueCallback<ColorFilter>(filter));
        } else {
            // Plain drawables take the tint directly, using the same SRC_ATOP mode.
            drawable.setColorFilter(tint, mode);
        }
    }

    //打开scheme
    public static boolean openUri(Context context, Uri uri, String refer, SchemeCallback callback) {
        // A null context falls back to UbcEnvironment.appContext, whereas the three-argument
        // overload substitutes AppHelper.getApplication() before calling here.
        if (context == null) {
            context = UbcEnvironment.appContext;
        }
        SchemeRequest request = new SchemeRequest(uri, refer);
        // The request is marked non-strict before being handed to a fresh NestedDispatcher, whose
        // boolean result is returned unchanged.
        request.strict = false;
        return new NestedDispatcher().dispatch(context, request, callback);
    }

    public static boolean openUri(Context context, Uri uri, String refer) {
        return openUri(context == null ? AppHelper.getApplication() : context, uri, refer, null);
    }

    public static String getBoxNovelUrl() {
        return String.format("%s/boxnovel", getBoxNovelHost());
    }

    /**
     * openclient forces NEW_TASK; otherwise the flag is added only for non-Activity contexts,
     * because starting from a plain Context requires a new task.
     */
    @SuppressLint("WrongConstant")
    public static boolean startActivityInternal(Context context, Intent intent,
                                                boolean openclient, boolean showFailureDialog) {
        if (openclient || !(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        try {
            // Returns true only when startActivity itself does not throw.
            context.startActivity(intent);
            return true;
        }
        // CHECKSTYLE:OFF
        catch (ActivityNotFoundException e) {
        } catch (SecurityException e) {
        }
        // CHECKSTYLE:ON
        catch (Exception e) {
            // Any other exception is logged only when skinEnabled is set and returns false without
            // a toast. ActivityNotFoundException and SecurityException are caught first, fall
            // through, and may show the toast.
            if (NovelSkinUtils.skinEnabled) {
                Log.e("NovelActivityUtils", e.getMessage());
            }
            return false;
        }

        // The toast is shown only for the two exceptions above that fall through.
        if (showFailureDialog) {
            Toast.makeText(context,
                    context.getText(R.string.novel_activity_util_not_found),
                    Toast.LENGTH_SHORT).show();
        }

        return false;
    }

    public static final void runUnionTask(PayOrder json, String callbackFunc, ResultListener resultCallback, ResultListener failedCallback) {
        // Gson serializes the order, and the result is parsed back into a JSONObject so that the
        // "bduss" key can be adjusted before ActivityUnionHandler.execute.
        final Activity topActivity = SdkRuntime.getTopActivity();
        String msg = new Gson().toJson(json);

        PayResultStub callback = new PayResultStub(resultCallback, json, callbackFunc, failedCallback); //回调信息

        JSONObject jsonObject = null;

        try {
            if (!TextUtils.isEmpty(msg)) {
                JSONObject parsed = new JSONObject(msg);
                NovelSkinUtils.getAppContext();
                AdHelper.ensureLogin();
                // Under org.json, putting a null value removes the key, so the outgoing object
                // carries no "bduss" entry.
                parsed.put("bduss", null);
                jsonObject = parsed;
            }
        } catch (Exception e) {
            // A parse failure is only logged, and jsonObject stays null. If logging itself throws,
            // the method returns at once.
            try {
                NovelLog.logError(e.toString());
            } catch (Exception e2) {
                NovelLog.logError(e2.toString());
                return;
            }
        }
        try {
            // An empty serialization or a failed parse ends here without reaching execute.
            if (jsonObject == null) {
                return;
            }
            if (activityHandler == null) {
                activityHandler = new ActivityUnionHandler();
            }
            // The top activity is the one captured at entry, before serialization and parsing.
            activityHandler.execute(topActivity, jsonObject, callback);
        } catch (Exception e2) {
            NovelLog.logError(e2.toString());
        }
    }

    /**
     * An empty productId or desc reports the error through PrePayErrorCallback without sending any
     * request.
     */
    public static final void prePay(String productId, String desc, float price, String appCode, final ResultListener success, final ResultListener fail) {
        NovelLog.logDebugTagged("NovelWalletManagerWrapper", "prePay: productId:" + productId + ",desc:" + desc + ",money:" + price + ",appCode:" + appCode);
        PurchaseRequester payCommitHelper = PurchaseRequester.INSTANCE;

        PrePayCallback callback = new PrePayCallback(fail, appCode, success);
        PrePayErrorCallback callbackEx = new PrePayErrorCallback(fail);

        if (!TextUtils.isEmpty(productId) && !TextUtils.isEmpty(desc)) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("product_id", productId);
                jsonObject.put("desc", desc);
                jsonObject.put("price", Float.valueOf(price));
                // The fixed fields json_format=1 and cashservice="nuomipay" go into every request
                // alongside the caller's values.
                jsonObject.put("json_format", 1);
                jsonObject.put("app_code", appCode);
                jsonObject.put("cashservice", "nuomipay");

            } catch (JSONException e) {
                e.printStackTrace();
                callbackEx.onError();
                return;
            }
            // The response is parsed as PrePayResponse and delivered to PrePayCallback; error
            // codes go to IntegerCallback, which also holds PurchaseRequester.INSTANCE.
            NovelAdHelper.requestPolymerCashier("polymercashierpurchase",
                    ErrorCodes.RESULT_1515, jsonObject, PrePayResponse.class, callback, new IntegerCallback(payCommitHelper, callbackEx));
        } else {
            callbackEx.onError();
        }
    }

    /** The tag the reader's chapter state carries: the novel host it reads from. */
    public static String getNovelTag() {
        return getBoxNovelHost();
    }

    /** Logs an ad the reader could not show, with the reader's source tag and the ad's code. */
    public static void show(String sourceTag, String adId, int code) {
        android.util.Log.w(TextUtils.isEmpty(sourceTag) ? "NovelActivityUtils" : sourceTag, "ad " + adId + " not shown, code " + code);
    }

    public static String getTimestamp() {
        // Uses the default locale, with the same pattern as getNowString; for example 2:05:09 pm
        // renders as HH-mm-ss "14-05-09".
        return new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.getDefault()).format(Calendar.getInstance().getTime());
    }

    /**
     * Synchronized so that concurrent first calls cannot create two UbcSchemeHandler instances.
     */
    public static synchronized UbcHolder.UbcHandler getSchemeHandler() {
        if (schemeHandler == null) {
            schemeHandler = new UbcSchemeHandler();
        }
        return schemeHandler;
    }

    public static boolean openUriWithSource(Context context, Uri uri,
                                            String refer) {
        return openUri(context, uri, refer, null);
    }

    /**
     * Reads the "nextscheme" string extra and opens it with refer "inside". A null intent or an
     * empty extra returns false.
     */
    @Deprecated
    public static boolean openNextScheme(Context context, Intent intent) {
        if (intent != null) {
            if (context == null) {
                context = UbcEnvironment.appContext;
            }
            String nextScheme = intent.getStringExtra("nextscheme");
            if (!TextUtils.isEmpty(nextScheme)) {
                return openUriWithSource(context, Uri.parse(nextScheme), "inside");
            }
        }
        return false;
    }

    // Finishes the activity when its extras cannot be read back.
    public static boolean finishIfExtrasEmpty(Activity activity) {
        // Returns true only when reading the extras threw. A null activity, intent or extras, or
        // readable extras, return false.
        if (activity != null) {
            boolean extrasUnreadable = false;
            Intent intent = activity.getIntent();
            if (intent != null) {
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    try {
                        // Bundle.isEmpty unparcels the stored extras, so a payload that cannot be
                        // read throws here rather than later in the activity.
                        extras.isEmpty();
                    } catch (Exception e) {
                        extrasUnreadable = true;
                    }
                }
            }
            if (extrasUnreadable) {
                try {
                    activity.finish();
                } catch (Exception e2) {
                }
                // Returns true even if finish itself threw, since that exception is swallowed.
                return true;
            }
        }
        return false;
    }

    public static boolean isWifiConnected() {
        NetworkInfo netInfo = getActiveNetworkInfo();
        // A null info short-circuits to false before getType is reached; otherwise the network
        // must be available and of type WIFI.
        return (netInfo == null ? false : netInfo.isAvailable()) && netInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isNetworkAvailable() {
        NetworkInfo info = getActiveNetworkInfo();
        // Counts a connecting network as available, unlike isWifiConnected, which checks
        // isAvailable.
        return info != null && info.isConnectedOrConnecting();
    }

    public static boolean isFlagSet(int flage, int position) {
        // Positions are 1-based. For example, flags 5 (binary 101) and position 3 test bit 1<<2 =
        // 4, so the result is true. Position 0 shifts by -1, which Java masks to 31, the sign bit.
        return (flage & (1 << (position - 1))) != 0;
    }

    public static Calendar getLastWeekStart() {
        Calendar calendar = getMondayStart();
        // Steps back seven days from this week's Monday at 00:00:00, keeping the current
        // milliseconds.
        calendar.add(Calendar.DAY_OF_MONTH, -7);
        return calendar;
    }

    public static Calendar getMondayStart() {
        Calendar monday = Calendar.getInstance();
        // The Monday is taken within the current week counted from Monday, whatever the default
        // locale's first day, so a Sunday yields the Monday six days earlier.
        // Milliseconds keep their current value.
        monday.setFirstDayOfWeek(Calendar.MONDAY);
        monday.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        monday.set(Calendar.HOUR_OF_DAY, 0);
        monday.set(Calendar.MINUTE, 0);
        monday.set(Calendar.SECOND, 0);
        return monday;
    }

    public static int dayOfWeek(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Calendar numbers Sunday as 1 and Monday as 2, so subtracting 1 gives Monday=1 …
        // Saturday=6, and Sunday is mapped to 7.
        return cal.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY ? cal.get(Calendar.DAY_OF_WEEK) - 1 : 7;
    }

    public static void convertFromTranslucent(Activity activity, PanelStateListener listener) {
        try {
            // Calls Activity's non-public convertFromTranslucent by reflection. On success the
            // listener gets false; on any Throwable it gets true and the stack trace is printed.
            Method fromTlucent = Activity.class.getDeclaredMethod("convertFromTranslucent");
            fromTlucent.setAccessible(true);
            fromTlucent.invoke(activity);
            if (listener != null) {
                listener.onSlidingStateChanged(false);
            }
        } catch (Throwable t) {
            if (listener != null) {
                listener.onSlidingStateChanged(true);
            }
            t.printStackTrace();
        }
    }


    public static void convertToTranslucent(Activity activity, PanelStateListener listener) {
        boolean success = false;
        try {
            // Scans Activity's nested classes for the listener interface by name; when several
            // match, the last one wins.
            Class<?>[] classes = Activity.class.getDeclaredClasses();
            Class<?> translucentConversionListenerClazz = null;
            for (Class<?> clazz : classes) {
                if (clazz.getSimpleName().contains("TranslucentConversionListener")) {
                    translucentConversionListenerClazz = clazz;
                }
            }
            // If no class matched, the lookup uses a null parameter type and fails; that
            // Throwable, like any other here, reports false to the listener.
            Method method = Activity.class.getDeclaredMethod("convertToTranslucent",
                    translucentConversionListenerClazz);
            method.setAccessible(true);
            // Passes a single null listener, wrapped in an array so the varargs call sees one
            // argument.
            method.invoke(activity, new Object[]{null});
            success = true;
        } catch (Throwable t) {
            success = false;
        }

        // Unlike convertFromTranslucent, success here is reported as true.
        if (listener != null) {
            listener.onSlidingStateChanged(success);
        }
    }


    public static void convertToTranslucentWithOptions(Activity activity, PanelStateListener listener) {
        boolean success = false;
        try {
            Method getActivityOptions = Activity.class
                    .getDeclaredMethod("getActivityOptions");
            getActivityOptions.setAccessible(true);
            // The activity's current ActivityOptions are read first and passed back in the
            // two-argument convertToTranslucent.
            Object options = getActivityOptions.invoke(activity);

            Class<?>[] classes = Activity.class.getDeclaredClasses();
            Class<?> translucentConversionListenerClazz = null;
            for (Class<?> clazz : classes) {
                if (clazz.getSimpleName().contains(
                        "TranslucentConversionListener")) {
                    translucentConversionListenerClazz = clazz;
                }
            }

            PanelStateInvocationHandler handler = new PanelStateInvocationHandler(listener);
            // The proxy implements the located listener interface and forwards its calls to
            // PanelStateInvocationHandler, which holds the caller's listener.
            Object translucentConversionListener = Proxy.newProxyInstance(Activity.class.getClassLoader(),
                    new Class[]{translucentConversionListenerClazz}, handler);

            Method method = Activity.class
                    .getDeclaredMethod("convertToTranslucent",
                            translucentConversionListenerClazz,
                            ActivityOptions.class);
            method.setAccessible(true);
            method.invoke(activity, translucentConversionListener, options);
            success = true;
        } catch (Throwable t) {
            success = false;
        }

        if (success) {
            // 此处设置状态没有意义，前面已经设置过了
        } else {
            // Only failure is reported from here; on success the listener hears only through the
            // proxy.
            if (listener != null) {
                listener.onSlidingStateChanged(false);
            }
        }
    }

    /**
     * Produces 32 hex characters for the 16-byte digest. Each byte is masked to 0..255, and single
     * digits are zero-padded, so 0x0A gives "0a" (or "0A" when needUpper is set).
     */
    public static String md5Hex(byte[] data, boolean needUpper) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.reset();
            md.update(data);
            byte[] bytes = md.digest();
            StringBuilder strBuf = new StringBuilder();
            for (byte aByte : bytes) {
                String hex = Integer.toHexString(aByte & 0xff);
                if (needUpper) {
                    hex = hex.toUpperCase();
                }
                if (hex.length() == 1) {
                    strBuf.append("0");
                }
                strBuf.append(hex).append("");
            }

            return strBuf.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 is a required JCA algorithm, so this path is not expected in practice.
            throw new RuntimeException(e);
        }
    }

    public static String getBoxNovelHost() {
        String novelHost = "https://web.reader.example";
        // With skinEnabled, the scheme follows isHttpsEnabled, and a stored
        // "key_debug_fe_connect_url" in the NOVEL_SP_READER preferences overrides the host; the
        // result is logged.
        if (NovelSkinUtils.skinEnabled) {
            TtsPrefs prefs2 = TtsPrefs.getHolder("NOVEL_SP_READER");
            novelHost = AdHelper.isHttpsEnabled() ? "https://web.reader.example" : "http://web.reader.example";
            SharedPreferences preferences = prefs2.prefs;
            if (preferences != null) {
                novelHost = preferences.getString("key_debug_fe_connect_url", novelHost);
            }
            NovelLog.logDebug("debug FEUrl : " + novelHost);
        } else {
            novelHost = AdHelper.isHttpsEnabled() ? "https://web.reader.example" : "http://web.reader.example";
            // Otherwise the "NOVEL_FE_HOST" config value wins, with the scheme-chosen host as its
            // default.
            novelHost = ConfigValues.getConfig("NOVEL_FE_HOST", novelHost);
        }
        return novelHost;
    }

    public static String getBoxNovelRecommendUrl() {
        return String.format("%s/boxnovel/recommend", getBoxNovelHost());
    }

    public static String getSearchBoxUrl() {
        Object[] objArr;
        String val = "https://api.reader.example";
        // Same debug override as getBoxNovelHost, using the "key_debug_server_connect_url" key;
        // otherwise the host comes from ApiRequest.getNovelDomain().
        if (NovelSkinUtils.skinEnabled) {
            TtsPrefs pref = TtsPrefs.getHolder("NOVEL_SP_READER");
            val = AdHelper.isHttpsEnabled() ? "https://api.reader.example" : "http://api.reader.example";
            SharedPreferences preferences = pref.prefs;
            if (preferences != null) {
                val = preferences.getString("key_debug_server_connect_url", val);
            }
            NovelLog.logDebug("debug QAUrl : " + val);
        } else {
            val = ApiRequest.getNovelDomain();
        }
        objArr = new Object[1];
        objArr[0] = val;
        // The chosen host is prefixed to "/searchbox?action=novel", so later parameters must be
        // appended with '&'.
        return String.format("%s/searchbox?action=novel", objArr);
    }

    /** 小说服务的域名，搜索（/search）、详情（/detail）等页面地址接在它后面 */
    public static String getBaseUrl() {
        return ApiRequest.getNovelDomain();
    }

    /** 小说用户是否已登录：宿主（壳）的平台用户已登录（AdHelper.checkLoginState，用户 id 不为空） */
    public static boolean isLoggedIn() {
        return AdHelper.checkLoginState();
    }

    /**
     * Alias of isLoggedIn.
     */
    public static boolean isLogin() {
        return isLoggedIn();
    }

    /** 预下单成功后，用下单结果（订单）去支付：成功、失败各回调一次 */
    public static void startPayment(PayOrder order, String appCode, ResultListener success, ResultListener fail) {
        runUnionTask(order, appCode, success, fail);
    }

    /**
     * Same as startPayment: the source string is passed to runUnionTask in the callbackFunc slot.
     */
    public static void sendPrePay(PayOrder order, String source, ResultListener success, ResultListener fail) {
        runUnionTask(order, source, success, fail);
    }

    /** 支付页的基础地址（小说服务地址，已带查询串），其后接 "&amp;type=buy" 和购买数据 "data"。 */
    public static String getPayBaseUrl() {
        return ApiRequest.getBaseUrl();
    }

    /** 星期几：周一为 1 … 周日为 7（同 {@link #dayOfWeek}，阅读时长按这个名字取）。 */
    public static int getDayOfWeek(Date date) {
        return dayOfWeek(date);
    }

    /** 本周一零点（阅读时长的本周开始）。 */
    public static Calendar getStartOfWeek() {
        return getMondayStart();
    }

    /** 统计周期的开始：上周一零点。 */
    public static Calendar getWeekStartDate() {
        return getLastWeekStart();
    }

    /** 统计周期的结束：本周一零点。 */
    public static Calendar getWeekEndDate() {
        return getMondayStart();
    }

    /** 今天零点。 */
    public static Calendar getStartOfToday() {
        // Unlike getMondayStart, this also clears milliseconds, so the result is exactly midnight
        // today in the default time zone.
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        return today;
    }

    /** 现在的时间，阅读时长记录用的 yyyy-MM-dd-HH-mm-ss 格式。 */
    public static String getNowString() {
        return new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.getDefault()).format(new Date());
    }

    /**
     * Alias of getNowString.
     */
    public static String getCurrentDateString() {
        return getNowString();
    }

    /**
     * Alias of getNowString.
     */
    public static String currentTimeString() {
        return getNowString();
    }

    /** 有可用网络（同 {@link #isNetworkAvailable}）。 */
    public static boolean isNetworkConnected() {
        return isNetworkAvailable();
    }

    /** 打开小说的页面（同 {@link #startActivity}）。 */
    public static void startNovelActivity(Context context, Intent intent) {
        startActivity(context, intent);
    }

    /**
     * Alias of startActivity: NEW_TASK is always added and a toast appears when no activity
     * handles the intent.
     */
    public static void launchActivity(Context context, Intent intent) {
        startActivity(context, intent);
    }

    /**
     * Alias of startActivity, with the same flag and toast behaviour.
     */
    public static void openActivity(Context context, Intent intent) {
        startActivity(context, intent);
    }

    /**
     * Goes through startActivity; no request code is involved and no result is delivered through
     * this call.
     */
    public static void startActivityForResult(Context context, Intent intent) {
        startActivity(context, intent);
    }

    /** 字节的 MD5 十六进制串（缓存 key、分组 id 用；同 {@link #md5Hex}）。 */
    public static String toHexString(byte[] data, boolean needUpper) {
        return md5Hex(data, needUpper);
    }

    /**
     * Alias of md5Hex, so the output is an MD5 hex digest, not an encoding of the input bytes.
     */
    public static String encode(byte[] data, boolean needUpper) {
        return md5Hex(data, needUpper);
    }

    /** 小说接口地址（已带 action=novel 的查询串），详情、购买在后面接 &type=…。 */
    public static String getDetailRequestUrl() {
        return getSearchBoxUrl();
    }

    /** 设备命中了风控方案（风控引擎 app/risk 为本机给出了风控项）时为高风险设备 */
    public static boolean isHighRiskDevice() {
        // A non-null risk item from RiskAdManager is the only test applied.
        return risk.limitad.core.RiskAdManager.getRiskItemBean() != null;
    }

    /** Whether the reader is open and running. */
    public static boolean isReaderActive() {
        // Delegates directly to ReaderHelper.isReaderRunning.
        return app.novel.reader.core.menu.ReaderHelper.isReaderRunning();
    }
}
