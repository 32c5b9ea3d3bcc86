/*
 * Reacts to a menu trigger. For trigger type 1 it first calls a method on the activity's first
 * view and hides it, along with a second view. For every trigger it then pauses listening, calls
 * two activity methods, and calls a, c and b in that order on the reading view's component.
 */
package app.reader.litereader.adapter;

import android.view.View;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.reader.view.BMenuView;

public class MenuActivityListener implements BMenuView.OnMenuTriggerListener {

    public final LiteReaderActivity activity;

    public MenuActivityListener(LiteReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int tiggerType) {
        if (tiggerType == 1) {
            if (LiteReaderActivity.lGd7ơlGd7ୗơ(activity) != null) {
                LiteReaderActivity.lGd7ơlGd7ୗơ(activity).pvqF7ĠpvqF7ਨĠ();
                LiteReaderActivity.lGd7ơlGd7ୗơ(activity).setVisibility(View.GONE);
                // The second view is hidden only when the first one exists.
                if (LiteReaderActivity.Ga3uƤGa3uටƤ(activity) != null) {
                    LiteReaderActivity.Ga3uƤGa3uටƤ(activity).setVisibility(View.GONE);
                }
            }
        }
        LiteReaderActivity.getListenState(activity).pauseListening();
        activity.k8Z0aŢk8Z0aଉŢ();
        activity.ZHjZIţZHjZIзţ();
        if (LiteReaderActivity.getReadingView(activity) != null) {
            LiteReaderActivity.getReadingView(activity).Lh7fƎLh7fඋƎ().a();
            LiteReaderActivity.getReadingView(activity).Lh7fƎLh7fඋƎ().c();
            LiteReaderActivity.getReadingView(activity).Lh7fƎLh7fඋƎ().b();
        }
    }
}
