package app.novel.reader;

import android.graphics.Bitmap;

/**
 * Book and play state are read from the owner when run, not when posted.
 */
public class ImageSaveTask implements Runnable {
    public final ReaderUpdateRunnable owner;
    public final Bitmap bitmap;

    public ImageSaveTask(ReaderUpdateRunnable owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        owner.impl.showVoiceNotification(owner.book, owner.playState, bitmap);
    }
}
