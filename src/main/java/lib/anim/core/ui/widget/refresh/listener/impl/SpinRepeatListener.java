package lib.anim.core.ui.widget.refresh.listener.impl;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.RefreshingAnimView;

/**
 * Counts the turns of the looping spin; when the view's maximum loading count is reached the
 * spin stops and the view's callback is told.
 */
public class SpinRepeatListener extends AnimatorListenerAdapter {
    public final RefreshingAnimView view;

    public SpinRepeatListener(RefreshingAnimView view) {
        this.view = view;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        if (RefreshingAnimView.incrementFrameCount(view) >= RefreshingAnimView.getMaxLoadingCount(view)) {
            animation.cancel();
            RefreshingAnimView.notifyCallback(view);
        }
    }
}
