/*
 * Event consumer posted during initialization; accept casts its argument to StatsCallback, so any
 * other type throws ClassCastException.
 */
package app.novel.init;

import app.novel.callback.EventConsumer;
import app.novel.stats.StatsCallback;

public class InitCallbackImpl implements EventConsumer {
    public InitCallbackImpl(AppInitializer appInitializer) {
    }

    @Override
    public void accept(Object any) {
        StatsCallback statsCallback = (StatsCallback) any;
    }
}
