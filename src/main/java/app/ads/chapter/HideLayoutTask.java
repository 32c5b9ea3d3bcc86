/*
 * Runnable that, when run, hides the reader's banner layout by making it INVISIBLE, which keeps
 * its space in the layout; only the reader is stored.
 */
package app.ads.chapter;

import android.view.View;
import android.widget.RelativeLayout;

import org.geometerplus.android.fbreader.FBReader;

public class HideLayoutTask implements Runnable {

    public final FBReader reader;

    public HideLayoutTask(BannerAdController controller, FBReader reader) {
        this.reader = reader;
    }

    @Override
    public void run() {
        RelativeLayout layout = reader.getBannerLayout();
        // The reader may have no banner layout, in which case nothing happens.
        if (layout == null) return;

        layout.setVisibility(View.INVISIBLE);
    }
}
