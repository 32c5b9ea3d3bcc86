/*
 * Closes the novel float guide screen when any button of the dialog this listener is attached to
 * is pressed, whatever the button.
 */
package app.novel.guide.listeners;

import android.content.DialogInterface;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

public class FloatGuideFinishListener implements DialogInterface.OnClickListener {

    public final NovelFloatGuideActivity activity;

    public FloatGuideFinishListener(NovelFloatGuideActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
