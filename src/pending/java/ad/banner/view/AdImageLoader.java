package ad.banner.view;

import android.text.TextUtils;
import android.widget.ImageView;

import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;

import app.reader.bridge.ReaderManager;
import app.novel.reader2.NovelLog;
import imaging.core.ImageCallback;
import imaging.core.ImageLoader;
import imaging.core.assist.ImageOptions;
import imaging.core.assist.InstallTimes;
import imaging.core.request.ImageRequest;
import platform.novel.core.base.image.NovelImageLoader;
import app.novel.jsbridge.NovelSkinUtils;

public abstract class AdImageLoader {

    /**
     * One cache shared by all callers in the process.
     */
    public static ImageCache sharedCache = new ImageCache();

    /**
     * Does nothing when the view is null or the url is empty. With direct set, the url goes
     * straight to the view. Otherwise it is loaded as a cropped request through the shared loader.
     * Errors are logged, not thrown.
     */
    public static void loadImage(NovelContainerImageView view, String url,
            boolean direct) {
        if (view != null && !TextUtils.isEmpty(url)) {
            if (!direct) {
                try {
                    // The loading state is read before the request and passed to the listener.
                    boolean loading = ReaderManager
                            .getInstance(NovelSkinUtils.getContext()).isLoading();
                    if (TextUtils.isEmpty(url)) {
                        return;
                    }
                    ImageLoader loader = ImageLoader.getInstance();
                    NovelImageLoadListener listener = new NovelImageLoadListener(view,
                            loading);
                    // The engine must be initialised before its options and callback are read.
                    loader.init();
                    ImageOptions options = loader.engine.getOptions();
                    ImageCallback callback = loader.engine.callback;
                    ImageRequest request = new ImageRequest(url, options,
                            InstallTimes.CROP);
                    loader.load(url, request, callback, listener, null);
                } catch (Exception e) {
                    NovelLog.logException(e);
                    NovelLog.logError(e.getMessage());
                }
            } else if (!TextUtils.isEmpty(url)) {
                try {
                    view.setImageUrl(url);
                } catch (Exception e2) {
                    NovelLog.logException(e2);
                    NovelLog.logError(e2.getMessage());
                }
            }
        }
    }

    /**
     * The loading state is read before the null and empty checks. Any exception is only printed.
     */
    public static void loadImageSimple(ImageView view, String url) {
        try {
            boolean loading = ReaderManager.getInstance(NovelSkinUtils.getContext())
                    .isLoading();
            if (view == null || TextUtils.isEmpty(url)) {
                return;
            }
            NovelImageLoader.getInstance().load(
                    NovelSkinUtils.getContext(),
                    url,
                    new BitmapLoadCallback(view, loading));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
