/*
 * Hides the reader's chapter-tail ad layout when run.
 */
package app.ads.chapter;

import android.view.View;
import android.widget.RelativeLayout;

import org.geometerplus.android.fbreader.FBReader;

public class HideLayoutTask2 implements Runnable {
    public HideLayoutTask2(ChapterTailAd stateHolder, FBReader reader) {
        this.reader = reader;
    }

    @Override
    public void run() {
        RelativeLayout layout = this.reader.getChapterTailAdLayout();
        if (layout != null) {
            // INVISIBLE keeps the layout's space, unlike GONE; a null layout is skipped.
            layout.setVisibility(View.INVISIBLE);
        }
    }

    public final FBReader reader;
}
