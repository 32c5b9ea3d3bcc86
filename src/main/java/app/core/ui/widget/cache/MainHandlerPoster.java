/*
 * Delivers queued event–subscription pairs on the main looper, several per message. Each
 * handleMessage drains for about maxMillis (10 ms), then sends itself a new message, so a long
 * queue is spread over several looper turns instead of blocking the main thread. The queued flag,
 * checked and set under this object's lock in enqueue, keeps enqueue from sending a new message
 * while one is pending.
 */
package app.core.ui.widget.cache;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.Pair;

import java.util.concurrent.ConcurrentLinkedQueue;

public class MainHandlerPoster extends Handler implements Poster {

    public ConcurrentLinkedQueue<Pair<Object, ItemKey>> queue = new ConcurrentLinkedQueue();
    public int maxMillis = 10;
    public boolean queued = false;

    @Override
    public void handleMessage(final Message msg) {
        super.handleMessage(msg);
        try {

            // Example: started at 1000, callbacks finishing at 1011 end the loop and repost; the
            // remaining items run in the next message. The do-while always delivers at least one
            // item.
            long started = System.currentTimeMillis();

            do {
                Pair<Object, ItemKey> pendingActionsItem = queue.poll();
                if (pendingActionsItem == null) {
                    // Same lock as enqueue, so an item offered concurrently is either found here
                    // or makes enqueue send a fresh message.
                    synchronized (this) {
                        pendingActionsItem = queue.poll();
                        if (pendingActionsItem == null) {
                            queued = false;
                            return;
                        }
                    }
                }
                ItemKey itemKey = pendingActionsItem.second;
                Object event = pendingActionsItem.first;
                itemKey.callback.onEvent(event);
            } while (System.currentTimeMillis() - started < maxMillis);

            if (!sendMessage(obtainMessage())) {
                Log.e("MainHandlerPoster", "MainHandlerPoster Could not send handler message");
            }

        } catch (Throwable e) {
            // On a callback failure the flag is cleared before rethrowing, so the next enqueue
            // sends a new message instead of waiting on one that was never sent.
            queued = false;
            throw e;
        }
        // Set after rescheduling so enqueue does not send a second message while this one is
        // pending.
        queued = true;
    }

    public MainHandlerPoster() {

        super(Looper.getMainLooper());
    }

    public void enqueue(Object event, ItemKey itemKey) {
        synchronized (this) {
            queue.offer(new Pair<Object, ItemKey>(event, itemKey));
            if (!queued) {
                queued = true;
                if (!sendMessage(obtainMessage())) {
                    Log.e("MainHandlerPoster", "MainHandlerPoster Could not send handler message");
                }
            }
        }
    }
}
