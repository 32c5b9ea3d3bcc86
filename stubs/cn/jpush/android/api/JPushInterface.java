// Stand-in for the JPush (Jiguang) push SDK, which can't be had here (not served by Maven Central).
// Only the members this app calls. No push service is reached; the registration id is made
// locally once per install and kept in the app's own preferences.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class JPushInterface {

    private static final String PREFS = "jpush_stand_in";
    private static final String KEY_REGISTRATION_ID = "registration_id";
    private static final String KEY_ALIAS = "alias";

    private static volatile boolean initialized;

    public static void init(Context context) {
        initialized = true;
        getRegistrationID(context);
    }

    /** Stores the alias locally; the sequence number is only echoed by the real SDK's callback. */
    public static void setAlias(Context context, int sequence, String alias) {
        prefs(context).edit().putString(KEY_ALIAS, alias).apply();
    }

    /** Empty until init has run, as a push SDK has no id before it registers. */
    public static String getRegistrationID(Context context) {
        if (!initialized || context == null) {
            return "";
        }
        SharedPreferences prefs = prefs(context);
        String id = prefs.getString(KEY_REGISTRATION_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_REGISTRATION_ID, id).apply();
        }
        return id;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
