/*
 * Callback with one no-argument method, invoked to signal a change.
 */
package app.preference.adapter;

public interface ChangeCallback {
    void onChanged();
}
