/*
 * Fans reader lifecycle events out to one process-wide list of listeners. A lazily created shared
 * instance registers a ReaderCacheCleaner on construction, and more listeners can be added through
 * the public list. Each callback walks the list in insertion order, skips nulls, passes its
 * arguments unchanged and then writes a debug log line.
 */
package app.reader.cache;

import android.content.Context;
import android.view.View;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.novel.reader2.NovelLog;
import app.reader.callback.ReaderLifecycleListener;

public class ReaderLifecycleDispatcher
        implements ReaderLifecycleListener
 {
    /**
     * Volatile so a thread that sees a non-null reference also sees a fully built dispatcher, as
     * the double-checked locking below requires.
     */
    public static volatile ReaderLifecycleDispatcher instance;
    /**
     * Each loop iterates a snapshot of this copy-on-write list, so listeners may be added or
     * removed, even from inside a callback, without a ConcurrentModificationException; such a
     * change applies from the next event.
     */
    public List<ReaderLifecycleListener> listeners = new CopyOnWriteArrayList<>();

    public ReaderLifecycleDispatcher() {
        // Unless removed, the cleaner stays first and is notified before any listener added later.
        listeners.add(new ReaderCacheCleaner());
    }

    public static ReaderLifecycleDispatcher getInstance() {
        // The outer check skips locking once the instance exists; the inner one, under the class
        // lock, stops two threads that both saw null from each creating a dispatcher.
        if (instance == null) {
            synchronized (ReaderLifecycleDispatcher.class) {
                if (instance == null) {
                    instance = new ReaderLifecycleDispatcher();
                }
            }
        }
        return instance;
    }

    @Override
    public void onStart(Context activity) {
        for (ReaderLifecycleListener listener : listeners) {
            // The list accepts null elements, so they are skipped instead of causing a
            // NullPointerException; every dispatch method has this guard.
            if (listener != null) {
                listener.onStart(activity);
            }
        }
        NovelLog.logDebugTagged("MainLiteReaderLifecycleDispatcher", "onActivityResume");
    }

    @Override
    public void onResume(Context activity) {
        for (ReaderLifecycleListener listener : listeners) {
            if (listener != null) {
                listener.onResume(activity);
            }
        }
        NovelLog.logDebugTagged("MainLiteReaderLifecycleDispatcher", "onActivityStop");
    }

    @Override
    public void onInit(Context activity) {
        for (ReaderLifecycleListener listener : listeners) {
            if (listener != null) {
                listener.onInit(activity);
            }
        }
        NovelLog.logDebugTagged("MainLiteReaderLifecycleDispatcher", "onActivityCreate");
    }

    @Override
    public void onViewAttached(String key, View view, boolean adShowing) {
        for (ReaderLifecycleListener listener : listeners) {
            if (listener != null) {
                listener.onViewAttached(key, view, adShowing);
            }
        }
        NovelLog.logDebugTagged("MainLiteReaderLifecycleDispatcher", "onAdViewShowChange:" + key + "-" + adShowing);
    }

    @Override
    public void onPageSelected(int i) {
        for (ReaderLifecycleListener listener : listeners) {
            if (listener != null) {
                listener.onPageSelected(i);
            }
        }
        NovelLog.logDebugTagged("MainLiteReaderLifecycleDispatcher", "onThemeChange:" + i);
    }

    @Override
    public void onLayoutChanged(int oldPageIndex, int oldChapterIndex, int newPageIndex, int newChapterIndex) {
        for (ReaderLifecycleListener listener : listeners) {
            if (listener != null) {
                listener.onLayoutChanged(oldPageIndex, oldChapterIndex, newPageIndex, newChapterIndex);
            }
        }
        NovelLog.logDebugTagged("MainLiteReaderLifecycleDispatcher", "onTurnPage, oldPageIndex" + oldPageIndex + "oldChapterIndex:" + oldChapterIndex + "newPageIndex:" + newPageIndex + "newChapterIndex:" + newChapterIndex);
    }

    @Override
    public void onPause(Context activity) {
        for (ReaderLifecycleListener listener : listeners) {
            if (listener != null) {
                listener.onPause(activity);
            }
        }
        NovelLog.logDebugTagged("MainLiteReaderLifecycleDispatcher", "onActivityStart");
    }

    @Override
    public void onDestroy(Context activity) {
        // Listeners run synchronously on the caller's thread; one that throws ends the loop, so
        // later listeners miss the event and no log line is written, in every dispatch method.
        for (ReaderLifecycleListener listener : listeners) {
            if (listener != null) {
                listener.onDestroy(activity);
            }
        }
        NovelLog.logDebugTagged("MainLiteReaderLifecycleDispatcher", "onActivityDestroy");
    }

    @Override
    public void onStop(Context activity) {
        for (ReaderLifecycleListener listener : listeners) {
            if (listener != null) {
                listener.onStop(activity);
            }
        }
        NovelLog.logDebugTagged("MainLiteReaderLifecycleDispatcher", "onActivityPause");
    }
}
