/*
 * Single-instance enum holding one publicly settable ActionCallback slot shared across the
 * process.
 */
package app.novel.sdk.reader.callback;

public enum CallbackRegistry {
    sInstance;

    public ActionCallback callback;

    private CallbackRegistry() {
    }
}
