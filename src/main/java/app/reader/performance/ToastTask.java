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
        // Duration 0 is Toast.LENGTH_SHORT. The activity serves as the toast context.
        Toast.makeText(context, message, 0).show();
    }
}
