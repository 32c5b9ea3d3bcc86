/*
 * Delayed step of BottomStateUpdater's type 2 state. It makes the bottom bar's normal text view
 * visible again, if that view exists, then runs the crossfade with false.
 */
package app.novel.offline;

import android.view.View;

public class ShowViewTask implements Runnable {

    public final BottomStateUpdater owner;

    public ShowViewTask(BottomStateUpdater owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (NovelBottomBar.getNormalTextView(owner.host) != null) {
            NovelBottomBar.getNormalTextView(owner.host).setVisibility(View.VISIBLE);
        }
        NovelBottomBar.runCrossfade(owner.host, false);
    }
}
