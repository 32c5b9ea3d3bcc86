package app.risk.sdk;

import com.hz.sdk.core.utils.HzLog;

import app.risk.sdk.config.manager.RiskConfigManager;

/**
 * Entry point for events that can change which risk plan applies: each event has the risk engine
 * check the conditions it touches, which reports the current plan to the registered load callback.
 */
public class AdRiskEngine {
    private static final AdRiskEngine INSTANCE = new AdRiskEngine();

    private AdRiskEngine() {
    }

    public static AdRiskEngine getInstance() {
        return INSTANCE;
    }

    /**
     * 城市定位更新后检测城市风控
     */
    public void notifyLocationUpdated() {
        HzLog.debug("risk_sdk", "AdRiskEngine location updated");
        RiskConfigManager.getInstance().updateCityRiskConfig();
    }
}
