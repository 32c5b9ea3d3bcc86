/*
 * Keeps a view and an animation that callers set directly on the public fields. The animation
 * starts on the view only when both are present and it has not started yet, and clearView drops
 * the view so that later start requests do nothing.
 */
package app.reader.menu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

public class AnimatedViewHelper {
    public Animation animation;
    public View view;

    public AnimatedViewHelper(Context context, ViewGroup v) {
        super();
    }

    public synchronized void clearView() {

        this.view = null;

    }

    public synchronized void startAnimation() {
        playAnimationIfReady();
    }

    public synchronized void playAnimationIfReady() {
        // Because of the hasStarted() check, repeated calls never restart an animation that is
        // running or has already run.
        if ((this.view != null) && (this.animation != null) && (!this.animation.hasStarted())) {

            this.view.startAnimation(this.animation);

        }

    }
}
