package app.core.ui.widget;

import app.core.ui.widget.cache.EventBus2;

/**
 * Thin wrapper over EventBus2. Every registration made through it uses CURRENT_THREAD delivery.
 */
public class BusFacade {

    public EventBus2 core;
    /**
     * Set by BusProvider's double-checked lock. Volatile, so other threads see a fully built
     * instance.
     */
    public static volatile BusFacade instance;

    // the second argument is not used
    public BusFacade(final EventBus2 core, final Placeholder placeholder) {

        this.core = core;
    }

    public <T> void register(final Object target, final Class clazz, final Callback<T> callback) {
        core.register(target, clazz, EventBus2.CURRENT_THREAD, callback);
    }

    /**
     * Makes target known to the bus with no subscriptions yet, so views that subscribe per event
     * class later (and unregister on detach) start from a clean entry. A null target is ignored.
     */
    public void register(final Object target) {
        if (target == null || core.classesByTarget == null) {
            return;
        }
        core.classesByTarget.putIfAbsent(target, new java.util.concurrent.CopyOnWriteArrayList<Object>());
    }

    public synchronized void unregister(final Object target) {
        core.unregister(target);
    }
}
