/*
 * Handles the book-opened event from the cache layer: when event 0 carries a BookInfo, its key is
 * passed to the controller to reload settings. If the library has an activity and its widget has
 * an animation provider, a menu refresh is posted to the main looper, so the refresh runs on the
 * UI thread whichever thread raised the event.
 */
package app.reader.ui;

import android.os.Handler;
import android.os.Looper;

import org.geometerplus.zlibrary.core.library.ZLibrary;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import app.data.store.cache.disk.CacheListener;
import app.reader.library.ReaderLibrary;
import app.reader.bridge.BookInfo;
import app.reader.menu.ReaderMenuController;

public class BookOpenListener implements CacheListener {
    @Override
    public void onEvent(int event, Object... params) {
        if (event == 0 && params != null && params.length == 1 && params[0] instanceof BookInfo) {
            String meta = ((BookInfo) params[0]).key;
            reader.reloadSettings(meta);
            ReaderLibrary library = (ReaderLibrary) ZLibrary.Instance();
            if (library != null && library.getActivity() != null) {
                ZLAndroidWidget widget = library.getWidget();
                // Without a widget or menu controller nothing is refreshed, but the settings have
                // already been reloaded.
                if (widget == null) {
                    return;
                }
                ReaderMenuController rm = widget.getAnimationProvider();
                if (rm == null) {
                    return;
                }
                new Handler(Looper.getMainLooper()).post(new MainMenuRefresher(this, rm));
            }
        }
    }

    public final ReaderController reader;

    public BookOpenListener(ReaderController controller) {
        this.reader = controller;
    }
}
