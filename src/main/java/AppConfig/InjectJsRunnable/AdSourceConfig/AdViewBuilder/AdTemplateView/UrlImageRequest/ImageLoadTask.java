package AppConfig.InjectJsRunnable.AdSourceConfig.AdViewBuilder.AdTemplateView.UrlImageRequest;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * One image load of a view, run on a pool thread: loader fetches the bitmap of the request, and
 * the result goes to listener on the main thread. Setting cancelled (and cancelling loader) drops
 * the result.
 */
public class ImageLoadTask implements Runnable {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public volatile boolean cancelled;
    public final FutureTask<Bitmap> loader;
    public ImageRequestBase listener;

    public ImageLoadTask(final Context context, final DiskImageCache request) {
        loader = new FutureTask<Bitmap>(new Callable<Bitmap>() {
            @Override
            public Bitmap call() {
                return request != null ? request.getBitmap(context) : null;
            }
        });
    }

    @Override
    public void run() {
        loader.run();
        if (cancelled || loader.isCancelled()) {
            return;
        }
        Bitmap bitmap = null;
        try {
            bitmap = loader.get();
        } catch (Exception e) {
            // a failed load hands on null
        }
        final Bitmap result = bitmap;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (!cancelled && listener != null) {
                    listener.onBitmapLoaded(result);
                }
            }
        });
    }
}
