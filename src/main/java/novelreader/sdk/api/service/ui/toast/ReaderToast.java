package novelreader.sdk.api.service.ui.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/** A short text toast for the reader; show(longDuration) shows it on the main thread. */
public class ReaderToast {
    private final Context context;
    private final CharSequence text;

    private ReaderToast(Context context, CharSequence text) {
        this.context = context == null ? null : context.getApplicationContext();
        this.text = text;
    }

    public static ReaderToast makeText(Context context, CharSequence text) {
        return new ReaderToast(context, text);
    }

    public void show(final boolean longDuration) {
        if (context == null || text == null || text.length() == 0) {
            return;
        }
        Runnable task = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }
}
