/*
 * When run, attaches a toast view to a parent view and replaces any earlier one. If
 * ToastManager.showing is set, it first swaps in a fresh full-size clickable FrameLayout overlay,
 * so touches on the content beneath are swallowed. It then detaches the view last recorded in
 * ToastManager.rootFlag, adds the new view with its layout parameters, starts its entry animation
 * and records it as the new root. Both the overlay and the view are skipped if the context is a
 * finishing Activity.
 */
package app.novel.toast;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

public final class ToastAttachTask implements Runnable {
    
    public final View parent;
    public final Context context;
    public final View view;
    public final FrameLayout.LayoutParams layoutParams;
    public final Animation animation;
    
    public ToastAttachTask(View parent, Context context, View view, FrameLayout.LayoutParams layoutParams, Animation animation) {
        this.parent = parent;
        this.context = context;
        this.view = view;
        this.layoutParams = layoutParams;
        this.animation = animation;
    }
    
    @Override
    public void run() {
        // blocking the touch
        if (ToastManager.showing && parent != null) {
            
            if (ToastManager.overlayLayout != null
                    && ToastManager.overlayLayout.getParent() instanceof ViewGroup) {
                // remove the previous overlay, the overlay is non-null
                ((ViewGroup) ToastManager.overlayLayout.getParent()).removeView(ToastManager.overlayLayout);
            }
            
            // Returning here adds no overlay and also skips the view, while the old overlay has
            // already been removed.
            if (context instanceof Activity && ((Activity) context).isFinishing()) {
                return;
            }

            // add a new overlay
            FrameLayout overlay = new FrameLayout(context);
            overlay.setClickable(true);
            FrameLayout.LayoutParams overlayLP = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
            );

            // The top margin leaves the status bar area uncovered and touchable.
            overlayLP.topMargin = ToastUtil.getStatusBarHeight(context);
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).addView(overlay, overlayLP);
                ToastManager.overlayLayout = overlay;
            }
        }
        
        if (ToastManager.rootFlag != null) {
            // remove the previous
            View preparedRoot = ToastManager.rootFlag.get();
            if (preparedRoot != null && preparedRoot.getParent() instanceof ViewGroup) {
                // the prepared view is non-null
                ((ViewGroup) preparedRoot.getParent()).removeView(preparedRoot);
            }
        }
        
        // add the view to the parent
        if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
            ((ViewGroup) parent).addView(view, layoutParams);
            view.startAnimation(animation);
            // A weak reference lets the next task remove this view without keeping it alive.
            ToastManager.rootFlag = new WeakReference<>(view);
        }
    }
}
