/*
 * A Lottie animation view that serves as a chapter row's voice indicator: onPageSelected starts
 * playback through a PlayAnimationRunnable posted after 50 ms, and onPageChanged stops playback
 * and resets the animation to the start.
 */
package com.baidu.searchbox.novel.reader.tts.widget.catalog;

import android.content.Context;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;

import app.reader.callback.PageIndexListener;
import app.tts.menu.catalog.PlayAnimationRunnable;

public class CatalogItemLottieView extends LottieAnimationView implements PageIndexListener {

    public CatalogItemLottieView(Context context) {
        super(context);
    }

    public CatalogItemLottieView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CatalogItemLottieView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onPageSelected(int pageIndex) {
        // The 50 ms delay posts the start to the view's message queue instead of running it inside
        // the current call.
        postDelayed(new PlayAnimationRunnable(this, pageIndex), 50);
    }

    @Override
    public void onPageChanged(int pageIndex) {
        // Cancels any running playback, then sets progress back to 0 so the row shows the first
        // frame.
        cancelAnimation();
        if (!isAnimating()) {
            setProgress(0.0F);
        }
        clearAnimation();
    }
}
