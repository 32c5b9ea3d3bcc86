package risk.limitad.core.data.manager;

import com.hz.sdk.core.utils.DeviceIdHelper;
import com.hzapp.risk.sdk.entity.RiskItemBean;

import app.risk.sdk.config.manager.RiskConfigManager;
import risk.limitad.core.RiskLoadCallback;

/**
 * The risk data the limit-ad facade reads: the risk plan item the risk engine (RiskConfigManager)
 * applies to this device and the device token. Setting the callback starts the engine, which
 * reports each round's item to it.
 */
public class RiskDataManager {

    private static volatile RiskDataManager instance;

    private RiskDataManager() {
    }

    public static RiskDataManager getInstance() {
        if (instance == null) {
            synchronized (RiskDataManager.class) {
                if (instance == null) {
                    instance = new RiskDataManager();
                }
            }
        }
        return instance;
    }

    /**
     * 设备token：数盟设备id，第一次取时异步查询，查到之前返回空
     */
    public String getToken() {
        String token = DeviceIdHelper.getSmId();
        return token == null ? "" : token;
    }

    /**
     * Null while no risk plan applies to this device.
     */
    public RiskItemBean getRiskItem() {
        return RiskConfigManager.getInstance().getRiskItem();
    }

    /** Starts the risk engine; each finished round reports its item to the callback. */
    public void setCallback(RiskLoadCallback callback) {
        RiskConfigManager.getInstance().init(callback);
    }

    /**
     * Checks the behaviour conditions again (after the attribution or device token changed); the
     * engine reports the item to the callback.
     */
    public void reload() {
        RiskConfigManager.getInstance().updateBehaviorRiskConfig();
    }
}
