/*
 * Keeps one lazily created DanmakuManager in a static field; release clears that field so the next
 * getInstance call builds a fresh one.
 */
package app.danmaku.send;

import android.content.Context;
import android.view.View;

import java.util.Random;

public class DanmakuManager {
    public static DanmakuManager instance;

    public DanmakuManager(Context context) {
        new Random();
    }

    public static DanmakuManager getInstance(Context context) {
        if (instance == null) {
            // The second null check inside the class lock stops two threads that both saw null
            // from each creating an instance.
            synchronized (DanmakuManager.class) {
                if (instance == null) {
                    instance = new DanmakuManager(context);
                }
            }
        }
        return instance;
    }

    public void show(boolean show, String danmakuContent, int startX, int startY) {
    }

    public void init() {
    }

    public View getView() {
        throw null;
    }

    public void release() {
        instance = null;
    }
}
