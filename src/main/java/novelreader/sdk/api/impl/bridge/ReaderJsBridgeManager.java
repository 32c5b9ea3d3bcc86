package novelreader.sdk.api.impl.bridge;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import novel.web.jsbridge.NovelJsInterface;

/**
 * The reader's link to the script interface of its web page: only the newest interface is kept,
 * weakly. Listeners hear when the reader moves on to another book.
 */
public class ReaderJsBridgeManager {
    private static volatile ReaderJsBridgeManager instance;

    /** Told when the reader switches books: whether it was opened, the current book data json and the next book id. */
    public interface BookChangeListener {
        void onBookChanged(boolean opened, String bookData, String nextBookId);
    }

    public WeakReference<NovelJsInterface> jsInterfaceRef;
    private final List<BookChangeListener> listeners = new CopyOnWriteArrayList<>();

    public static ReaderJsBridgeManager getInstance() {
        if (instance == null) {
            synchronized (ReaderJsBridgeManager.class) {
                if (instance == null) {
                    instance = new ReaderJsBridgeManager();
                }
            }
        }
        return instance;
    }

    public void addListener(BookChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(BookChangeListener listener) {
        listeners.remove(listener);
    }

    public void notifyBookChanged(boolean opened, String bookData, String nextBookId) {
        for (BookChangeListener listener : listeners) {
            listener.onBookChanged(opened, bookData, nextBookId);
        }
    }

    /** Drops the page interface; listeners stay registered. */
    public void reset() {
        if (jsInterfaceRef != null) {
            jsInterfaceRef.clear();
            jsInterfaceRef = null;
        }
    }
}
