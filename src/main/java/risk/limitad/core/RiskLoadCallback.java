package risk.limitad.core;

import com.hzapp.risk.sdk.entity.RiskItemBean;

/**
 * Callback passed to RiskAdManager.init, receiving loaded risk items.
 */
public interface RiskLoadCallback {

    void onRiskItemLoaded(RiskItemBean riskItemBean);

    int getCacheDays();
}
