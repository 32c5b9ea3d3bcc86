package novel.sdk.story.reader;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Entry page the novel dispatcher starts when an "openreader" scheme arrives outside the main
 * process: it opens the reader with the scheme's params (the "extra_params" bundle) and closes.
 */
public class ReaderEntryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Bundle extra = intent != null ? intent.getBundleExtra("extra_params") : null;
        if (extra != null) {
            HashMap<String, String> params = ReaderIntentFactory.read(extra);
            ReaderUtils.openReader(this, params, isFromSwan(params.get("param")));
        }
        finish();
    }

    private static boolean isFromSwan(String param) {
        if (TextUtils.isEmpty(param)) {
            return false;
        }
        try {
            JSONObject json = new JSONObject(param);
            if (json.optInt("fromswan", 0) == 1) {
                return true;
            }
            // encyclopedia pages count as mini-program openings, as in the dispatcher
            JSONObject slog = new JSONObject(json.optString("slog"));
            return "baike_detail".equals(slog.optString("fromaction"));
        } catch (Exception e) {
            return false;
        }
    }
}
