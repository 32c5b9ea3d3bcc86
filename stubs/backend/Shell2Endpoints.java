/*
 * STAND-IN BACKEND, part "shell2": the shake activity's detail and withdrawal (/app/api/yao/...)
 * and the collect-luck cards' check, detail and withdrawals (/app/api/jifu/...). It is not the
 * app's server; it keeps a small shake balance and a full set of luck cards per device. A shake
 * withdrawal pays the whole balance out (status 3, done) and leaves 0; a card withdrawal (to
 * WeChat: rewardType 1, to the balance: 2) uses the five cards up, so the next detail shows none.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class Shell2Endpoints implements BackendServer.Endpoints {

    static final String YAO_DETAIL = "/app/api/yao/enterDetail";
    static final String YAO_WITHDRAW = "/app/api/yao/withdraw";

    /** Other users' recent shake rewards: nick, user id, reward. */
    static final String[][] WINNERS = {
            {"快乐的小鱼", "300112", "0.35"}, {"晴天", "300187", "0.12"}, {"阿杰", "300243", "0.58"}};

    static final String JIFU_CHECK = "/app/api/jifu/check";
    static final String JIFU_DETAIL = "/app/api/jifu/enterDetail";
    static final String JIFU_WITHDRAW = "/app/api/jifu/withdraw";
    static final String JIFU_TO_BALANCE = "/app/api/jifu/withdrawToBalance";
    static final BigDecimal CARDS_AMOUNT = new BigDecimal("0.88");

    /** Each device's shake balance in yuan. */
    private final Map<String, BigDecimal> balances = new HashMap<>();
    /** Devices whose luck cards were withdrawn. */
    private final Map<String, Boolean> cardsUsed = new HashMap<>();

    @Override
    public JsonElement answer(BackendServer server, String endpoint, BackendServer.Call call, BackendServer.Device d) {
        String key = d == null ? "" : d.deviceId;
        BigDecimal balance = balances.getOrDefault(key, new BigDecimal("0.36"));
        switch (endpoint) {
            case YAO_DETAIL: {
                JsonObject o = new JsonObject();
                o.addProperty("availableAmount", balance);
                o.addProperty("remainNum", 8);
                JsonArray list = new JsonArray();
                for (String[] w : WINNERS) {
                    JsonObject u = new JsonObject();
                    u.addProperty("nickName", w[0]);
                    u.addProperty("userId", w[1]);
                    u.addProperty("reward", new BigDecimal(w[2]));
                    list.add(u);
                }
                o.add("list", list);
                return o;
            }
            case YAO_WITHDRAW: {
                if (balance.compareTo(new BigDecimal("0.1")) < 0) {
                    throw new BackendServer.ApiError("1", "可提现余额不足");
                }
                balances.put(key, BigDecimal.ZERO);
                JsonObject o = new JsonObject();
                o.addProperty("status", 3);
                o.addProperty("withdrawMoney", balance);
                return o;
            }
            case JIFU_CHECK:
                return new JsonObject();
            case JIFU_DETAIL: {
                int n = cardsUsed.containsKey(key) ? 0 : 1;
                JsonObject o = new JsonObject();
                for (String card : new String[]{"cardWan", "cardZhuan", "cardJi", "cardFu", "cardKa"}) {
                    o.addProperty(card, n);
                }
                o.addProperty("withdrawFlag", n);
                o.addProperty("availableAmount", n == 1 ? CARDS_AMOUNT : BigDecimal.ZERO);
                JsonArray list = new JsonArray();
                for (String[] w : WINNERS) {
                    JsonObject u = new JsonObject();
                    u.addProperty("nickName", w[0]);
                    u.addProperty("userId", w[1]);
                    u.addProperty("reward", CARDS_AMOUNT);
                    list.add(u);
                }
                o.add("list", list);
                return o;
            }
            case JIFU_WITHDRAW:
            case JIFU_TO_BALANCE: {
                if (cardsUsed.containsKey(key)) {
                    throw new BackendServer.ApiError("1", "福卡未集齐");
                }
                cardsUsed.put(key, true);
                JsonObject o = new JsonObject();
                o.addProperty("rewardType", JIFU_WITHDRAW.equals(endpoint) ? 1 : 2);
                o.addProperty("withdrawMoney", CARDS_AMOUNT);
                return o;
            }
            default:
                return null;
        }
    }
}
