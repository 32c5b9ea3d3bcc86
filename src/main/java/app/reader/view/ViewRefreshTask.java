/*
 * When run, asks the owning listener's page manager to retry loading.
 */
package app.reader.view;

public class ViewRefreshTask implements Runnable {
    public final ChapterRetryClickListener owner;
    public ViewRefreshTask(ChapterRetryClickListener owner) {
        this.owner = owner;
    }
    @Override
    public void run() {
        this.owner.pageManager.retryLoad();
    }
}
