/*
 * STAND-IN BACKEND, red pocket part: the Alipay red pocket group (/app/api/ali/redBagGroup/...:
 * the page's enter report, the open check, the reward after the video and the device's total),
 * the red pocket code (/app/api/ali/redBagConfig/redCode) and the group password check of the QQ
 * group and customer service pages (/app/api/wz/activity/redCommand/check). It is not the app's
 * server; per device it keeps the pockets opened today (three a day), the rewards paid and the
 * passwords used. An enter report is kept with the server's calls and answered {}; a check counts
 * an open; a reward pays for a checked open into the balance (rewardType 2: no Alipay transfer
 * here) and adds to the total; a password of a type is taken once.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

class RedPocketEndpoints implements BackendServer.Endpoints {

    static final String GROUP_ENTER = "/app/api/ali/redBagGroup/enterDetail";
    static final String GROUP_CHECK = "/app/api/ali/redBagGroup/check";
    static final String GROUP_REWARD = "/app/api/ali/redBagGroup/reward";
    static final String GROUP_TOTAL = "/app/api/ali/redBagGroup/totalReward";
    static final String RED_CODE = "/app/api/ali/redBagConfig/redCode";
    static final String COMMAND_CHECK = "/app/api/wz/activity/redCommand/check";

    /** Pockets a device may open a day. */
    static final int DAILY_OPENS = 3;
    /** What the n-th paid pocket holds, in yuan. */
    static final String[] POCKETS = {"0.58", "0.36", "0.88"};
    /** Today's Alipay red pocket code. */
    static final String RED_BAG_CODE = "52018866";
    /** The password of each type: 1 the QQ group's, 2 the customer service's. */
    static final String[] COMMANDS = {"", "8866", "6688"};

    /** Pockets opened (checked) by device and day. */
    private final Map<String, Integer> opened = new HashMap<>();
    /** Pockets paid by device and day. */
    private final Map<String, Integer> paid = new HashMap<>();
    /** Each device's total paid, in yuan. */
    private final Map<String, BigDecimal> totals = new HashMap<>();
    /** Each device's password types used. */
    private final Map<String, Set<Integer>> commandsUsed = new HashMap<>();

    @Override
    public JsonElement answer(BackendServer server, String endpoint, BackendServer.Call call, BackendServer.Device d) {
        String key = d == null ? "" : d.deviceId;
        String today = key + "/" + LocalDate.now();
        switch (endpoint) {
            case GROUP_ENTER:
                // the page's report of its opening; the app does not read the answer
                return new JsonObject();
            case GROUP_CHECK: {
                int n = opened.getOrDefault(today, 0);
                if (n >= DAILY_OPENS) {
                    throw new BackendServer.ApiError("1", "今日红包已抢完，明天再来吧");
                }
                opened.put(today, n + 1);
                return new JsonObject();
            }
            case GROUP_REWARD: {
                int n = paid.getOrDefault(today, 0);
                if (n >= opened.getOrDefault(today, 0)) {
                    throw new BackendServer.ApiError("1", "红包未开启");
                }
                paid.put(today, n + 1);
                BigDecimal reward = new BigDecimal(POCKETS[n % POCKETS.length]);
                totals.merge(key, reward, BigDecimal::add);
                JsonObject o = new JsonObject();
                o.addProperty("rewardType", 2);
                o.addProperty("reward", reward);
                return o;
            }
            case GROUP_TOTAL: {
                JsonObject o = new JsonObject();
                o.addProperty("totalReward", totals.getOrDefault(key, BigDecimal.ZERO));
                return o;
            }
            case RED_CODE: {
                JsonObject o = new JsonObject();
                o.addProperty("redBagCode", RED_BAG_CODE);
                o.addProperty("img", server.getBaseUrlUnlocked() + "/static/red/code.png");
                return o;
            }
            case COMMAND_CHECK: {
                int type = BackendServer.toInt(call.get("type"), 0);
                if (type < 1 || type >= COMMANDS.length || !COMMANDS[type].equals(call.get("commandKey"))) {
                    throw new BackendServer.ApiError("1", "口令错误，请重新输入");
                }
                if (!commandsUsed.computeIfAbsent(key, k -> new HashSet<>()).add(type)) {
                    throw new BackendServer.ApiError("1", "该口令红包已领取");
                }
                return new JsonObject();
            }
            default:
                return null;
        }
    }
}
