/*
 * A Lottie view for the reader's speech animation that loads the light file for position 0 and the
 * night file for any other position. onPageSelected only sets the file, while onPageChanged
 * cancels the current animation, reloads the file, pauses it and rewinds it.
 */
package com.baidu.searchbox.discovery.novel.view;

import android.content.Context;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;

import app.reader.callback.PageIndexListener;
import app.novel.util.AdHelper;

public class BdReaderlLottieView extends LottieAnimationView implements PageIndexListener {
    public BdReaderlLottieView(Context context) {
        super(context);
    }

    public BdReaderlLottieView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BdReaderlLottieView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onPageSelected(int pos) {
        AdHelper.setLottieAnimation(
                this,
                (pos == 0 ?
                        "lottie/tts/playing_light.json" :
                        "lottie/tts/playing_night.json"),
                "lottie/tts/images", 0
        );
    }

    @Override
    public void onPageChanged(int pos) {
        // Cancelling first stops the running animation before its file is swapped.
        cancelAnimation();

        AdHelper.setLottieAnimation(
                this,
                (pos == 0 ?
                        "lottie/tts/playing_light.json" :
                        "lottie/tts/playing_night.json"),
                "lottie/tts/images", 0
        );
        // Leaves the newly loaded file paused instead of letting it play.
        pauseAnimation();
        // setProgress(0.0f) is applied only when isAnimating() returns false.
        if (!isAnimating()) {
            setProgress(0.0f);
        }
    }
}
