package app.reader.performance;

import android.widget.Toast;

import app.reader.bridge.ReaderStatActivity;

public final class ToastTask implements Runnable {
    public final ReaderStatActivity context;
    public final String message;

    public ToastTask(ReaderStatActivity activity, String text) {
        this.context = activity;
        this.message = text;
    }

    @Override
    public void run() {
        // Duration 0 is Toast.LENGTH_SHORT. The activity serves as the toast context.
        Toast.makeText(context, message, 0).show();
    }
}
