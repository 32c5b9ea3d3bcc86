/*
 * Animation listener tied to one bottom bar; when an animation ends it hides the bar's first icon
 * by setting its alpha to zero, and it ignores start and repeat events.
 */
package app.novel.offline;

import android.view.animation.Animation;

/**
 * 动画结束后将首个图标设为全透明
 */
public class FadeOutAnimationListener implements Animation.AnimationListener {
    public final NovelBottomBar bottomBar;

    public FadeOutAnimationListener(NovelBottomBar bottomBar) {
        this.bottomBar = bottomBar;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationEnd(Animation animation) {
        // The alpha is set on the view itself, so the icon stays transparent but keeps its layout
        // space after the animation is gone.
        if (NovelBottomBar.getFirstIconView(bottomBar) != null) {
            NovelBottomBar.getFirstIconView(bottomBar).setAlpha(0.0f);
        }
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationRepeat(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationStart(Animation animation) {
    }
}
