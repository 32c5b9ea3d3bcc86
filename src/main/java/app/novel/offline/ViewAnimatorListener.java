/*
 * Relays animator lifecycle events to a NovelBottomBar through its static accessors. On start it
 * runs the bar's optional callback and sets the bar's started and animating flags; on end it
 * clears animating and restores the animated view to full opacity. Repeat and cancel do nothing.
 */
package app.novel.offline;

import android.animation.Animator;

public class ViewAnimatorListener implements Animator.AnimatorListener {
    public final NovelBottomBar owner;

    public ViewAnimatorListener(NovelBottomBar owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // The callback may be absent, so it is checked for null before start is called.
        if (NovelBottomBar.getAnimationCallback(this.owner) != null) {
            NovelBottomBar.getAnimationCallback(this.owner).start();
        }
        NovelBottomBar.setAnimationStarted(this.owner, true);
        NovelBottomBar.setAnimating(this.owner, true);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Only the animating flag is cleared; the started flag set in onAnimationStart stays true.
        NovelBottomBar.setAnimating(this.owner, false);
        if (NovelBottomBar.getAnimatedView(this.owner) != null) {
            // Resets the view to fully opaque so a fade never leaves it partly transparent.
            NovelBottomBar.getAnimatedView(this.owner).setAlpha(1.0f);
        }
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }
}
