/*
 * Back-button click handler that either sends the HomeInitRunnable's activity to
 * NovelHomeActivity.returnToTop or finishes that activity, chosen by a DisplayMode comparison.
 */
package app.novel.reader2;

import android.view.View;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;

import app.novel.util2.DisplayMode;

public class NovelHomeBackClickListener implements View.OnClickListener {

    public final HomeInitRunnable activity;

    public NovelHomeBackClickListener(HomeInitRunnable activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (DisplayMode.TOP== DisplayMode.TOP) {
            // The activity to act on is read from the HomeInitRunnable's own activity field.
            NovelHomeActivity.returnToTop(activity.activity);
        } else {
            activity.activity.finish();
        }
    }
}
