package app.bridge.sailor.scheme.intent.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import app.novel.net.core.SchemeRequest;

/**
 * 把网页调用（easybrowse 的 open/linkage/hybrid）的参数落到打开轻浏览器的 Intent 上：地址取自参数 url，
 * 其余参数作 Intent 的附加值；不是网页地址的 url 交给系统能打开它的应用。
 */
public final class MapDestination {

    public static final String TAG = "MapDestination";

    private MapDestination() {
    }

    /** 不是 http/https 的地址（如别的应用的 scheme）由系统里能打开它的应用打开；打开了返回 true。 */
    public static boolean canHandle(Context context, SchemeRequest request) {
        if (context == null || request == null) {
            return false;
        }
        String url = request.getParam("url");
        if (TextUtils.isEmpty(url) || isWebUrl(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        if (TextUtils.isEmpty(uri.getScheme()) || SchemeRequest.SAILOR_SCHEME.startsWith(uri.getScheme() + "://")) {
            return false;
        }
        Intent view = new Intent(Intent.ACTION_VIEW, uri);
        view.addCategory(Intent.CATEGORY_BROWSABLE);
        view.setComponent(null);
        view.setSelector(null);
        if (view.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        // A request that only checks whether it can be handled opens nothing.
        if (request.handled) {
            return true;
        }
        return start(context, view);
    }

    /** 要打开的网页地址：参数 url（取出后不再作附加值）；没有时为 null。 */
    public static String buildScript(SchemeRequest request, HashMap<String, String> params) {
        String url = params == null ? null : params.remove("url");
        if (TextUtils.isEmpty(url) && request != null) {
            url = request.getParam("url");
        }
        return TextUtils.isEmpty(url) ? null : url;
    }

    /** 其余参数原样作附加值。 */
    public static void bindExtras(HashMap<String, String> params, Intent intent) {
        if (params == null || intent == null) {
            return;
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (!TextUtils.isEmpty(entry.getKey())) {
                intent.putExtra(entry.getKey(), entry.getValue());
            }
        }
    }

    /** 参数 newtask=1 时在新任务里打开。 */
    public static void bindParams(HashMap<String, String> params, Intent intent) {
        if (params == null || intent == null) {
            return;
        }
        if (TextUtils.equals("1", params.get("newtask"))) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
    }

    /** 没给来源时记为 scheme 打开。 */
    public static void bindDefault(HashMap<String, String> params, Intent intent) {
        if (intent == null) {
            return;
        }
        if (params == null || TextUtils.isEmpty(params.get("source"))) {
            intent.putExtra("source", "scheme");
        }
    }

    /** 带上地址打开；地址为空时不打开。 */
    public static void sendIntent(Context context, String url, Intent intent) {
        if (context == null || intent == null || TextUtils.isEmpty(url)) {
            return;
        }
        intent.putExtra("url", url);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        start(context, intent);
    }

    public static boolean isWebUrl(String url) {
        String lower = url.trim().toLowerCase();
        return lower.startsWith("http://") || lower.startsWith("https://");
    }

    private static boolean start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            Log.w(TAG, "cannot open: " + e.getMessage());
            return false;
        }
    }
}
