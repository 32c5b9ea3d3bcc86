/*
 * Runnable that calls loadAdBitmap on the CanvasAdController it was built with.
 */
package app.ads.chapter;

public class AdRefreshTaskB implements Runnable {

    public final CanvasAdController owner;

    public AdRefreshTaskB(CanvasAdController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.loadAdBitmap();
    }
}
