package app.core.base.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.Log;

import core.sdk.base.common.config.NovelRuntime;

/**
 * Window-token check for the novel alert dialogs: before a dialog is shown, the activity it
 * belongs to is looked up, and showing on a finishing or destroyed activity (which ends in a
 * BadTokenException) is logged. The check is on by default in debug builds.
 */
public final class DialogTokenChecker {
    private static final String TAG = "BdAlertDialog";

    /** The starting value of each dialog's tokenCheckEnabled. */
    public static boolean tokenCheckDefault = NovelRuntime.DEBUG;

    private DialogTokenChecker() {
    }

    public static void notifyDialogShow(Dialog dialog) {
        if (dialog == null) {
            return;
        }
        Activity activity = findActivity(dialog.getContext());
        if (activity == null) {
            Log.w(TAG, "dialog shown without an activity window: " + dialog);
        } else if (activity.isFinishing() || activity.isDestroyed()) {
            Log.w(TAG, "dialog shown on a finished activity " + activity + ": " + dialog);
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
