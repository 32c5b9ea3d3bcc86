/*
 * Listens to cache events for a reader widget. Event 8 cancels level 2 of the page's request
 * dispatcher, and any other event naming the current chapter resets and repaints the widget.
 */
package app.reader.view;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import app.cache.PageHolder;
import app.data.store.cache.disk.CacheListener;
import app.data.store.cache.disk.RequestDispatcher;
import app.imageutil.ImageUtils2;
import app.reader.state.AdConfig2;

public class ReadErrorListener implements CacheListener {

    public final ZLAndroidWidget widget;
    public final AdConfig2 model;
    public final PageHolder callback;

    public ReadErrorListener(ZLAndroidWidget widget, AdConfig2 model, PageHolder callback) {
        this.widget = widget;
        this.model = model;
        this.callback = callback;
    }

    @Override
    public void onEvent(int event, Object... objects) {
        // Every event must carry exactly one argument and a model must exist; otherwise the event
        // is dropped.
        if (model == null || objects == null || objects.length != 1) {
            return;
        }
        // Event 8 is only forwarded to the page's dispatcher
        if (event == 8) {
            RequestDispatcher dispatcher = callback.page;
            if (dispatcher != null) {
                dispatcher.cancelLevel(2);
            }
            return;
        }
        // The argument is compared with the current chapter index. With chapter 3, event 4
        // carrying 3 shows the sdcard error and repaints, while event 4 carrying 5 does nothing.
        Integer errorType = (Integer) objects[0];
        if (errorType.intValue() == model.currentChapter.chapterIndex) {
            if (event == 4) {
                ImageUtils2.showMessage(ImageUtils2.formatError("sdcardError"));
            }
            widget.reset();
            widget.repaint();
        }
    }
}
