/*
 * When run, starts the toast's exit animation on the target view and attaches an
 * ExitAnimationListener that removes the view and overlay once the animation ends; the overlay is
 * carried along only for that listener.
 */
package app.novel.toast;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.example.novelaarmerge.R;

import java.lang.ref.WeakReference;

/**
 * The animation starter
 */
public final class ExitAnimationStarter implements Runnable {
    
    public final View targetView;
    public final View overlay;
    
    public ExitAnimationStarter(View targetView, View overlay) {
        this.targetView = targetView;
        this.overlay = overlay;
    }
    
    @Override
    public void run() {
        final WeakReference<Context> contextWeakReference = new WeakReference<>(targetView.getContext());
        // If the view's context is null, no animation starts and nothing gets removed.
        if (contextWeakReference.get() == null) {
            return;
        }
        final Animation animation = AnimationUtils.loadAnimation(contextWeakReference.get(), R.anim.novel_toast_exit);
        animation.setAnimationListener(new ExitAnimationListener(this));
        targetView.startAnimation(animation);
    }
}
