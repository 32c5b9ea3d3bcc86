/*
 * Listens to the loading view's fade-in on the detail screen. When the animation starts, the view
 * is made visible. When it ends, the view is put into loading mode, its animation is cleared and
 * its progress is reset to zero before the activity is told loading completed.
 */
package app.novel.reader2;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.animation.Animation;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;

public class ViewFadeInListener implements Animation.AnimationListener {

    public final DiscoveryNovelDetailActivity activity;

    public ViewFadeInListener(DiscoveryNovelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressLint("PrivateResource")
    public void onAnimationEnd(Animation animation) {
        DiscoveryNovelDetailActivity.getLoadingView(activity).setLoading(true);
        DiscoveryNovelDetailActivity.getLoadingView(activity).clearAnimation();
        DiscoveryNovelDetailActivity.getLoadingView(activity).setProgress(0);
        // Called last, so the activity sees the loading view already reset.
        activity.onLoadComplete();
    }

    @Override
    public void onAnimationStart(Animation animation) {
        DiscoveryNovelDetailActivity.getLoadingView(activity).setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
