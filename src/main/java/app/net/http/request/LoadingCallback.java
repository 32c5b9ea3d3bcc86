package app.net.http.request;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

/**
 * Hears a successful answer on the main thread. Made with a context and a text, it shows that text
 * as a waiting dialog while the request runs.
 */
public abstract class LoadingCallback<T> {

    private final Context context;
    private final String loadingText;
    private ProgressDialog dialog;

    public LoadingCallback() {
        this(null, null);
    }

    public LoadingCallback(Context context, String loadingText) {
        this.context = context;
        this.loadingText = loadingText;
    }

    public abstract void onResponse(HttpResponse<T, T> response);

    public void onStart() {
        if (context instanceof Activity && !((Activity) context).isFinishing() && loadingText != null) {
            dialog = ProgressDialog.show(context, null, loadingText, true, false);
        }
    }

    public void onFailure(Exception e) {
        Log.w("Http", "request failed: " + e);
    }

    public void onFinish() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
