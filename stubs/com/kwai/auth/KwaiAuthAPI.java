// Stand-in for the Kuaishou open SDK (com.kwai.auth, Kwai login/auth), which can't be had here.
// Only the members this app calls. init records the application context; nothing else is set up.
// Kuaishou is never installed here, so sendRequest reports a failure to the listener.
package com.kwai.auth;

import android.app.Activity;
import android.content.Context;

import com.kwai.auth.login.kwailogin.KwaiAuthRequest;

public class KwaiAuthAPI {

    private static final KwaiAuthAPI INSTANCE = new KwaiAuthAPI();
    private static Context sContext;

    public static KwaiAuthAPI getInstance() {
        return INSTANCE;
    }

    public static void init(Context context) {
        sContext = context == null ? null : context.getApplicationContext();
    }

    public boolean sendRequest(Activity activity, KwaiAuthRequest request, ILoginListener listener) {
        if (listener != null) {
            listener.onFailed(request == null ? null : request.getState(), -1, "Kwai app not available");
        }
        return false;
    }
}
