/*
 * Notified after a queued database write finishes successfully.
 */
package app.searchbox.download;

public interface WriteCallback {
    void onComplete();
}
