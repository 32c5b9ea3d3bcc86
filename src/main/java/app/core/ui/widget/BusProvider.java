/*
 * Lazily builds one shared BusFacade around a new EventBus2 and reports the bus as enabled.
 */
package app.core.ui.widget;

import app.core.ui.widget.cache.EventBus2;

public abstract class BusProvider {

    public static BusFacade getInstance() {
        if (BusFacade.instance == null) {
            synchronized (BusFacade.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // creating a bus; the volatile field lets later callers skip the lock.
                if (BusFacade.instance == null) {
                    BusFacade.instance = new BusFacade(new EventBus2(), null);
                }
            }
        }

        return BusFacade.instance;
    }

    public static boolean isEnabled() {
        return true;
    }
}
