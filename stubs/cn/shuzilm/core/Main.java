// Stand-in for the Shuzilm (数盟) device-id SDK, which can't be had here (not served by Maven Central).
// Only the members this app calls. No id service is reached, so every query answers with an
// empty id, which the callers treat as "no id yet".
package cn.shuzilm.core;

import android.content.Context;

public class Main {

    private static volatile Context appContext;
    private static volatile String configHost;

    public static void init(Context context, String host) {
        appContext = context == null ? null : context.getApplicationContext();
        configHost = host;
    }

    public static void getQueryID(String channel, String message, String extra, int option, Listener listener) {
        if (listener != null) {
            listener.handler("");
        }
    }

    /** The same query in the form that names the context. */
    public static void getQueryID(Context context, String channel, String message, int option, Listener listener) {
        getQueryID(channel, message, "", option, listener);
    }

    public static void getHMSOpenAnmsID(Context context, Listener listener) {
        if (listener != null) {
            listener.handler("");
        }
    }
}
