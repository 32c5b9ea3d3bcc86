/*
 * Toggles the reader menu through the app-context ReaderManager when run.
 */
package app.novel.reader;

import app.reader.bridge.ReaderManager;
import app.novel.jsbridge.NovelSkinUtils;

public final class RepaintTask implements Runnable {

    @Override
    public void run() {
        ReaderManager.getInstance(NovelSkinUtils.getAppContext()).toggleMenu();
    }
}
