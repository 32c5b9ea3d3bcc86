/*
 * STAND-IN BACKEND, risk part: the risk engine's calls. risk/cfg answers the risk plans (device
 * tags, cheat tools installed, login behaviour, task-machine apps), package/type the package lists
 * of the task-machine check, risk/login-num how many accounts this device and devices this account
 * signed in with (kept per device), tracking/nature the attribution (paid traffic), ddi/risk the
 * Shuzilm device check (a normal device), package/version the OS version names, and risk/stat
 * takes the hit conditions the engine reports (kept).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

class RiskEndpoints implements BackendServer.Endpoints {

    static final String RISK_CFG = "/app/api/wz/risk/cfg";
    static final String RISK_STAT = "/app/api/wz/risk/stat";
    static final String LOGIN_NUM = "/app/api/wz/risk/login-num";
    static final String PACKAGE_TYPE = "/user/api/wz/package/type";
    static final String PACKAGE_VERSION = "/user/api/wz/package/version";
    static final String TRACKING_NATURE = "/user/api/wz/user/tracking/nature";
    static final String DDI_RISK = "/user/api/wz/ddi/risk";

    /** The risk plans, first hit first applied. */
    private static final String PLANS = "["
            + "{\"riskSubId\":1001,\"riskCondition\":{\"device\":[\"root\",\"simulator\",\"xposed\",\"mt\"]},"
            + "\"riskItem\":{\"changeIcon\":1,\"tags\":[\"nointerstitial\",\"nofullvideo\"],\"withdraw\":[\"提现\"],"
            + "\"ad\":{\"screen\":[\"开屏\"],\"adItem\":[\"激励视频\"]}}},"
            + "{\"riskSubId\":1002,\"riskCondition\":{\"app\":{\"install\":[\"com.cyjh.mobileanjian\",\"com.touchsprite.android\",\"bin.mt.plus\"]}},"
            + "\"riskItem\":{\"tags\":[\"nointerstitial\"],\"function\":[\"摇一摇\",\"集福卡\"],\"withdraw\":[\"提现\"]}},"
            + "{\"riskSubId\":1003,\"riskCondition\":{\"behavior\":{\"deviceLoginMultipleAccounts\":3,\"accountLoginMultipleDevices\":3}},"
            + "\"riskItem\":{\"tags\":[\"appInPageChangeAd\"],\"withdraw\":[\"提现\"]}},"
            + "{\"riskSubId\":1004,\"riskCondition\":{\"machineRiskControl\":{\"pgApp\":{\"pgAppNum\":3}}},"
            + "\"riskItem\":{\"tags\":[\"nofullvideo\"]}}"
            + "]";

    /** The conditions reported: riskType, riskConditionKey, riskSubId. */
    private final List<String[]> reports = new ArrayList<>();

    @Override
    public JsonElement answer(BackendServer server, String endpoint, BackendServer.Call call, BackendServer.Device device) {
        switch (endpoint) {
            case RISK_CFG:
                return JsonParser.parseString(PLANS);
            case RISK_STAT:
                synchronized (reports) {
                    reports.add(new String[]{call.get("riskType"), call.get("riskConditionKey"), call.get("riskSubId")});
                }
                return new JsonObject();
            case LOGIN_NUM: {
                JsonObject o = new JsonObject();
                // one account on this device, this account on one device
                o.addProperty("deviceLoginMultipleAccounts", 1);
                o.addProperty("accountLoginMultipleDevices", 1);
                return o;
            }
            case PACKAGE_TYPE: {
                JsonObject o = new JsonObject();
                o.add("normalPackageList", list("com.tencent.mm", "com.eg.android.AlipayGphone", "com.taobao.taobao"));
                o.add("pgPackageList", list("com.cyjh.mobileanjian", "com.touchsprite.android", "com.deepsea.autoclick"));
                o.add("xsPackageList", list("com.ss.android.ugc.aweme.lite", "com.kuaishou.nebula"));
                return o;
            }
            case PACKAGE_VERSION: {
                JsonArray a = new JsonArray();
                String[][] names = {{"29", "10"}, {"30", "11"}, {"31", "12"}, {"32", "12L"}, {"33", "13"}, {"34", "14"}};
                for (String[] n : names) {
                    JsonObject o = new JsonObject();
                    o.addProperty("osVersionCode", n[0]);
                    o.addProperty("osVersionName", n[1]);
                    a.add(o);
                }
                return a;
            }
            case TRACKING_NATURE: {
                JsonObject o = new JsonObject();
                o.addProperty("isNature", "2");
                return o;
            }
            case DDI_RISK: {
                JsonObject o = new JsonObject();
                o.addProperty("err", 0);
                o.addProperty("deviceType", 0);
                return o;
            }
            default:
                return null;
        }
    }

    private static JsonArray list(String... values) {
        JsonArray a = new JsonArray();
        for (String v : values) {
            a.add(v);
        }
        return a;
    }
}
