/*
 * Swallows every touch: onTouch always returns true, so the attached view's own touch handling
 * never runs. The activity argument is not kept.
 */
package app.novel.ui.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

public class ConsumeTouchListener implements View.OnTouchListener {
    public ConsumeTouchListener(NovelDownloadListActivity activity) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
