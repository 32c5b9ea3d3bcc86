package app.core.router.activity.launch;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

/**
 * Starts pages without letting a missing or refused target crash the caller. withAnim false opens
 * the page without a transition animation; a context that is not an Activity starts it in a new
 * task.
 */
public final class Launcher {

    private Launcher() {
    }

    public static boolean start(Context context, Intent intent, boolean withAnim) {
        if (context == null || intent == null) {
            return false;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (!withAnim) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            return false;
        }
    }

    /**
     * rethrow true lets a missing target's ActivityNotFoundException reach the caller; otherwise
     * the call just returns false.
     */
    public static boolean startForResult(Activity activity, Intent intent, int requestCode, boolean withAnim,
                                         boolean rethrow) {
        if (activity == null || intent == null) {
            return false;
        }
        if (!withAnim) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        }
        try {
            activity.startActivityForResult(intent, requestCode);
            return true;
        } catch (ActivityNotFoundException e) {
            if (rethrow) {
                throw e;
            }
            return false;
        } catch (SecurityException e) {
            return false;
        }
    }
}
