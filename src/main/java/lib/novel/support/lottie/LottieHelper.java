package lib.novel.support.lottie;

import android.animation.Animator;
import android.text.TextUtils;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Plays a Lottie animation from the app's assets on a view, falling back to a plain image when
 * the animation can't be loaded.
 */
public final class LottieHelper {
    private LottieHelper() {
    }

    /**
     * @param assetName    the animation's json under assets
     * @param imagesFolder the assets folder of its images, or null when it has none
     * @param progress     where the animation starts (0..1)
     * @param fallbackRes  image shown when the animation fails to load; 0 for none
     * @param errorRes     image shown when playing throws; 0 for none
     * @param listener     told of the animation's start and end; may be null
     */
    public static void playAnimation(LottieAnimationView view, String assetName, String imagesFolder,
            float progress, int fallbackRes, int errorRes, Animator.AnimatorListener listener) {
        if (view == null || TextUtils.isEmpty(assetName)) {
            return;
        }
        try {
            if (fallbackRes != 0) {
                view.setFallbackResource(fallbackRes);
            }
            if (imagesFolder != null) {
                view.setImageAssetsFolder(imagesFolder);
            }
            view.setAnimation(assetName);
            view.setProgress(progress);
            if (listener != null) {
                view.addAnimatorListener(listener);
            }
            view.playAnimation();
        } catch (OutOfMemoryError e) {
            System.gc();
            if (errorRes != 0) {
                view.setImageResource(errorRes);
            }
        } catch (Exception e) {
            if (errorRes != 0) {
                view.setImageResource(errorRes);
            }
        }
    }
}
