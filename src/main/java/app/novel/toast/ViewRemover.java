/*
 * Detaches the overlay held by the ExitAnimationStarter from its parent and clears
 * ToastManager.overlayLayout. Nothing happens if the overlay is null or already detached.
 */
package app.novel.toast;

import android.view.ViewGroup;

/**
 * remove the view after animation
 */
public class ViewRemover implements Runnable {
    
    public final ExitAnimationListener animationListener;
    
    public ViewRemover(ExitAnimationListener animationListener) {
        this.animationListener = animationListener;
    }
    
    @Override
    public void run() {
        
        if (animationListener.owner.overlay != null
                && animationListener.owner.overlay.getParent() != null
                && (animationListener.owner.overlay.getParent() instanceof ViewGroup)) {
            // remove the overlay
            ((ViewGroup) animationListener.owner.overlay.getParent()).removeView(animationListener.owner.overlay);
            
            // The shared reference is cleared only after an actual removal.
            ToastManager.overlayLayout = null;
        }
    }
}
