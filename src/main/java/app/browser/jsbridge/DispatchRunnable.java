/*
 * Carries a scheme from page script onto the main thread and dispatches it through the bridge
 * together with the bridge's current injector key.
 */
package app.browser.jsbridge;

public class DispatchRunnable implements Runnable {

    public final SearchBoxJsBridge bridge;
    public final String scheme;

    public DispatchRunnable(SearchBoxJsBridge bridge, String scheme) {
        this.bridge = bridge;
        this.scheme = scheme;
    }

    @Override
    public void run() {
        SearchBoxJsBridge.dispatchScheme(bridge, bridge.jsInjector.getInjectorKey(),scheme);

    }
}
