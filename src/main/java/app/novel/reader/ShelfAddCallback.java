package app.novel.reader;

import app.novel.jsbridge.NovelSkinUtils;
import app.reader.bridge.ReaderManager;

/**
 * Runs when a timed reward grant has run out (RewardManager): the open reader reloads, so chapters
 * the grant had opened show as they are without it.
 */
public class ShelfAddCallback implements Runnable {
    public final RewardManager manager;

    public ShelfAddCallback(RewardManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        ReaderManager.getInstance(NovelSkinUtils.getContext()).putPreference("reload", null);
    }
}
