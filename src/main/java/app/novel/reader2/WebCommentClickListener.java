/*
 * On click, it schedules a FinishActivityRunnable built from this listener to run after the
 * activity's getDelay value, then hides the soft keyboard for the clicked view's window.
 */
package app.novel.reader2;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelWebCommentActivity;

public class WebCommentClickListener implements View.OnClickListener {
    public final DiscoveryNovelWebCommentActivity activity;

    public WebCommentClickListener(DiscoveryNovelWebCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        view.postDelayed(
                new FinishActivityRunnable(this),
                activity.getDelay(activity));

        InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService can return null, and the keyboard step is then skipped; flag 0 asks for
        // no extra hide options.
        if (imm != null) {imm.hideSoftInputFromWindow(view.getWindowToken(), 0);}
    }
}
