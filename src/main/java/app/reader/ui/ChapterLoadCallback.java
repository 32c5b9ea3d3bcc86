package app.reader.ui;

import app.data.store.cache.disk.CacheListener;
import app.imageutil.ImageUtils2;

/**
 * Answer of the online load started for voice reading once a chapter opens: when it ends the
 * reader's voice state is brought up to date; a storage error (event 4) shows its message first.
 */
public class ChapterLoadCallback implements CacheListener {
    public final ChapterLoadTask owner;

    public ChapterLoadCallback(ChapterLoadTask owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent(int kind, Object... args) {
        if (kind == 4) {
            ImageUtils2.showMessage(ImageUtils2.formatError("sdcardError"));
        }
        ReaderController controller = owner.controller;
        controller.ttsLoading = false;
        controller.updateTtsState();
    }
}
