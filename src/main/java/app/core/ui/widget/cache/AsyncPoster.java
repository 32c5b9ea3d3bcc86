/*
 * Queues event–subscription pairs and submits itself to the bus's shared executor once per
 * enqueue, so each run delivers one queued pair to its callback. The executor has a single thread,
 * so these deliveries run one at a time off the posting thread.
 */
package app.core.ui.widget.cache;

import android.util.Pair;

import java.util.concurrent.ConcurrentLinkedQueue;

public class AsyncPoster implements Runnable, Poster {

    public ConcurrentLinkedQueue<Pair<Object, ItemKey>> queue = new ConcurrentLinkedQueue();
    public EventBus2 bus;

    public void run() {

        Pair<Object, ItemKey> pendingActionsItem = queue.poll();

        if (pendingActionsItem != null) {
            ItemKey itemKey = pendingActionsItem.second;
            Object event = pendingActionsItem.first;
            itemKey.callback.onEvent(event);
        }
    }

    public AsyncPoster(EventBus2 bus) {
        this.bus = bus;

    }

    public void enqueue(Object event, ItemKey itemKey) {
        synchronized (this) {
            queue.offer(new Pair<Object, ItemKey>(event, itemKey));
            bus.getExecutor().execute(this);
        }
    }
}
