/*
 * A Runnable that holds an activity, a title and a ShareMenuCallback. Its run method builds two
 * lists that are dropped at once, and logs any JSONException through NovelLog under a fixed tag.
 */
package app.novel.reader;

import com.baidu.searchbox.story.ReaderPluginInvokeShareMenuActivity;

import java.util.ArrayList;

import org.json.JSONException;

import app.novel.reader2.NovelLog;

public class ShareMenuTask implements Runnable {

    public final ShareMenuCallback data;

    public final String title;

    public final ReaderPluginInvokeShareMenuActivity activity;

    @Override
    public void run() {
        final String TAG = "ReaderPluginInvokeShareMenuActivity";
        try {
            // never taken; lets the JSONException handler below compile
            if (false) {
                throw (JSONException) null;
            }
            new ArrayList<>();
            new ArrayList<>();
        } catch (JSONException e) {
            NovelLog.logDebugTagged(TAG, e.toString());
        }
    }
    /**
     * Stores the three arguments as given, without checking any of them for null.
     */
    public ShareMenuTask(final ReaderPluginInvokeShareMenuActivity activity, final String title, final ShareMenuCallback data) {
        this.activity = activity;
        this.title = title;
        this.data = data;
    }
}
