/*
 * Runnable wrapper: running it makes the owning CanvasAdController load its ad bitmap.
 */
package app.ads.chapter;

public class AdRefreshTaskC implements Runnable {

    public final CanvasAdController owner;

    public AdRefreshTaskC(CanvasAdController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.loadAdBitmap();
    }
}
