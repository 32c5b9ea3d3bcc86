package app.core;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import android.os.Looper;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.novel.util2.AppHelper;
import app.swipeback.ui.ActivityLifecycleTracker;

/**
 * 小说 SDK 的全局界面生命周期入口：初始化时登记 ActivityLifecycleTracker，之后从这里取得它。
 */
public class SdkRuntime {
    public static volatile ActivityLifecycleTracker activityTracker;

    public static void registerLifecycle(ActivityLifecycleTracker tracker) {
        activityTracker = tracker;
    }

    private static volatile android.os.Handler handler;

    /** 主线程的 Handler */
    public static android.os.Handler getHandler() {
        if (handler == null) {
            handler = new android.os.Handler(android.os.Looper.getMainLooper());
        }
        return handler;
    }

    /** 交给主线程执行。 */
    public static void post(Runnable runnable) {
        getHandler().post(runnable);
    }

    /** 宿主的应用上下文（宿主尚未登记时为 null）。 */
    public static Context getAppContext() {
        return AppHelper.getAppContext();
    }

    /** 最近创建且尚未销毁的界面；生命周期尚未登记或没有界面时为 null。 */
    public static Activity getCurrentActivity() {
        ActivityLifecycleTracker tracker = activityTracker;
        return tracker != null ? tracker.getTopActivity() : null;
    }

    /** 退出应用：关掉生命周期登记着的全部界面（在主线程上）；尚未登记时什么都不做。 */
    public static void exitApp() {
        final ActivityLifecycleTracker tracker = activityTracker;
        if (tracker == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                for (java.lang.ref.WeakReference<Activity> ref : new java.util.ArrayList<java.lang.ref.WeakReference<Activity>>(tracker.activityRefs)) {
                    Activity activity = ref.get();
                    if (activity != null && !activity.isFinishing()) {
                        activity.finish();
                    }
                }
            }
        });
    }

    /** 能用界面时给当前界面，否则给应用上下文。 */
    public static Context getContext() {
        Activity activity = getCurrentActivity();
        return activity != null ? activity : getAppContext();
    }

    /**
     * 在本应用内打开一个 scheme：应用内的 scheme 分发能处理的交给它，否则交给本应用登记了这个 scheme 的界面；
     * 都没有接收时返回 false。
     */
    public static boolean openScheme(Context context, String scheme) {
        if (TextUtils.isEmpty(scheme)) {
            return false;
        }
        Context from = context != null ? context : getContext();
        if (from == null) {
            return false;
        }
        Uri uri = Uri.parse(scheme.trim());
        // 应用自己的 scheme（非网页地址）先交给应用内的 scheme 分发（小说等模块）；没有模块接收时再交给界面
        String type = uri.getScheme();
        if (type != null && !type.startsWith("http") && uri.isHierarchical()) {
            app.novel.net.core.SchemeRequest request = new app.novel.net.core.SchemeRequest(uri, "inside");
            request.strict = false;
            boolean handled = new app.novel.net.core.NestedDispatcher().dispatch(from, request, null);
            int status = request.result == null ? 0 : request.result.optInt("status", 0);
            if (handled || status == 0) {
                return true;
            }
            // the app's own scheme (baiduboxapp://) has no screen in the manifest to go to
            if (app.novel.net.core.ResultCode.SchemeResults.isUriScheme(uri)) {
                return false;
            }
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(from.getPackageName());
        if (!(from instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            from.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    public static boolean invokeScheme(Context context, String scheme) {
        return openScheme(context, scheme);
    }

    /** 当前线程是否为主线程 */
    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /** 解析 JSON 字符串；空串或格式不对时得到空对象 */
    public static org.json.JSONObject parseJson(String json) {
        if (json != null && !json.isEmpty()) {
            try {
                return new org.json.JSONObject(json);
            } catch (org.json.JSONException e) {
                // 格式不对按空对象处理
            }
        }
        return new org.json.JSONObject();
    }

    private static final Map<String, Object> SERVICES = new ConcurrentHashMap<>();

    /** 按引用名取已登记的服务（如 UBC 统计）；没有登记的服务为 null。 */
    public static Object getService(String reference) {
        return reference == null ? null : SERVICES.get(reference);
    }

    /** 打开小程序地址：本应用不带小程序引擎，交给本应用里登记了这个 scheme 的界面；没有时返回 false */
    public static boolean openSwan(Context context, String url) {
        return openScheme(context, url);
    }

    /** 最近创建且尚未销毁的界面，同 getCurrentActivity。 */
    public static Activity getTopActivity() {
        return getCurrentActivity();
    }

    /** 弹出或收起软键盘 */
    public static void setSoftInputShown(Context context, boolean shown) {
        android.view.inputmethod.InputMethodManager imm = context == null ? null
                : (android.view.inputmethod.InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            Activity activity = context instanceof Activity ? (Activity) context : getCurrentActivity();
            android.view.View view = activity == null ? null
                    : (shown ? activity.getCurrentFocus() : activity.getWindow().getDecorView());
            if (shown) {
                if (view != null) {
                    imm.showSoftInput(view, android.view.inputmethod.InputMethodManager.SHOW_FORCED);
                }
            } else if (view != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    /** 收起这个窗口的软键盘 */
    public static boolean hideSoftInputFromWindow(Context context, android.os.IBinder windowToken) {
        android.view.inputmethod.InputMethodManager imm = context == null ? null
                : (android.view.inputmethod.InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        return imm != null && windowToken != null && imm.hideSoftInputFromWindow(windowToken, 0);
    }

    /**
     * 界面 onCreate 之前调用：Android 8.0 上半透明界面锁定方向会崩溃，先把方向放开，返回原来的方向
     * （无需处理时返回 ActivityInfo.SCREEN_ORIENTATION_UNSET），交给 postCreate。
     */
    public static int preCreate(Activity activity) {
        int orientation = android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSET;
        if (activity != null && android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.O) {
            android.content.res.TypedArray a = activity.obtainStyledAttributes(new int[]{android.R.attr.windowIsTranslucent});
            boolean translucent = a.getBoolean(0, false);
            a.recycle();
            int requested = activity.getRequestedOrientation();
            if (translucent && requested != android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
                orientation = requested;
                activity.setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
        }
        return orientation;
    }

    /** 界面 onCreate 之后调用：preCreate 放开过的方向还原回去；系统仍不允许时保持放开 */
    public static void postCreate(Activity activity, int state) {
        if (activity != null && state != android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSET) {
            try {
                activity.setRequestedOrientation(state);
            } catch (IllegalStateException e) {
                // 8.0 上半透明界面不能锁定方向
            }
        }
    }

    /** 打开广告给的 scheme，同 openScheme */
    public static boolean openPage(Context context, String scheme) {
        return openScheme(context, scheme);
    }

    /** 收起这个窗口的软键盘，同 hideSoftInputFromWindow */
    public static boolean hideSoftInput(Context context, android.os.IBinder windowToken) {
        return hideSoftInputFromWindow(context, windowToken);
    }

    /** 给网址加一个参数：没有参数时以 ? 开头，已有参数时以 & 接上；值按网址编码 */
    public static String addParam(String url, String key, String value) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) {
            return url;
        }
        String param = key + "=" + (value == null ? "" : Uri.encode(value));
        return url + (url.indexOf('?') >= 0 ? "&" : "?") + param;
    }
}
