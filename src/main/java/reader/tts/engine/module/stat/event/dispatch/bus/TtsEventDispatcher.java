package reader.tts.engine.module.stat.event.dispatch.bus;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Hands TTS events (the player page's message codes, e.g. 1003 for the network check before
 * playing on) to the handler of the player page that is open. The page registers its handler when
 * it creates it; with no page open, events are dropped.
 */
public final class TtsEventDispatcher {
    private static WeakReference<Handler> target;

    private TtsEventDispatcher() {
    }

    public static synchronized void register(Handler handler) {
        target = handler == null ? null : new WeakReference<>(handler);
    }

    public static synchronized void dispatch(int what, Object obj) {
        Handler handler = target == null ? null : target.get();
        if (handler == null) {
            return;
        }
        Message message = handler.obtainMessage(what, obj);
        handler.sendMessage(message);
    }
}
