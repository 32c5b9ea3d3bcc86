package sdk.core.feed.book.shelf.launcher;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

/**
 * 启动界面：找不到界面时不抛出，返回 false；从非 Activity 的上下文启动时加上 NEW_TASK。
 */
public class ActivityLauncher {

    public static boolean startActivitySafely(Context context, Intent intent) {
        if (context == null || intent == null) {
            return false;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            return false;
        }
    }

    public static boolean startActivity(Activity activity, Intent intent) {
        return startActivitySafely(activity, intent);
    }
}
