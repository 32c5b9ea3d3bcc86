/*
 * Listens to the loading view's fade-out. At the start it stops loading mode and hides the list.
 * At the end it removes the loading view from layout, clears its animation and notifies the
 * activity.
 */
package app.novel.reader2;

import android.view.View;
import android.view.animation.Animation;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;

public class ViewFadeOutListener implements Animation.AnimationListener {

    public final DiscoveryNovelDetailActivity activity;

    public ViewFadeOutListener(DiscoveryNovelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE, unlike INVISIBLE, also frees the space the view occupied in the layout.
        DiscoveryNovelDetailActivity.getLoadingView(activity).setVisibility(View.GONE);
        DiscoveryNovelDetailActivity.getLoadingView(activity).clearAnimation();
        activity.onLoadComplete();
    }

    @Override
    public void onAnimationStart(Animation animation) {
        DiscoveryNovelDetailActivity.getLoadingView(activity).setLoading(false);
        DiscoveryNovelDetailActivity.setListVisible(activity, false);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
