/*
 * Listener that a subscription invokes with each event delivered to it.
 */
package app.core.ui.widget;

public interface Callback<T> {
    void onEvent(T event);
}
