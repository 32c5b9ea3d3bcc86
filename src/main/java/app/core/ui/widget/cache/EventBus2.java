/*
 * Routes posted events to callbacks registered for the event's exact runtime class. Two maps hold
 * subscriptions: event class to its subscription list, and target to the classes it subscribed to,
 * which unregister uses to find what to remove. Each subscription's thread mode chooses delivery
 * inline, through the main-looper poster, the background poster or the async poster. Pending
 * subscriptions in delayedEvents are merged in before each post, or when the core handler receives
 * a message whose what equals flushWhat.
 */
package app.core.ui.widget.cache;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.core.ui.widget.Callback;
import app.core.SdkRuntime;

public class EventBus2 {

    /**
     * Thread-mode codes stored in ItemKey.index; post switches on them, and any other value makes
     * that subscription skip every event.
     */
    public static final int MAIN_THREAD = 1;
    public static final int BACKGROUND_THREAD = 2;
    public static final int CURRENT_THREAD = 0;
    public static final int ASYNC_THREAD = 3;

    /**
     * Copy-on-write lists let post iterate a snapshot while registrations and unregistrations
     * change them.
     */
    public ConcurrentHashMap<Object, CopyOnWriteArrayList<ItemKey>> subscriptionsByType = new ConcurrentHashMap<Object, CopyOnWriteArrayList<ItemKey>>();
    public ConcurrentHashMap<Object, CopyOnWriteArrayList<Object>> classesByTarget = new ConcurrentHashMap<Object, CopyOnWriteArrayList<Object>>();

    public MainHandlerPoster mainHandlerPoster = new MainHandlerPoster();
    public BackgroundPoster backgroundPoster = new BackgroundPoster(this);
    public AsyncPoster asyncPoster = new AsyncPoster(this);

    /**
     * Static, so every bus instance shares one worker thread; tasks from the background and async
     * posters run one at a time on it.
     */
    public static final ExecutorService executor = new ThreadPoolExecutor(1, 1, 1000, TimeUnit.MILLISECONDS, new LinkedBlockingQueue());
    /**
     * Subscriptions waiting to be added; flushDelayed moves them into the live maps and removes
     * emptied entries.
     */
    public ConcurrentHashMap<Object, ConcurrentLinkedQueue<ItemKey>> delayedEvents = new ConcurrentHashMap<>();
    public Handler coreHandler;

    public int flushWhat = 1;

    public EventBus2() {

        // A dedicated looper thread, so flush messages are handled off the main thread.
        HandlerThread coreHandlerBkg = new HandlerThread("BdEventBusCore");
        coreHandlerBkg.start();
        coreHandler = new FlushHandler(this, coreHandlerBkg.getLooper());
    }

    public static int getFlushWhat(EventBus2 bus) {
        return bus.flushWhat;
    }

    public static void flushFromHandler(EventBus2 bus) {
        bus.flushDelayed();
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    /**
     * A null target or class drops the registration silently.
     */
    public <T> void register(final Object target, final Class<Object> clazz, final int threadMode, final Callback<T> callback) {
        if (target == null) {
            return;
        }

        if (clazz == null) {
            return;
        }
        addSubscription(new ItemKey(target, clazz, threadMode, callback));
    }

    public final void addSubscription(final ItemKey itemKey) {
        if (subscriptionsByType == null) {
            return;
        }
        if (itemKey == null) {
            return;
        }

        // Get-or-create with putIfAbsent: if two threads race to create the first list for a
        // class, the loser adds its key to the winner's list instead of overwriting it.
        CopyOnWriteArrayList<ItemKey> subsWithSameTargetType = subscriptionsByType.get(itemKey.targetClass);
        if (subsWithSameTargetType != null) {
            // Duplicates are judged by ItemKey.equals, so an equal key registered twice is stored
            // once.
            if (!subsWithSameTargetType.contains(itemKey)) {
                subsWithSameTargetType.add(itemKey);
            }
        } else {
            subsWithSameTargetType = new CopyOnWriteArrayList<ItemKey>();
            subsWithSameTargetType.add(itemKey);
            CopyOnWriteArrayList<ItemKey> existingSubs = subscriptionsByType.putIfAbsent(itemKey.targetClass, subsWithSameTargetType);
            if (existingSubs != null) {
                existingSubs.addIfAbsent(itemKey);
            }
        }

        if (classesByTarget == null) {
            return;
        }

        // Records the event class under its target so unregister can find each list holding this
        // target's keys.
        CopyOnWriteArrayList<Object> classesForTarget = classesByTarget.get(itemKey.target);
        if (classesForTarget != null) {
            if (!classesForTarget.contains(itemKey.targetClass)) {
                classesForTarget.add(itemKey.targetClass);
            }
        } else {
            classesForTarget = new CopyOnWriteArrayList<Object>();
            classesForTarget.add(itemKey.targetClass);
            classesByTarget.put(itemKey.target, classesForTarget);
        }

    }

    public void post(final Object value) {
        if (value == null) {
            return;
        }

        // Flushes pending subscriptions first, cancelling any queued flush message, so subscribers
        // waiting in delayedEvents also receive this event.
        if (delayedEvents.size() > 0) {
            coreHandler.removeMessages(flushWhat);
            flushDelayed();
        }
        // Matches only the exact runtime class; a subscription to a superclass or interface of the
        // value is not found.
        CopyOnWriteArrayList<ItemKey> subsWithSampeTargetType = subscriptionsByType.get(value.getClass());

        if (subsWithSampeTargetType != null && !subsWithSampeTargetType.isEmpty()) {

            for (ItemKey itemKey : subsWithSampeTargetType) {
                switch (itemKey.index) {
                    // CURRENT_THREAD breaks out to the inline call below.
                    case CURRENT_THREAD:
                        break;
                    case MAIN_THREAD:
                        // Runs inline when already on the main thread; from a worker thread the
                        // callback is deferred to the main looper.
                        if (!SdkRuntime.isMainThread()) {
                            mainHandlerPoster.enqueue(value, itemKey);
                            continue;
                        }
                        break;
                    case BACKGROUND_THREAD:
                        // Leaves the caller's thread only when that is the main thread; from any
                        // other thread it runs inline.
                        if (SdkRuntime.isMainThread()) {
                            backgroundPoster.enqueue(value, itemKey);
                            continue;
                        }
                        break;
                    case ASYNC_THREAD:
                        // Always queued, even when posted from a background thread.
                        asyncPoster.enqueue(value, itemKey);
                        continue;
                    default:
                        continue;
                }

                // Runs synchronously on the posting thread; an exception here propagates to post's
                // caller and skips the remaining subscribers.
                itemKey.callback.onEvent(value);
            }
        }
    }

    public final void flushDelayed() {

        if (delayedEvents.size() > 0) {

            // For each pending group, keys are re-added through addSubscription and removed one by
            // one, then the entry is dropped only if it still maps to the same queue.
            for (Map.Entry<Object, ConcurrentLinkedQueue<ItemKey>> subs : delayedEvents.entrySet()) {

                Object key = subs.getKey();
                ConcurrentLinkedQueue<ItemKey> subscriptions = subs.getValue();

                try {
                    while (subscriptions != null && !subscriptions.isEmpty()) {

                        // remove(itemKey) deletes the first equal element; addSubscription's
                        // duplicate check keeps a key seen twice from being stored twice.
                        ItemKey itemKey = subscriptions.peek();
                        if (itemKey != null) {
                            addSubscription(itemKey);
                            subscriptions.remove(itemKey);
                        }
                    }

                    delayedEvents.remove(key, subscriptions);

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Synchronized on this bus: unregisters are serialized with each other but not with register
     * or post.
     */
    public synchronized void unregister(final Object target) {

        if (classesByTarget == null) {
            return;
        }
        if (target == null) {
            return;
        }

        CopyOnWriteArrayList<Object> targetClasses = classesByTarget.get(target);
        if (targetClasses != null) {

            for (Object clazz : targetClasses) {
                CopyOnWriteArrayList<ItemKey> subsByType = subscriptionsByType.get(clazz);
                if (subsByType == null) {
                    return;
                }

                // Walks backwards by index so a removal does not shift entries still to be
                // visited.
                for (int i = subsByType.size() - 1; i >= 0; i--) {

                    ItemKey itemKey = subsByType.get(i);
                    // Targets are compared by identity here, while the classesByTarget lookup uses
                    // equals and hashCode.
                    if (itemKey.target == target) {
                        subsByType.remove(itemKey);
                    }
                }
            }

            // Drops the target's entry once its keys are gone, so a later registration starts from
            // an empty class list.
            classesByTarget.remove(target);
        }
    }
}
