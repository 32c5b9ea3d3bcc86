/*
 * Runnable that calls refresh() on the host controller's change-source menu each time it runs.
 */
package app.reader.menu;

public class ReaderMenuRefreshTask implements Runnable {
    public final ReaderMenuController host;

    public ReaderMenuRefreshTask(ReaderMenuController host) {
        this.host = host;
    }

    public void run() {

        this.host.changeSrcMenu.refresh();

    }
}
