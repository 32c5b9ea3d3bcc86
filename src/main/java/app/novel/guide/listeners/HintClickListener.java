/*
 * Click handler that closes the guide activity. When showHint is false, it first turns off
 * keep-screen-on through the reader manager for this activity.
 */
package app.novel.guide.listeners;

import android.view.View;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

import app.reader.bridge.ReaderManager;

public class HintClickListener implements View.OnClickListener {
    public final NovelFloatGuideActivity activity;
    public final boolean showHint;

    public HintClickListener(NovelFloatGuideActivity owner, boolean showHint) {
        activity = owner;
        this.showHint = showHint;
    }

    @Override
    public void onClick(View v) {
        if (!showHint)
            ReaderManager.getInstance(activity).setKeepScreenOn(false);
        activity.finish();
    }
}
