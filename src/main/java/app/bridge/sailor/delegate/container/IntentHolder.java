package app.bridge.sailor.delegate.container;

/**
 * 持有轻应用页面 Intent 的一方（交给 ActivityBridge.bindIntentHolder）。
 */
public interface IntentHolder {
}
