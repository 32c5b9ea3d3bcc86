package app.bridge.sailor.delegate.handler;

/**
 * Declares no methods; only the type parameter marks the expected value.
 */
public interface ValueReceiver<T> {
}
