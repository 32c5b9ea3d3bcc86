/*
 * Generic one-argument callback; RemoveCacheEntryCallback implements its raw form.
 */
package app.ui.callback;

public interface ValueConsumer<T> {
    void accept(T t);
}
