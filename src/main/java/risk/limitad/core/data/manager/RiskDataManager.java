package risk.limitad.core.data.manager;

import android.text.TextUtils;

import com.hz.lib.xutil.net.JsonUtil;
import com.hz.sdk.core.utils.ConfigStore;
import com.hz.sdk.core.utils.DeviceIdHelper;
import com.hz.sdk.core.utils.HzLog;
import com.hzapp.risk.sdk.entity.RiskItemBean;

import risk.limitad.core.RiskLoadCallback;

/**
 * Holds the risk data the limit-ad facade reads: the risk plan item applied to this device and the
 * device token. The item is the one the risk engine saved as JSON under RISK_ITEM_KEY; reload
 * reads it again and passes it to the callback set by RiskAdManager.init.
 */
public class RiskDataManager {
    public static final String RISK_ITEM_KEY = "risk_item_bean";

    private static volatile RiskDataManager instance;

    private RiskItemBean riskItem;
    private RiskLoadCallback callback;

    private RiskDataManager() {
        riskItem = readRiskItem();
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
        return riskItem;
    }

    public void setCallback(RiskLoadCallback callback) {
        this.callback = callback;
    }

    /**
     * Reads the saved risk item again and reports it, null included, to the callback.
     */
    public void reload() {
        riskItem = readRiskItem();
        HzLog.debug("risk_sdk", "risk item reload: " + (riskItem != null));
        RiskLoadCallback cb = callback;
        if (cb != null) {
            cb.onRiskItemLoaded(riskItem);
        }
    }

    private RiskItemBean readRiskItem() {
        String json = ConfigStore.getInstance().getString(RISK_ITEM_KEY, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return JsonUtil.fromJson(json, RiskItemBean.class);
        } catch (Exception e) {
            HzLog.debug("risk_sdk", "risk item parse fail: " + e.getMessage());
            return null;
        }
    }
}
