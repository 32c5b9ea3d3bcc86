/*
 * A reward Lottie view that plays when selected. On each position change it rewinds and pauses,
 * and it reloads its file only when the position differs from the last one.
 */
package com.baidu.searchbox.discovery.novel.view.lottie;

import android.content.Context;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;

import app.reader.callback.PageIndexListener;

/**
 * Manage novel reader reward playing view
 */
public class BdReaderRewardLottieView extends LottieAnimationView implements PageIndexListener {

    /**
     * Stays -1 until the first onPageChanged call; after that it holds the last position passed
     * there.
     */
    public int lastMode = -1;

    public BdReaderRewardLottieView(Context context) {
        super(context);
    }

    public BdReaderRewardLottieView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BdReaderRewardLottieView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onPageSelected(int pos) {
        playAnimation();
    }

    @Override
    public void onPageChanged(int pos) {
        setProgress(0.0f);
        // Example: calls with 1, then 1, then 0 load the night file, skip the reload, then load
        // the light file.
        if (lastMode < 0 || lastMode != pos) {
            setAnimation(
                    pos == 0 ?
                            "lottie/reward/playing_light.json" :
                            "lottie/reward/playing_night.json"
            );
        }
        if (lastMode < 0) {
            // The repeat count of 1 and speed of 1.2 are set on the first change only.
            setRepeatCount(1);
            setSpeed(1.2f);
        }
        lastMode = pos;

        pauseAnimation();
    }
}
