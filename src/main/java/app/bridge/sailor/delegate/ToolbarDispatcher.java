package app.bridge.sailor.delegate;

import android.content.Context;
import android.content.Intent;

import app.novel.net.core.SchemeRequest;
import app.novel.net.core.UbcReporter;

import java.util.HashMap;

public final class ToolbarDispatcher {

    public static final ToolbarDispatcher instance = new ToolbarDispatcher();

    /**
     * Always returns false without reading its arguments, so every action counts as unhandled.
     */
    public boolean handleAction(Context context, SchemeRequest loader, UbcReporter ubc, String sid, HashMap<String, String> params) {
        boolean consumed = false;
        return consumed;
    }
    public void handleIntent(Context context, Intent intent) {}
    public void reset() {}
}
