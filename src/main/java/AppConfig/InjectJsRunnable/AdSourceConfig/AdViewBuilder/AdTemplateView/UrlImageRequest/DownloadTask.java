package AppConfig.InjectJsRunnable.AdSourceConfig.AdViewBuilder.AdTemplateView.UrlImageRequest;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

/**
 * Runs one image request on a pool thread and hands the bitmap (or null) to its adapter on the
 * main thread. A cancelled task hands on nothing.
 */
public class DownloadTask implements Runnable {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public final Context context;
    public final DiskImageCache request;
    public ImageRequestBase adapter;
    public volatile boolean cancelled;

    public DownloadTask(Context context, DiskImageCache request) {
        this.context = context;
        this.request = request;
    }

    @Override
    public void run() {
        final Bitmap bitmap = request != null ? request.getBitmap(context) : null;
        if (cancelled || adapter == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (!cancelled && adapter != null) {
                    adapter.onBitmapLoaded(bitmap);
                }
            }
        });
    }
}
