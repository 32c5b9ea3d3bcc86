package app.novel.base.ad.config.remote.model;

/**
 * Remote on/off switch for the reader's ad features, as the server sends it.
 */
public class AdSwitchConfig {

    public boolean enabled;

    public AdSwitchConfig(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
