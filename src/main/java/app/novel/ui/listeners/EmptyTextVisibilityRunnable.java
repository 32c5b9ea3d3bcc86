/*
 * Shows or hides the download list's empty-state text view according to the string captured at
 * construction.
 */
package app.novel.ui.listeners;

import android.text.TextUtils;
import android.view.View;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

public class EmptyTextVisibilityRunnable implements Runnable {
    public final NovelDownloadListActivity activity;
    public final String text;
    public EmptyTextVisibilityRunnable(NovelDownloadListActivity activity2, String str) {
        this.activity = activity2;
        this.text = str;
    }
    @Override
    public void run(){
        // Null or empty text gives GONE; any other string, even whitespace, gives VISIBLE. The
        // text itself is never set on the view.
        NovelDownloadListActivity.getEmptyTextView(activity).setVisibility(TextUtils.isEmpty(this.text) ? View.GONE : View.VISIBLE);
    }
}
