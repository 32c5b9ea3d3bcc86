/*
 * Receives the new on/off state when a switch changes; SkinStore.registerCallback takes one per
 * key.
 */
package app.search.skin.callback;

public interface SwitchCallback {
    void onSwitchChanged(boolean newState);
}
