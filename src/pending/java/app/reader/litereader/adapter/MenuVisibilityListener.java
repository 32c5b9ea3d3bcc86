/*
 * Acts only when the menu becomes hidden: it calls a method on the activity's first view and hides
 * it when present, pauses listening, and calls two activity methods; showing the menu changes
 * nothing here.
 */
package app.reader.litereader.adapter;

import android.view.View;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.reader.view.BMenuView;

public class MenuVisibilityListener implements BMenuView.OnMenuVisibilityListener {

    public final LiteReaderActivity activity;

    public MenuVisibilityListener(LiteReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(boolean isVisible) {
        if (!isVisible) {
            if (LiteReaderActivity.lGd7ơlGd7ୗơ(activity) != null) {
                LiteReaderActivity.lGd7ơlGd7ୗơ(activity).pvqF7ĠpvqF7ਨĠ();
                LiteReaderActivity.lGd7ơlGd7ୗơ(activity).setVisibility(View.GONE);
            }
            LiteReaderActivity.getListenState(activity).pauseListening();
            activity.mCMjvŠmCMjvħŠ();
            activity.ZHjZIţZHjZIзţ();
        }
    }
}
