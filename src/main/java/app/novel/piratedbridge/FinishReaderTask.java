/*
 * Deferred shutdown step for the reader bridge. It reports an exit or go-back event to the
 * registered script callback, clears the stored finish preference, then closes the dialog
 * activity. With no callback name it only resets bridge state and clears the preference, leaving
 * the activity open.
 */
package app.novel.piratedbridge;

import android.text.TextUtils;

import com.baidu.searchbox.story.piratedwebsite.NovelPiratedDialogActivity;

import java.lang.ref.WeakReference;

import app.reader.bridge.ReaderManager;
import app.novel.jsbridge.NovelSkinUtils;

public class FinishReaderTask implements Runnable {
    public final PiratedNovelBridge bridge;
    public final boolean exitFlag;
    public final String data;

    public FinishReaderTask(PiratedNovelBridge bridge, boolean exitFlag, String data) {
        this.bridge = bridge;
        this.exitFlag = exitFlag;
        this.data = data;
    }

    @Override
    public void run() {
        WeakReference<NovelPiratedDialogActivity> activityRef = bridge.activity;
        // The activity is held weakly and may already be collected; in that case only the
        // notification and preference reset take effect.
        NovelPiratedDialogActivity activity = activityRef != null ? activityRef.get() : null;

        String callbackName = bridge.getCallbackName();
        if (TextUtils.isEmpty(callbackName)) {
            bridge.resetState();
            ReaderManager.getInstance(NovelSkinUtils.getContext()).putPreference("finish_bdreader", null);
            return;
        }

        bridge.notifyExit(exitFlag, callbackName, data);
        ReaderManager.getInstance(NovelSkinUtils.getContext()).putPreference("finish_bdreader", null);

        if (activity != null) {
            activity.finish();
        }
    }
}
