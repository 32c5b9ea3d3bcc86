/*
 * Declares how a scheme request is checked and turned into an Intent: whether to handle it, then
 * applying action, params, extras and headers to a target Intent, and building a URL.
 */
package app.bridge.sailor.delegate.handler;

import android.content.Context;
import android.content.Intent;

import app.novel.net.core.SchemeRequest;

import java.util.HashMap;

public interface IntentHandler {
    /**
     * No-op instance that IntentHandlerHolder falls back to.
     */
    IntentHandler DEFAULT = new DefaultIntentHandler();

    boolean shouldHandle(Context context, SchemeRequest request);

    void applyAction(Context context, String action, Intent target);

    void applyParams(HashMap<String, String> params, Intent target);

    void applyExtras(HashMap<String, String> params, Intent target);

    void applyHeaders(HashMap<String, String> headers, Intent target);

    String buildUrl(SchemeRequest schemeRequest, HashMap<String, String> headers);
}
