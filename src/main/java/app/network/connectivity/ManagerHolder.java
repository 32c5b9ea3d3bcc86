/*
 * Holds one shared registry, created at class load with a null config.
 */
package app.network.connectivity;

public abstract class ManagerHolder {
    public static final NetworkListenerRegistry registry;

    static {
        registry = new NetworkListenerRegistry(null);
    }
}
