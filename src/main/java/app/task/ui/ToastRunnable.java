/*
 * Shows a message through a single toast stored in AppContext.toast and reused across calls. The
 * first call builds the toast from the application context and centres its message text. Later
 * calls only update the text and duration, so a new message replaces the current one instead of
 * queuing behind it.
 */
package app.task.ui;

import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import app.imagezoom.config.AppContext;
import app.imagezoom.config.SdkConfigImpl;

public class ToastRunnable implements Runnable {
    public final String message;
    public final int duration;

    public ToastRunnable(String message, int duration) {
        this.message = message;
        this.duration = duration;
    }

    @Override
    public void run() {
        try {
            if (AppContext.toast == null) {
                AppContext.toast = Toast.makeText(((SdkConfigImpl) AppContext.instance).application, message, duration);
                try {
                    // Looks up the platform's own message TextView id; if the view or id is
                    // missing, the cast or call throws and the toast keeps its default alignment.
                    TextView textView = (TextView) AppContext.toast.getView().findViewById(
                            ((SdkConfigImpl) AppContext.instance).application.getResources().getIdentifier("message", "id", "android"));
                    textView.setGravity(Gravity.CENTER);
                } catch (Exception e) {
                }
            } else {
                AppContext.toast.setDuration(duration);
                AppContext.toast.setText(message);
            }
            AppContext.toast.show();
        } catch (Throwable t) {
        }
    }
}
