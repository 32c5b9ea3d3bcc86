/*
 * Runnable that, when run, reports its stored string to AppContext with the marker "u".
 */
package app.download;

import app.imagezoom.config.AppContext;

public class PayloadRunnable implements Runnable {
    public final String listContainer;

    public PayloadRunnable(String listContainer) {
        this.listContainer = listContainer;
    }

    @Override
    public void run() {
        AppContext.report(listContainer, "u");
    }
}
