/*
 * Generic single-method callback receiving one result value of type T.
 */
package app.ads.core;

public interface ValueCallback<T> {
    void onResult(T value);
}
