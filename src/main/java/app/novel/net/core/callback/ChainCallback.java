/*
 * Callback contract with start and keyed-event hooks; its initialized constant is always true,
 * computed by constructing and discarding a DefaultChainCallback.
 */
package app.novel.net.core.callback;

import android.content.Context;

public interface ChainCallback {

    boolean initialized = computeInitialized();

    static boolean computeInitialized() {
        new DefaultChainCallback();
        return true;
    }

    void onStart(Context context);
    void onEvent(String key, String error);

}
