package core.sdk.base.common.config;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONObject;

/**
 * Opens a page of this app from a scheme command: the command's "intent" is an intent URI
 * (intent:#Intent;...;end) and its "class" names the activity to open, which is looked up in this
 * app's own package whatever package the URI names.
 */
public class NovelSchemeDispatcher {
    private static final String TAG = "NovelSchemeDispatcher";

    /** @return whether an activity was started */
    public boolean dispatch(Context context, JSONObject command) {
        if (context == null || command == null) {
            return false;
        }
        String uri = command.optString("intent");
        if (TextUtils.isEmpty(uri)) {
            return false;
        }
        try {
            Intent intent = Intent.parseUri(uri, Intent.URI_INTENT_SCHEME);
            // A selector would be resolved in place of the class or package set below.
            intent.setSelector(null);
            String className = command.optString("class");
            if (TextUtils.isEmpty(className) && intent.getComponent() != null) {
                className = intent.getComponent().getClassName();
            }
            if (!TextUtils.isEmpty(className)) {
                intent.setComponent(new ComponentName(context.getPackageName(), className));
            } else {
                intent.setPackage(context.getPackageName());
            }
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            Log.w(TAG, "cannot open " + uri, e);
            return false;
        }
    }
}
