/*
 * Passes each reader lifecycle event on to a list of listeners and then logs it. The constructor
 * registers a reading time tracker and then a cache cleaner, so each event reaches them in that
 * order, and more listeners can be added to the public list. getInstance creates one shared
 * dispatcher on first use and returns it on later calls.
 */
package reader.engine.page;

import android.content.Context;
import android.view.View;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.reader.cache.ReaderCacheCleaner;
import app.reader.callback.ReaderLifecycleListener;
import app.reader.tail.Logger2;
import app.common.util.text.ChapterSourceStrings;

public class ReaderLifecycleDispatcher implements ReaderLifecycleListener {

    private static final String TAG = "MainLiteReaderLifecycleDispatcher";

    /**
     * Copy-on-write list: each loop iterates over a snapshot, so a listener added or removed
     * during dispatch takes effect from the next event and does not disturb the current loop.
     */
    public List<ReaderLifecycleListener> listeners;

    public ReaderLifecycleDispatcher() {
        listeners = new CopyOnWriteArrayList<>();
        listeners.add(new ReadingTimeTracker());
        // The cache cleaner clears the previous session's records when a reader starts.
        listeners.add(new ReaderCacheCleaner());
    }

    /**
     * Public and mutable. Whatever is assigned here is what getInstance returns, and a null value
     * makes the next call build a fresh dispatcher with the default two listeners.
     */
    public static ReaderLifecycleDispatcher dispatcher;

    public static ReaderLifecycleDispatcher getInstance() {
        if (null == dispatcher) {
            dispatcher = new ReaderLifecycleDispatcher();
        }
        return dispatcher;
    }

    @Override
    public void onStart(Context context) {
        for (ReaderLifecycleListener listener : listeners) {
            // Null entries are skipped instead of failing the whole dispatch, and every forwarding
            // method below uses the same check.
            if (null != listener) {
                listener.onStart(context);
            }
        }
        // Logging happens only after all listeners return, so a listener that throws stops both
        // the remaining listeners and this log line.
        Logger2.debugWithTag(TAG, "onActivityStart");
    }

    @Override
    public void onResume(Context context) {
        for (ReaderLifecycleListener listener : listeners) {
            if (null != listener) {
                listener.onResume(context);
            }
        }
        Logger2.debugWithTag(TAG, "onActivityResume");
    }

    @Override
    public void onStop(Context context) {
        for (ReaderLifecycleListener listener : listeners) {
            if (null != listener) {
                listener.onStop(context);
            }
        }
        Logger2.debugWithTag(TAG, "onActivityStop");
    }

    @Override
    public void onPageSelected(int pageIndex) {
        for (ReaderLifecycleListener listener : listeners) {
            if (null != listener) {
                listener.onPageSelected(pageIndex);
            }
        }
        ChapterSourceStrings.logValue("onThemeChange:", pageIndex, TAG);
    }

    @Override
    public void onPause(Context context) {
        for (ReaderLifecycleListener listener : listeners) {
            if (null != listener) {
                listener.onPause(context);
            }
        }
        Logger2.debugWithTag(TAG, "onActivityPause");
    }

    @Override
    public void onInit(Context context) {
        for (ReaderLifecycleListener listener : listeners) {
            if (null != listener) {
                listener.onInit(context);
            }
        }
        Logger2.debugWithTag(TAG, "onActivityCreate");
    }

    @Override
    public void onDestroy(Context context) {
        for (ReaderLifecycleListener listener : listeners) {
            if (null != listener) {
                listener.onDestroy(context);
            }
        }
        Logger2.debugWithTag(TAG, "onActivityDestroy");
    }

    @Override
    public void onLayoutChanged(int layoutStyle, int theme, int oldPage, int newPage) {
        for (ReaderLifecycleListener listener : listeners) {
            if (null != listener) {
                // The four ints are passed on unchanged, and ReadingTimeTracker reads them as
                // from, to, pathFrom and pathTo.
                listener.onLayoutChanged(layoutStyle, theme, oldPage, newPage);
            }
        }
        Logger2.debugWithTag(TAG, "onTurnPage, oldPageIndex"
                + layoutStyle + "oldChapterIndex:" + theme + "newPageIndex:"
                + oldPage + "newChapterIndex:" + newPage);
    }

    @Override
    public void onViewAttached(String tag, View view, boolean show) {
        for (ReaderLifecycleListener listener : listeners) {
            if (null != listener) {
                // tag, view and show are passed on unchanged, so every listener sees the same view
                // instance.
                listener.onViewAttached(tag, view, show);
            }
        }
        Logger2.debugWithTag(TAG, "onAdViewShowChange:" + tag + "-" + show);
    }
}
