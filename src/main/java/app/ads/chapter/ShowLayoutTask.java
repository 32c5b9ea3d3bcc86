/*
 * Shows the reader's chapter-tail ad layout and then sets the tail ad's mode to 0.
 */
package app.ads.chapter;

import android.view.View;
import android.widget.RelativeLayout;

import org.geometerplus.android.fbreader.FBReader;

public class ShowLayoutTask implements Runnable {
    public ShowLayoutTask(ChapterTailAd stateHolder, FBReader reader) {
        this.stateHolder = stateHolder;
        this.reader = reader;
    }

    @Override
    public void run() {
        RelativeLayout layout = this.reader.getChapterTailAdLayout();
        if (layout != null) {
            layout.setVisibility(View.VISIBLE);
        }
        // Runs even when the layout is missing, so the mode resets either way.
        this.stateHolder.setMode(0);
    }

    public final FBReader reader;
    public final ChapterTailAd stateHolder;
}
