/*
 * Completion callback that does nothing when a write finishes.
 */
package app.searchbox.download;

public class NoOpWriteCallback implements WriteCallback {
    @Override
    public void onComplete() {
    }

    public NoOpWriteCallback(final SearchBoxDownloadDao dao) {
        super();
    }
}
