/*
 * Runnable that shows the stored message as a short-duration Toast each time it is run.
 */
package app.reader.performance;

import android.app.Activity;
import android.widget.Toast;

public final class ToastTask implements Runnable {
    public final Activity context;
    public final String message;

    public ToastTask(Activity activity, String text) {
        this.context = activity;
        this.message = text;
    }

    @Override
    public void run() {
        // The activity serves as the toast context.
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
