package app.risk.sdk;

import com.hz.sdk.core.utils.HzLog;

import risk.limitad.core.data.manager.RiskDataManager;

/**
 * Entry point for events that can change which risk plan applies. Each event reloads the risk data,
 * which reports the current plan to the registered load callback.
 */
public class AdRiskEngine {
    private static final AdRiskEngine INSTANCE = new AdRiskEngine();

    private AdRiskEngine() {
    }

    public static AdRiskEngine getInstance() {
        return INSTANCE;
    }

    /**
     * 城市定位更新后重新加载风控数据
     */
    public void notifyLocationUpdated() {
        HzLog.debug("risk_sdk", "AdRiskEngine location updated");
        RiskDataManager.getInstance().reload();
    }
}
