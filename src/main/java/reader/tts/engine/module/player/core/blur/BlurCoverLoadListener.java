package reader.tts.engine.module.player.core.blur;

import android.graphics.Bitmap;

import com.baidu.searchbox.novel.reader.tts.view.BlurSimpleDraweeView;

import AppConfig.InjectJsRunnable.AdSourceConfig.AdConfigs.image.ImageLoadListener;

/**
 * Result of loading the cover behind a blurred background: a loaded bitmap is blurred and cached
 * under hashKey; a failed load shows the default background instead.
 */
public class BlurCoverLoadListener implements ImageLoadListener {
    public final BlurSimpleDraweeView view;
    public final int hashKey;

    public BlurCoverLoadListener(BlurSimpleDraweeView view, int hashKey) {
        this.view = view;
        this.hashKey = hashKey;
    }

    @Override
    public void onLoadSucceeded(Bitmap bitmap) {
        BlurSimpleDraweeView.startBlur(view, hashKey, bitmap);
    }

    @Override
    public void onLoadFailed() {
        BlurSimpleDraweeView.loadDefaultDrawable(view);
    }
}
