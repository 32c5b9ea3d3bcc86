/*
 * Implements IntentHandler by passing every callback, with its arguments unchanged, to the
 * matching static method of MapDestination, so the class keeps no state and its behaviour comes
 * wholly from that helper.
 */
package app.bridge.sailor.delegate.jsinvoke;

import android.content.Context;
import android.content.Intent;

import app.novel.net.core.SchemeRequest;
import app.bridge.sailor.delegate.handler.IntentHandler;
import app.bridge.sailor.scheme.intent.util.MapDestination;

import java.util.HashMap;

public class LightJsApiImpl implements IntentHandler {
    @Override
    public void applyHeaders(HashMap<String, String> params, Intent intent) {
        // Headers are applied through bindDefault rather than a header-specific method.
        MapDestination.bindDefault(params, intent);
    }

    @Override
    public void applyParams(HashMap<String, String> params, Intent intent) {
        MapDestination.bindParams(params, intent);
    }

    @Override
    public void applyExtras(HashMap<String, String> params, Intent intent) {
        MapDestination.bindExtras(params, intent);
    }

    @Override
    public String buildUrl(SchemeRequest request, HashMap<String, String> params) {
        // The returned string is whatever buildScript produces from the request and params.
        return MapDestination.buildScript(request, params);
    }

    @Override
    public boolean shouldHandle(Context context, SchemeRequest request) {
        return MapDestination.canHandle(context, request);
    }

    @Override
    public void applyAction(Context context, String uri, Intent intent) {
        // The uri argument is passed to sendIntent along with the intent.
        MapDestination.sendIntent(context, uri, intent);
    }
}
