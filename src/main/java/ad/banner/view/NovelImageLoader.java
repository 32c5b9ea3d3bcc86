package ad.banner.view;

import android.graphics.PorterDuff;
import android.widget.ImageView;

import app.download.task.ImageLoader;

/**
 * 阅读页广告的图片：交给应用的图片加载器显示；夜间（dayMode 为 false）把图片压暗，日间去掉滤镜。
 */
public class NovelImageLoader {

    public static void loadImage(ImageView imageView, String url, boolean dayMode) {
        ImageLoader.getInstance().display(url, imageView);
        if (dayMode) {
            imageView.clearColorFilter();
        } else {
            imageView.setColorFilter(0x80000000, PorterDuff.Mode.SRC_ATOP);
        }
    }
}
