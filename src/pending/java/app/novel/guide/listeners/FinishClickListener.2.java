package app.novel.guide.listeners;

import android.view.View;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

/**
 * Plain close button. It finishes the guide activity with no stats or other side effects.
 */
public class FinishClickListener implements View.OnClickListener {
    public final NovelFloatGuideActivity activity;

    public FinishClickListener(NovelFloatGuideActivity owner) {
        activity = owner;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
