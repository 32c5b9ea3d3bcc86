/*
 * Runs after the tail ad detaches: removes the ad container from the root view, if one is set, and
 * marks the ad visible.
 */
package app.novel.ad.chaptertail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.example.novelaarmerge.R;

import ad.video.jili.widget.button.click.state.AdVisibilityState;
import app.novel.util.AdHelper;

public class AdContainerTask implements Runnable {

    public final ChapterTailStateCallback listener;

    public AdContainerTask(ChapterTailStateCallback listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        RelativeLayout adRootView = listener.presenter.adRootView;
        if (adRootView != null) {
            View adContainer = adRootView.findViewById(R.id.ad_view_container);
            AdHelper.removeAdContainer((ViewGroup) adContainer);
        }
        // This sits outside the null check, so visibility is set even when there is no root view.
        AdVisibilityState.setAdVisible(true);
    }

}
