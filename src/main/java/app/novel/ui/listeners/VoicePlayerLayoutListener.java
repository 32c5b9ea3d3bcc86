/*
 * Adjusts the voice player's root container once, after its first global layout. The top margin
 * becomes the status-bar height, or zero when the activity's legacyStatusBar flag is set.
 */
package app.novel.ui.listeners;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import app.novel.reader.util.DisplayUtils;
import com.baidu.searchbox.novel.view.activity.NovelVoicePlayerActivity;

public class VoicePlayerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final NovelVoicePlayerActivity activity;
    public VoicePlayerLayoutListener(NovelVoicePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // Removing the listener first keeps this one-shot; setLayoutParams below causes another
        // layout pass that would otherwise call back here again.
        NovelVoicePlayerActivity.getRootContainer(activity).getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // The cast requires the container's layout params to be RelativeLayout params; any other
        // type throws ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)NovelVoicePlayerActivity.getRootContainer(activity).getLayoutParams();
        int statusBarHeight = DisplayUtils.getStatusBarHeight();
        layoutParams.topMargin = activity.legacyStatusBar ? 0 : statusBarHeight;
        NovelVoicePlayerActivity.getRootContainer(activity).setLayoutParams(layoutParams);
    }
}
