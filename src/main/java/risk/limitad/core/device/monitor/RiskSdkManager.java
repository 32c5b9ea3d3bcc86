package risk.limitad.core.device.monitor;

import app.risk.location.LocationManager2;

import com.hz.sdk.core.utils.ConfigStore;

/**
 * Device-side switches of the risk SDK: whether ad risk control is on, and a location set by the
 * app that city checks treat as the device's own.
 */
public class RiskSdkManager {
    public static final String AD_RISK_ENABLED_KEY = "adRiskEnabled";

    private static final RiskSdkManager INSTANCE = new RiskSdkManager();

    private RiskSdkManager() {
    }

    public static RiskSdkManager getInstance() {
        return INSTANCE;
    }

    /**
     * Saved, so the switch survives restarts.
     */
    public void setAdRiskEnabled(boolean enabled) {
        ConfigStore.getInstance().putBoolean(AD_RISK_ENABLED_KEY, enabled);
    }

    public void setCustomLocation(String location) {
        LocationManager2.getInstance().setCustomLocation(location);
    }
}
