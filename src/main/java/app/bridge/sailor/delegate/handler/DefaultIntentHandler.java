/*
 * No-op IntentHandler: it declines every scheme request, builds no URL and leaves each target
 * Intent unchanged.
 */
package app.bridge.sailor.delegate.handler;

import android.content.Context;
import android.content.Intent;

import app.novel.net.core.SchemeRequest;

import java.util.HashMap;

public final class DefaultIntentHandler implements IntentHandler {

    @Override
    public boolean shouldHandle(Context context, SchemeRequest request) {
        return false;
    }

    @Override
    public String buildUrl(SchemeRequest request, HashMap<String, String> params) {
        // Returns null for any request and map.
        return null;
    }

    /**
     * Action, headers, params and extras are all ignored here and below; the Intent keeps whatever
     * it already held.
     */
    @Override
    public void applyAction(Context context, String action, Intent target) {

    }

    @Override
    public void applyHeaders(HashMap<String, String> headers, Intent target) {

    }

    @Override
    public void applyParams(HashMap<String, String> params, Intent target) {

    }

    @Override
    public void applyExtras(HashMap<String, String> params, Intent target) {

    }
}
