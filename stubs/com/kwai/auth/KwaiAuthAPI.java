// Stand-in for the Kuaishou open SDK (com.kwai.auth, Kwai login/auth), which can't be had here.
// Only the members this app calls. init records the application context; nothing else is set up.
package com.kwai.auth;

import android.content.Context;

public class KwaiAuthAPI {

    private static Context sContext;

    public static void init(Context context) {
        sContext = context == null ? null : context.getApplicationContext();
    }
}
