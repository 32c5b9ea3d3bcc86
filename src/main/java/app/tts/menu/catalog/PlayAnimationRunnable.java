/*
 * Runnable that plays the playing animation on a catalog row, so the work can be posted and run
 * later.
 */
package app.tts.menu.catalog;

import com.baidu.searchbox.novel.reader.tts.widget.catalog.CatalogItemLottieView;

import app.novel.util.AdHelper;

public class PlayAnimationRunnable implements Runnable {
    public final CatalogItemLottieView itemView;
    public final int position;

    public PlayAnimationRunnable(CatalogItemLottieView itemView, int position) {
        this.itemView = itemView;
        this.position = position;
    }

    @Override
    public void run() {
        CatalogItemLottieView view;
        String lotteFolder;
        // 0 picks the light animation, anything else the night one
        if (position == 0) {
            view = itemView;
            lotteFolder = "lottie/tts/catalog_playing_light.zip";
        } else {
            view = itemView;
            lotteFolder = "lottie/tts/catalog_playing_night.zip";
        }
        // Both branches use the same view and only the animation archive differs. The same image
        // folder is passed in either case.
        AdHelper.playLottie(view, lotteFolder, "lottie/tts/images", 0);
    }
}
