package AppConfig.InjectJsRunnable.AdSourceConfig.AdViewBuilder.AdTemplateView.UrlImageRequest;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.baidu.searchbox.novel.base.image.WebImageCache;

/**
 * 网络图片的内存缓存：按图片占用的字节数计量，超过上限时淘汰最久未用的。
 */
public class WebImageLruCache extends LruCache<String, Bitmap> {
    public final WebImageCache owner;

    public WebImageLruCache(WebImageCache owner, int maxSize) {
        super(maxSize);
        this.owner = owner;
    }

    @Override
    public int sizeOf(String key, Bitmap bitmap) {
        return bitmap == null ? 0 : bitmap.getByteCount();
    }
}
