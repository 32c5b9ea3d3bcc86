/*
 * STAND-IN BACKEND, part "activity pages": the bargain king (/app/api/cutDown/...) and the million
 * jackpot (/ad/api/wz/jackpot/...). It is not the app's server; it keeps per device a bargain that
 * starts with three cuts made and 0.30 yuan cut free for an early withdrawal, and whether the
 * jackpot page was opened today. The early withdrawal pays what is cut out, once, so the next
 * detail shows it withdrawn and in the records; the jackpot page's open report makes its open task
 * claimable. The bargain's caller counts its check as good only with errCode "0000", so that is
 * the code it carries. The cut and jackpot rewards come after a video ad, which never fills here,
 * so they are not answered.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class ActivityPagesEndpoints implements BackendServer.Endpoints {

    static final String CUT_CHECK = "/app/api/cutDown/check";
    static final String CUT_DETAIL = "/app/api/cutDown/enterDetail";
    static final String CUT_WITHDRAW = "/app/api/cutDown/withdraw";

    static final String JACKPOT_CHECK = "/ad/api/wz/jackpot/check";
    static final String JACKPOT_REPORT = "/ad/api/wz/jackpot/report";
    static final String JACKPOT_TASK = "/ad/api/wz/jackpot/task";
    static final String JACKPOT_REWARD_INFO = "/ad/api/wz/jackpot/rewardInfo";
    static final String JACKPOT_REWARD_LIST = "/ad/api/wz/jackpot/rewardList";

    /** Other users' bargain withdrawals: nick, user id, yuan. */
    static final String[][] CUT_RECORDS = {{"快乐的小鱼", "300112", "100"}, {"晴天", "300187", "0.3"}};
    /** Other users' jackpot shares: nick, user id, gold. */
    static final String[][] JACKPOT_RECORDS = {{"阿杰", "300243", "888"}, {"晴天", "300187", "520"}};
    /** Jackpot tasks: title, gold, actionType (1 open the jackpot page, the report's action). */
    static final Object[][] JACKPOT_TASKS = {{"打开百万奖池", 100, 1}, {"瓜分奖池3次", 300, 3}};
    /** Cuts a bargain starts with. */
    static final int CUTS = 3;
    /** Gold a share of the pot (actionType 2) gives. */
    static final int POT_GOLD = 666;

    /** One device's bargain. */
    static final class Bargain {
        BigDecimal available = new BigDecimal("0.30");
        BigDecimal withdrawn = BigDecimal.ZERO;
        boolean early = true;
        final JsonArray records = new JsonArray();
    }

    private final Map<String, Bargain> bargains = new HashMap<>();
    /** Devices that opened the jackpot page today. */
    private final Set<String> jackpotOpened = new HashSet<>();

    static {
        BackendServer.SUCCESS_CODES.put(CUT_CHECK, "0000");
    }

    @Override
    public JsonElement answer(BackendServer server, String endpoint, BackendServer.Call call, BackendServer.Device d) {
        String key = d == null ? "" : d.deviceId;
        Bargain bargain = endpoint.startsWith("/app/api/cutDown/") ? bargains.computeIfAbsent(key, k -> new Bargain()) : null;
        switch (endpoint) {
            case CUT_CHECK:
                return new JsonObject();
            case CUT_DETAIL: {
                JsonObject o = new JsonObject();
                o.addProperty("alreadyWithdrawMoney", bargain.withdrawn);
                o.addProperty("availableAmount", bargain.available);
                o.addProperty("rewardNum", CUTS);
                o.addProperty("beforeWithdrawFlag", bargain.early ? 1 : 0);
                o.addProperty("allWithdrawFlag", 0); // the bargain reaches 100 yuan only by cuts
                JsonArray list = bargain.records.deepCopy();
                for (String[] r : CUT_RECORDS) {
                    list.add(record(r[0], r[1], "withdrawMoney", new BigDecimal(r[2])));
                }
                o.add("list", list);
                return o;
            }
            case CUT_WITHDRAW: {
                if (!bargain.early) {
                    throw new BackendServer.ApiError("1", "暂无可提现金额");
                }
                BigDecimal paid = bargain.available;
                bargain.records.add(record(d == null ? "" : d.nickName, d == null ? "" : d.getUserId(), "withdrawMoney", paid));
                bargain.withdrawn = bargain.withdrawn.add(paid);
                bargain.available = BigDecimal.ZERO;
                bargain.early = false;
                JsonObject o = new JsonObject();
                o.addProperty("rewardType", 1);
                o.addProperty("withdrawMoney", paid);
                return o;
            }
            case JACKPOT_CHECK: {
                JsonObject o = new JsonObject();
                o.addProperty("enable", 1);
                return o;
            }
            case JACKPOT_REPORT:
                if ("1".equals(call.get("actionType"))) {
                    jackpotOpened.add(key);
                }
                return new JsonObject();
            case JACKPOT_TASK: {
                JsonArray list = new JsonArray();
                for (Object[] t : JACKPOT_TASKS) {
                    JsonObject o = new JsonObject();
                    o.addProperty("title", (String) t[0]);
                    o.addProperty("gold", (int) t[1]);
                    o.addProperty("actionType", (int) t[2]);
                    o.addProperty("status", (int) t[2] == 1 && jackpotOpened.contains(key) ? 1 : 0);
                    list.add(o);
                }
                JsonObject o = new JsonObject();
                o.add("list", list);
                return o;
            }
            case JACKPOT_REWARD_INFO: {
                int actionType = BackendServer.toInt(call.get("actionType"), 0);
                int gold = actionType == 2 ? POT_GOLD : 0;
                for (Object[] t : JACKPOT_TASKS) {
                    if ((int) t[2] == actionType) {
                        gold = (int) t[1];
                    }
                }
                JsonObject o = new JsonObject();
                o.addProperty("rewardSign", UUID.randomUUID().toString());
                o.addProperty("gold", gold);
                return o;
            }
            case JACKPOT_REWARD_LIST: {
                JsonArray list = new JsonArray();
                for (String[] r : JACKPOT_RECORDS) {
                    list.add(record(r[0], r[1], "gold", new BigDecimal(r[2])));
                }
                JsonObject o = new JsonObject();
                o.add("list", list);
                return o;
            }
            default:
                return null;
        }
    }

    private static JsonObject record(String nickName, String userId, String amountName, BigDecimal amount) {
        JsonObject o = new JsonObject();
        o.addProperty("nickName", nickName);
        o.addProperty("userId", userId);
        o.addProperty(amountName, amount);
        return o;
    }
}
