/*
 * Positive-button handler for a guide dialog. It applies an optional JSON config through the skin
 * helper, records a confirm click, then dismisses the dialog and closes the activity.
 */
package app.novel.guide.listeners;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

import org.json.JSONObject;

import app.novel.reader2.StatsReporter;
import app.novel.jsbridge.NovelSkinUtils;

public class ConfirmClickListener implements DialogInterface.OnClickListener {

    public final NovelFloatGuideActivity activity;
    public final String jsonParams;

    public ConfirmClickListener(NovelFloatGuideActivity activity, final String jsonParams) {
        this.activity = activity;
        this.jsonParams = jsonParams;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A null or empty jsonParams skips config handling. A parse or handler exception is only
        // logged, so the click stat, the dismiss and the finish below still run.
        if (!TextUtils.isEmpty(jsonParams))
            try {
                NovelSkinUtils.getHelper().handleConfig(activity.getApplicationContext(), new JSONObject(jsonParams));
            } catch (Exception e) {
                Log.e(NovelFloatGuideActivity.TAG, e.getMessage());
            }
        StatsReporter.reportClick("click", "confirm_button");
        dialog.dismiss();
        activity.finish();
    }
}
