package lib.anim.core.ui.widget.refresh.listener.impl;

import android.animation.ValueAnimator;

import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.RefreshingAnimView;

/**
 * Drives the release flip of the pull-refresh indicator: each frame of the 0..1 release animator
 * becomes the view's release progress.
 */
public class AdSessionInfo implements ValueAnimator.AnimatorUpdateListener {
    public final RefreshingAnimView view;

    public AdSessionInfo(RefreshingAnimView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        RefreshingAnimView.updateReleaseProgress(view, (Float) animation.getAnimatedValue());
    }
}
