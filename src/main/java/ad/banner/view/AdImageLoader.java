/*
 * Static helpers that load ad images into views. loadImage either gives the URL straight to the
 * container view or goes through Universal Image Loader with a listener. loadImageSimple uses the
 * app's own image loader with a bitmap callback. Both paths capture the reader's loading flag for
 * their callback, and they log or print exceptions instead of throwing them.
 */
package ad.banner.view;

import android.text.TextUtils;
import android.widget.ImageView;

import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;

import app.reader.bridge.ReaderManager;
import app.novel.reader2.NovelLog;
import com.nostra13.universalimageloader.core.ImageLoader;
import app.novel.jsbridge.NovelSkinUtils;

public abstract class AdImageLoader {

    /**
     * One cache instance is shared by every caller in the process, but the methods in this class
     * do not use it.
     */
    public static ImageCache sharedCache = new ImageCache();

    public static void loadImage(NovelContainerImageView view, String url,
            boolean direct) {
        if (view != null && !TextUtils.isEmpty(url)) {
            if (!direct) {
                try {
                    // The loading flag is read before the load starts and passed to the listener,
                    // so the listener sees the state at request time rather than when the image
                    // arrives.
                    boolean loading = ReaderManager
                            .getInstance(NovelSkinUtils.getContext()).isLoading();
                    if (TextUtils.isEmpty(url)) {
                        return;
                    }
                    ImageLoader loader = ImageLoader.getInstance();
                    NovelImageLoadListener listener = new NovelImageLoadListener(view,
                            loading);
                    // The library's loadImage takes the configured maximum size and default
                    // options and loads into a cropped, view-less target.
                    loader.loadImage(url, listener);
                } catch (Exception e) {
                    NovelLog.logException(e);
                    NovelLog.logError(e.getMessage());
                }
            } else if (!TextUtils.isEmpty(url)) {
                try {
                    // In direct mode the view fetches and shows the URL itself, with no listener
                    // and no loading flag.
                    view.setImageUrl(url);
                } catch (Exception e2) {
                    NovelLog.logException(e2);
                    NovelLog.logError(e2.getMessage());
                }
            }
        }
    }

    public static void loadImageSimple(ImageView view, String url) {
        try {
            // The flag is read before the null and empty checks, so an exception from
            // ReaderManager is caught and printed even when the method would have returned early.
            boolean loading = ReaderManager.getInstance(NovelSkinUtils.getContext())
                    .isLoading();
            if (view == null || TextUtils.isEmpty(url)) {
                return;
            }
            AppConfig.InjectJsRunnable.AdSourceConfig.AdConfigs.image.ImageLoader.getInstance().load(
                    NovelSkinUtils.getContext(),
                    url,
                    new BitmapLoadCallback(view, loading));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
