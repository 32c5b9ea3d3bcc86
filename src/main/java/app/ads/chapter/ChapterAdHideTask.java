/*
 * Hides the reader's chapter ad container with INVISIBLE, which keeps its layout space and leaves
 * its child views attached, so ChapterAdShowTask can reveal it again quickly.
 */
package app.ads.chapter;

import android.view.View;
import android.widget.RelativeLayout;

import org.geometerplus.android.fbreader.FBReader;

public class ChapterAdHideTask implements Runnable {
    public final FBReader reader;

    public ChapterAdHideTask(CanvasAdController controller,
                             FBReader fBReader) {
        this.reader = fBReader;
    }

    @Override
    public void run() {
        RelativeLayout adRoot = this.reader.getChapterAdLayout();
        if (adRoot == null)
            return;
        adRoot.setVisibility(View.INVISIBLE);
    }
}
