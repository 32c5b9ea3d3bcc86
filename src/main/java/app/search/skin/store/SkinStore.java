/*
 * Contract for a skin store that takes values, registers a SwitchCallback per key, reports
 * readiness and receives enabled and night-mode flags together.
 */
package app.search.skin.store;

import app.search.skin.callback.SwitchCallback;

public interface SkinStore {
    void put(Object value);
    void registerCallback(Object key, SwitchCallback callback);
    boolean isReady();
    void setState(boolean enabled, boolean nightMode);
}
