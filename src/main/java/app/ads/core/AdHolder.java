package app.ads.core;

/**
 * Holds one pay-result configuration, fixed when the holder is constructed.
 */
public class AdHolder {
    public final PayResultCallback2 config;

    public AdHolder(PayResultCallback2 config) {
        this.config = config;
    }
}
