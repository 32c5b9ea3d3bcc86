/*
 * Gives static access to the shared callback that AdStateHolder.ServiceRegistry holds.
 */
package app.bridge.sailor.delegate;

import app.bridge.sailor.state.AdStateHolder;

public abstract class RegistryHolder {
    public static AdStateHolder.EmptyCallback getRegistry() {
        return AdStateHolder.ServiceRegistry.getCallback();
    }
}
