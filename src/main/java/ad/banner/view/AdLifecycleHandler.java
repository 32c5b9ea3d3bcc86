/*
 * Reacts to an ad host's lifecycle. Start and stop do nothing, attach enables both shared
 * cache-state holders with the same flags, and detach posts an AdLayoutRunnable to the UI thread.
 */
package ad.banner.view;

import app.novel.shelf.ad.reader.state.dispatch.CacheStateDispatcher;
import app.novel.shelf.ad.reader.state.shared.SharedCacheState;
import app.novel.shelf.NovelShelfUtils;

public class AdLifecycleHandler implements AdStateCallback {
    public final ReaderAdHostView host;

    public AdLifecycleHandler(ReaderAdHostView host) {
        this.host = host;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onAttach() {
        SharedCacheState.setEnabled(true, false);
        CacheStateDispatcher.setEnabled(true, false);
    }

    @Override
    public void onDetach() {
        NovelShelfUtils.runOnUiThread(new AdLayoutRunnable(this));
    }
}
