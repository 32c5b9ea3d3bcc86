/*
 * A Lottie view for the reader's voice play control that switches between a light and a night
 * animation as the listener's position changes. Position 0 picks the light file and any other
 * value picks the night file, and both take their images from the shared tts images folder.
 */
package com.baidu.searchbox.discovery.novel.view;

import android.content.Context;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;
import com.example.novelaarmerge.R;

import app.reader.callback.PageIndexListener;
import lib.common.ui.res.theme.skin.SkinResources;
import app.novel.util.AdHelper;

public class BdReaderVoicelLottieView extends LottieAnimationView implements PageIndexListener {

    public BdReaderVoicelLottieView(Context context) {
        super(context);
    }

    public BdReaderVoicelLottieView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only this three-argument constructor shows the stop drawable at creation; the other two
     * constructors leave the image empty until a page callback arrives.
     */
    public BdReaderVoicelLottieView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setImageDrawable(SkinResources.getDrawable(R.drawable.novel_voice_tts_ai_play_stop));
    }

    @Override
    public void onPageSelected(int pos) {
        // Loads the chosen file without cancelling or pausing first, unlike onPageChanged.
        AdHelper.setLottieAnimation(
                this,
                (pos == 0 ?
                        "lottie/tts/reader_vip_animation_light.json" :
                        "lottie/tts/reader_vip_animation_night.json"),
                "lottie/tts/images", 0
        );
    }

    @Override
    public void onPageChanged(int pos) {
        // Order matters: cancelAnimation() runs before the new file is set, pauseAnimation() runs
        // after it, and the stop drawable is applied last.
        cancelAnimation();

        AdHelper.setLottieAnimation(
                this,
                (pos == 0 ?
                        "lottie/tts/reader_vip_animation_light.json" :
                        "lottie/tts/reader_vip_animation_night.json"),
                "lottie/tts/images", 0
        );
        pauseAnimation();

        // The static stop drawable replaces the paused animation's image, so it is what stays on
        // screen.
        this.setImageDrawable(SkinResources.getDrawable(R.drawable.novel_voice_tts_ai_play_stop));
    }
}
