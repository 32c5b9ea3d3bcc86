/*
 * Runnable that, when run, releases the bridge held by the given UtilsJsBridge if one is present.
 */
package app.bridge.sailor.delegate.jsinvoke;

public class ReleaseRunnable implements Runnable {
    public final UtilsJsBridge listContainer;

    public ReleaseRunnable(UtilsJsBridge listContainer) {
        this.listContainer = listContainer;
    }

    @Override
    public void run() {
        if (UtilsJsBridge.getBridge(listContainer) != null) {
            UtilsJsBridge.getBridge(listContainer).release();
        }
    }
}
