/*
 * Runnable that, when run, asks the held gallery to perform its posted action; it keeps no other
 * state.
 */
package app.preference.adapter;

import com.baidu.searchbox.story.widget.setting.BdGallery;

/**
 * Runs a pending action on the gallery.
 */
public class GalleryTask implements Runnable {
    public final BdGallery gallery;

    public GalleryTask(BdGallery gallery) {
        super();
        this.gallery = gallery;
    }

    public void run() {
        this.gallery.performPostedAction();
    }
}
