package app.novel.reader;

import android.graphics.Bitmap;

/**
 * Container and position are read from the owner when run, not when posted.
 */
public class ImageSaveTask implements Runnable {
    public final AdContainer owner;
    public final Bitmap bitmap;

    public ImageSaveTask(AdContainer owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        owner.context.showVoiceNotification(owner.listContainer, owner.position, bitmap);
    }
}
