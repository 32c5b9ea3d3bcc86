/*
 * Follows the view's window attachment: attach loads the host's jili text and registers its reward
 * listener; detach unregisters from the bus.
 */
package app.novel.ad.chaptertail;

import android.view.View;

import app.core.ui.widget.BusProvider;

public class TailAdAttachListener implements View.OnAttachStateChangeListener{

    public final ChapterTailAdHost host;

    public TailAdAttachListener(ChapterTailAdHost host) {
        this.host = host;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        // Loads from the host's own jili text data, ahead of registering the reward listener.
        ChapterTailAdHost.loadJiliTextOf(host,ChapterTailAdHost.getJiliTextData(host));
        ChapterTailAdHost.registerRewardListenerOf(host);

    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        // On detach, unregister the theme-change tag, the host and its state key from the bus.
        BusProvider.getInstance().unregister("EVENT_TAG_THEME_CHANGE");
        BusProvider.getInstance().unregister(host);
        BusProvider.getInstance().unregister(ChapterTailAdHost.lock);
    }
}
