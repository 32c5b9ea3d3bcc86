/*
 * Runnable that clears the helper's loading overlay by passing null.
 */
package app.reader.menu;

public final class HideLoadingTask implements Runnable {
    @Override
    public void run() {
        ReaderHelper.setLoadingOverlay(null);
    }
}
