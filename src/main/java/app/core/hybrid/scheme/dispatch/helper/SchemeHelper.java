/*
 * Helps turn a scheme request into an Android launch. It moves the "stay", "style" and "next"
 * parameters out of the parameter map into intent extras, decides whether to redirect through the
 * home action, and starts the activity. resolveStay, putStyle and putNext remove their keys from
 * the map. Calling them before putAllExtras therefore keeps those keys from being copied a second
 * time as raw extras.
 */
package app.core.hybrid.scheme.dispatch.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.novel.net.core.SchemeRequest;
import app.browser.jsbridge.webview.base.DebugConfig;
import app.core.router.activity.launch.Launcher;
import app.novel.util2.AppHelper;
import app.net.callback.NovelActivityUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class SchemeHelper {
    public static final boolean rootFlag = DebugConfig.rootFlag;

    public static String resolveStay(SchemeRequest request, HashMap<String, String> parameters)
    {
        if (request != null) {
            // Only requests whose listContainer is not "inside" take "stay" from the parameters,
            // and the result is null if it is absent. A null request or an "inside" one returns
            // "0" and leaves "stay" in the map.
            if (!TextUtils.equals(request.listContainer, "inside")) {
                return parameters.remove("stay");
            }
        }

        return "0";
    }

    public static void dispatch(Context ctx, String stay, Intent intent) {
        try {
            // With stay "1", the original intent is written as an intent: URI into
            // {"mode":"0","intent":...}. That JSON goes as the "targetCommand" extra on a
            // home-action intent limited to this app's package, and that intent is launched
            // instead.
            if (TextUtils.equals(stay, "1")) {
                JSONObject innerObj = new JSONObject();
                try {
                    innerObj.put("mode", "0");
                    if (intent != null) {
                        innerObj.put("intent", intent.toUri(Intent.URI_INTENT_SCHEME));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                intent = new Intent("com.baidu.searchbox.action.HOME");
                intent.setPackage(AppHelper.getAppContext().getPackageName());
                intent.putExtra("targetCommand", innerObj.toString());
            } else if (intent.hasExtra("anotherCallBack")) {
                Launcher.startForResult((Activity) ctx, intent, 1, false, false);
                return;
            }
            Launcher.start(ctx, intent, false);
        } catch (Exception ignored) {
            if (rootFlag) {
                ignored.printStackTrace();
            }
        }
    }

    public static boolean handleSenior(Context ctx, SchemeRequest request) {
        if (request != null && request.priceContainer != null) {
            String scheme = request.priceContainer.get("senior");
            // A non-empty "senior" entry in priceContainer is opened directly as a URI, using the
            // app context when ctx is null. The method returns openUri's result, or false when
            // there is no such entry.
            if (!TextUtils.isEmpty(scheme)) {
                return NovelActivityUtils.openUri(ctx == null ? AppHelper.getAppContext() : ctx, Uri.parse(scheme), request.listContainer, null);
            }
        }

        return false;
    }

    public static void putStyle(HashMap<String, String> params, Intent intent) {
        if (params != null && intent != null) {
            String style = params.remove("style");
            if (!TextUtils.isEmpty(style)) {
                try {
                    // Each key of the style JSON becomes a string extra; for example {"a":1} gives
                    // the extra a = "1". Malformed JSON is only printed.
                    JSONObject styleObj = new JSONObject(style);
                    Iterator styleIter = styleObj.keys();

                    while (styleIter.hasNext()) {
                        String key = (String) styleIter.next();
                        intent.putExtra(key, styleObj.optString(key));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void putAllExtras(Map<String, String> parameters, Intent intent) {
        if (parameters != null && intent != null) {
            Iterator iterator = parameters.keySet().iterator();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                // Each value is stored as a String extra, replacing any existing extra with the
                // same key.
                intent.putExtra(key, parameters.get(key));
            }
        }
    }

    public static void putNext(Map<String, String> params, Intent intent) {
        if (params != null && intent != null) {
            String next = params.remove("next");
            if (!TextUtils.isEmpty(next)) {
                // "next" is renamed to the "nextscheme" extra. An empty value is removed from the
                // map but not added.
                intent.putExtra("nextscheme", next);
            }
        }
    }
}
