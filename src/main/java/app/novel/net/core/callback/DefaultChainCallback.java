/*
 * ChainCallback implementation whose start and event hooks both ignore their arguments and do
 * nothing.
 */
package app.novel.net.core.callback;

import android.content.Context;

public final class DefaultChainCallback implements ChainCallback {
    @Override
    public void onStart(Context params) {
    }
    @Override
    public void onEvent(String path, String arg) {
    }
}
