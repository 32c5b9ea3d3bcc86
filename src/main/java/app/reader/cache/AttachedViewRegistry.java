package app.reader.cache;

import android.view.View;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Registry of the reader's attached views by key (as reported by the reader's view-attach
 * events): tickTexts holds every attached view, rootFlag and tickCount the view and key attached
 * last. Cleared when a reader opens and when it closes.
 */
public final class AttachedViewRegistry {
    private static volatile AttachedViewRegistry instance;

    public final ConcurrentHashMap<String, View> tickTexts = new ConcurrentHashMap<String, View>();
    public View rootFlag;
    public String tickCount;

    private AttachedViewRegistry() {
    }

    public static AttachedViewRegistry getInstance() {
        if (instance == null) {
            synchronized (AttachedViewRegistry.class) {
                if (instance == null) {
                    instance = new AttachedViewRegistry();
                }
            }
        }
        return instance;
    }

    public synchronized void addView(String key, View view) {
        if (key == null || view == null) {
            return;
        }
        tickTexts.put(key, view);
        rootFlag = view;
        tickCount = key;
    }

    /** Drops the view under key only when it is still the one registered there. */
    public synchronized void removeView(String key, View view) {
        if (key == null) {
            return;
        }
        tickTexts.remove(key, view);
        if (rootFlag == view) {
            rootFlag = null;
            tickCount = null;
        }
    }
}
