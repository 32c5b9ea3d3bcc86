package app.download.task;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import app.imagezoom.config.AppContext;
import app.imagezoom.config.SdkConfigImpl;
import app.task.ui.DisplayHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.obrevel.sdk.gif.GifView2;

/**
 * Image loading of the task screens (Glide underneath). Relative image paths from the server are
 * resolved against the SDK's static host. Sizes are target sizes in px; 0 keeps the view's size.
 * The boolean of the sized loads asks for a round (circle cropped) image.
 */
public class ImageLoader {

    /** Default size / image resource: 0 means "no override". */
    public static int defaultImageRes = 0;
    public static int defaultSize = DisplayHelper.getInstance().dpToPx(60f);
    public static int thumbSize = DisplayHelper.getInstance().dpToPx(48f);
    public static int halfSize = DisplayHelper.getInstance().getScreenWidth() / 2;
    public static int display = DisplayHelper.getInstance().getScreenWidth();
    public static int imageSize = DisplayHelper.getInstance().getScreenWidth();
    public static int largeSize = DisplayHelper.getInstance().dpToPx(200f);

    private static ImageLoader instance;

    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    /** Paths without a scheme are relative to the SDK's static host. */
    public static String resolveUrl(String url) {
        if (TextUtils.isEmpty(url) || url.startsWith("http") || url.startsWith("/storage") || url.startsWith("file:")) {
            return url;
        }
        String host = ((SdkConfigImpl) AppContext.instance).getStaticUrl();
        if (host.endsWith("/") && url.startsWith("/")) {
            return host + url.substring(1);
        }
        return host + url;
    }

    private static RequestOptions options(int width, int height, boolean round) {
        RequestOptions options = new RequestOptions();
        if (width > 0 && height > 0) {
            options = options.override(width, height);
        }
        if (round) {
            options = options.circleCrop();
        }
        return options;
    }

    /** Views that are not ImageViews (e.g. a layout used as the image holder) are left alone. */
    public void display(String url, View view) {
        if (!(view instanceof ImageView)) {
            return;
        }
        Glide.with(view.getContext()).load(resolveUrl(url)).into((ImageView) view);
    }

    public void displayImage(String url, ImageView view) {
        display(url, view);
    }

    public void loadImage(String url, ImageView view) {
        display(url, view);
    }

    public void loadImage(String url, ImageView view, int width, int height, boolean round) {
        loadImageSized(url, view, width, height, round);
    }

    public void loadImageSized(String url, ImageView view, int width, int height, boolean round) {
        if (view == null) {
            return;
        }
        RequestBuilder<android.graphics.drawable.Drawable> request = Glide.with(view.getContext()).load(resolveUrl(url));
        request.apply(options(width, height, round)).into(view);
    }

    public void displayGif(String url, GifView2 view) {
        if (view == null) {
            return;
        }
        Glide.with(view.getContext()).asGif().load(resolveUrl(url)).into(view);
    }

    /** Loads a remote image synchronously; call it off the main thread. Null on failure. */
    public Bitmap loadBitmap(String url, int width, int height, boolean round) {
        try {
            return Glide.with(((SdkConfigImpl) AppContext.instance).application).asBitmap().load(resolveUrl(url))
                    .apply(options(width, height, round)).submit().get();
        } catch (Exception e) {
            AppContext.logError(e);
            return null;
        }
    }

    /** Decodes a local image file scaled down to about width x height. Null on failure. */
    public static Bitmap decodeSampledBitmap(String path, int width, int height, boolean round) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int sample = 1;
        if (width > 0 && height > 0) {
            while (bounds.outWidth / (sample * 2) >= width && bounds.outHeight / (sample * 2) >= height) {
                sample *= 2;
            }
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (round && bitmap != null) {
            bitmap = circleCrop(bitmap);
        }
        return bitmap;
    }

    private static Bitmap circleCrop(Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        matrix.setTranslate(-(source.getWidth() - size) / 2f, -(source.getHeight() - size) / 2f);
        shader.setLocalMatrix(matrix);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(shader);
        float radius = size / 2f;
        new Canvas(result).drawCircle(radius, radius, radius, paint);
        source.recycle();
        return result;
    }

    public static Bitmap decodeBitmap(String path, int width, int height, boolean round) {
        return decodeSampledBitmap(path, width, height, round);
    }
}
