/*
 * Ties the banner countdown to the banner view's window attachment. While the view is attached,
 * the reader lifecycle listener is registered with the dispatcher so it receives reader start and
 * stop events. Detaching the view unregisters it.
 */
package app.ad.banner2;

import android.view.View;

import reader.engine.page.ReaderLifecycleDispatcher;
import app.reader.bridge.ReaderHolder.ReaderLifecycleListener;

public class BannerAttachListener implements View.OnAttachStateChangeListener {
    public final ReaderLifecycleListener adItem;
    public final BannerAdManager holder;

    public BannerAttachListener(BannerAdManager holder, ReaderLifecycleListener adItem) {
        this.holder = holder;
        this.adItem = adItem;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        ReaderLifecycleDispatcher.getInstance().listeners.add(adItem);
        // With no ad config yet, a fresh 5-second countdown starts; otherwise a paused countdown
        // is resumed.
        if (holder.adConfig == null) {
            BannerCountDownManager.getInstance().startCountDown(5);
        } else {
            BannerCountDownManager.getInstance().resume();
        }
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        ReaderLifecycleDispatcher.getInstance().listeners.remove(adItem);
    }
}
