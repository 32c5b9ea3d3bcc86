/*
 * Runs on the bus's core looper and flushes pending subscriptions when a message's what matches
 * the bus's flushWhat; other messages are ignored.
 */
package app.core.ui.widget.cache;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class FlushHandler extends Handler {

    public final EventBus2 core;

    public FlushHandler(final EventBus2 core, final Looper looper) {

        super(looper);
        this.core = core;
    }

    @Override
    public void handleMessage(final Message msg) {

        if (msg.what == EventBus2.getFlushWhat(core)) {

            EventBus2.flushFromHandler(core);
        }
    }
}
