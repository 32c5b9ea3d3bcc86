package app.sdk.core.net.http.simple;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

/**
 * Hears a request's answer on the main thread, then its end (after an answer or a failure). Made
 * with a context and a text, it shows that text as a waiting dialog until the end.
 */
public abstract class ResponseCallback<T> {

    private final Context context;
    private final String loadingText;
    private ProgressDialog dialog;

    public ResponseCallback() {
        this(null, null);
    }

    public ResponseCallback(Context context, String loadingText) {
        this.context = context;
        this.loadingText = loadingText;
    }

    public abstract void onResponse(ParsedResponse<T, T> response);

    public void onStart() {
        if (context instanceof Activity && !((Activity) context).isFinishing() && loadingText != null) {
            dialog = ProgressDialog.show(context, null, loadingText, true, false);
        }
    }

    public void onFailure(Exception e) {
        Log.w("HttpClient", "request failed: " + e);
    }

    public void onEnd() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
