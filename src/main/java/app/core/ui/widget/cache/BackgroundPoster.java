/*
 * Delivers event–subscription pairs on the bus's executor thread, draining its queue in one
 * long-running task instead of one task per event. The queued flag, checked and set under this
 * object's lock, lets enqueue schedule a task only when none is active. Callback RuntimeExceptions
 * are logged and skipped, so one failing subscriber does not stop the drain.
 */
package app.core.ui.widget.cache;

import android.util.Log;
import android.util.Pair;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class BackgroundPoster implements Runnable, Poster {

    public BlockingQueue<Pair<Object, ItemKey>> queue = new LinkedBlockingQueue<>();
    public volatile boolean queued = false;
    public EventBus2 bus;

    public void run() {
        try {
            while (true) {
                // Waits up to one second for more work so a burst of events reuses the same task
                // instead of rescheduling.
                Pair<Object, ItemKey> pendingActionsItem = queue.poll(1000, TimeUnit.MILLISECONDS);
                if (pendingActionsItem == null) {
                    // Re-polls under the lock enqueue also takes, so an item offered just after
                    // the timed poll is either found here or makes enqueue see queued false and
                    // schedule a new run.
                    synchronized (this) {
                        pendingActionsItem = this.queue.poll();
                        if (pendingActionsItem == null) {
                            this.queued = false;
                            return;
                        }
                    }
                }
                ItemKey itemKey = pendingActionsItem.second;
                Object event = pendingActionsItem.first;
                try {
                    itemKey.callback.onEvent(event);
                } catch (RuntimeException e) {
                    Log.d("BackgroundPoster", String.valueOf(e.getMessage()));
                }
            }
        } catch (Exception e) {
            Log.d("BackgroundPoster", String.valueOf(e.getMessage()));
            return;
        } finally {
            // Also clears the flag when an exception, such as interruption of the timed poll, ends
            // the loop.
            queued = false;
        }
    }

    public BackgroundPoster(EventBus2 bus) {
        this.bus = bus;
    }

    public void enqueue(Object event, ItemKey itemKey) {
        synchronized (this) {
            queue.offer(new Pair<Object, ItemKey>(event, itemKey));
            if (!queued) {
                queued = true;
                bus.getExecutor().execute(this);
            }
        }
    }
}
