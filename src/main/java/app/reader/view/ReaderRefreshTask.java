/*
 * Runnable that calls the controller's requestNextAd when it runs.
 */
package app.reader.view;

public class ReaderRefreshTask implements Runnable {
    public final ShiftPageViewController reader;

    public ReaderRefreshTask(ShiftPageViewController r) {
        this.reader = r;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.reader.requestNextAd();
    }
}
