package lib.anim.core.ui.widget.refresh.listener.impl;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.RefreshingAnimView;

/**
 * Ends the release flip of the pull-refresh indicator: once it has run to the end, the looping
 * spin starts. A cancelled flip starts nothing.
 */
public class Md5Utils extends AnimatorListenerAdapter {
    /** One full turn of the loading spin, in milliseconds. */
    public static final long LOADING_CYCLE_MS = 1000L;

    public final RefreshingAnimView view;
    public boolean cancelled;

    public Md5Utils(RefreshingAnimView view) {
        this.view = view;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!cancelled) {
            RefreshingAnimView.startLoadingAnim(view, LOADING_CYCLE_MS);
        }
    }
}
