package app.reader.view;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import app.imageutil.ImageUtils2;
import app.reader.ui.GestureHandler;
import app.data.store.cache.disk.CacheListener;

/**
 * SD 卡异常监听器
 */
public class SdcardErrorListener implements CacheListener {

    public final ZLAndroidWidget widget;
    public final GestureHandler callback;

    public SdcardErrorListener(ZLAndroidWidget w, GestureHandler cb) {
        this.widget = w;
        this.callback = cb;
    }

    // BookTaskHost.CacheListener
    @Override
    public void onEvent(int status, Object... args) {
        // Acts only on a single argument equal to the callback's current chapter (the chapter the load failed for); a null
        // callback or any other arguments are ignored.
        if (this.callback == null || args == null || args.length != 1 || ((Integer) args[0]).intValue() != this.callback.currentChapter.chapterIndex) {
            return;
        }
        // The message appears only for status 4, but the widget is reset for any status.
        if (status == 4) {
            ImageUtils2.showMessage(ImageUtils2.formatError("sdcardError"));
        }
        this.widget.reset();
        this.widget.repaint();
    }
}
