package app.bridge.sailor.launch;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.Iterator;

import app.core.ui.intent.JsonIntent;

/**
 * 网页里发起的页面跳转：按 {@link JsonIntent} 打开它的 Intent，JSON 里的键值作为附加参数带过去。
 */
public final class JsonIntentLauncher {

    private JsonIntentLauncher() {
    }

    /**
     * 打开 jsonIntent 的页面；不是从 Activity 打开，或 newTask 为 true 时另起任务栈。
     *
     * @return 是否打开了页面（没有 Intent、找不到页面时为 false）
     */
    public static boolean launchIntent(Context context, JsonIntent jsonIntent, boolean newTask) {
        if (context == null || jsonIntent == null || jsonIntent.intent == null) {
            return false;
        }
        Intent intent = jsonIntent.intent;
        if (jsonIntent.json != null) {
            Iterator<String> keys = jsonIntent.json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                intent.putExtra(key, jsonIntent.json.optString(key));
            }
        }
        if (newTask || !(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            Log.w("AppExecutors", "launchIntent: " + e.getMessage());
            return false;
        }
    }
}
