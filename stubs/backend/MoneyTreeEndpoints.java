/*
 * STAND-IN BACKEND, part "money tree": the money tree page (发财树, /app/api/wz/facai/...). It is
 * not the app's server; it keeps per device the tree's cash (three earlier fertilisings of 0.10
 * yuan to start, 0.30 in all), the user's records, the day's fertilisings and withdrawal, and
 * whether the page was reported today. The tree offers its cash for withdrawal from 0.30 yuan on,
 * once a day: to Alipay (withdraw) it answers rewardType 0, as no user here has an Alipay
 * authorisation, so the app asks for one; into the balance (withdrawToBalance) it moves the cash
 * into the money part's balance with a fund row and a record. A fertilising (fake, rewardBeh 1)
 * follows a video ad, which never fills here; it pays 0.10 yuan, ten a day, the tenth answered
 * with rewardType 0.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MoneyTreeEndpoints implements BackendServer.Endpoints {

    static final String REWARD_LIST = "/app/api/wz/facai/rewardList";
    static final String DETAIL = "/app/api/wz/facai/detail";
    static final String FAKE = "/app/api/wz/facai/fake";
    static final String REPORT = "/app/api/wz/facai/report";
    static final String WITHDRAW = "/app/api/wz/facai/withdraw";
    static final String TO_BALANCE = "/app/api/wz/facai/withdrawToBalance";

    /** Other users' fertilising rewards: name, user id, yuan. */
    static final String[][] REWARDS = {{"快乐的小鱼", "300112", "0.10"}, {"晴天", "300187", "0.30"}, {"阿杰", "300243", "0.20"}};
    static final BigDecimal STEP = new BigDecimal("0.10");
    static final BigDecimal WITHDRAW_FROM = new BigDecimal("0.30");
    static final int DAILY_FERTILISE = 10;

    /** One device's tree. */
    static final class Tree {
        BigDecimal amount = WITHDRAW_FROM;
        /** title, yuan, time; newest first. */
        final List<JsonObject> records = new ArrayList<>();
        LocalDate day = LocalDate.now();
        int fertilised;
        boolean withdrawn;

        Tree() {
            records.add(record("施肥奖励", STEP, "2026-12-17 20:15:02"));
            records.add(record("施肥奖励", STEP, "2026-12-17 19:40:31"));
            records.add(record("施肥奖励", STEP, "2026-12-17 19:02:11"));
        }

        /** Starts a new day's fertilisings and withdrawal. */
        Tree today() {
            if (!LocalDate.now().equals(day)) {
                day = LocalDate.now();
                fertilised = 0;
                withdrawn = false;
            }
            return this;
        }

        BigDecimal withdrawable() {
            return !withdrawn && amount.compareTo(WITHDRAW_FROM) >= 0 ? amount : BigDecimal.ZERO;
        }
    }

    private final Map<String, Tree> trees = new HashMap<>();
    /** Devices whose page was reported, by day. */
    private final Set<String> reported = new HashSet<>();

    @Override
    public JsonElement answer(BackendServer server, String endpoint, BackendServer.Call call, BackendServer.Device d) {
        if (!endpoint.startsWith("/app/api/wz/facai/")) {
            return null;
        }
        String key = d == null ? "" : d.deviceId;
        Tree tree = trees.computeIfAbsent(key, k -> new Tree()).today();
        switch (endpoint) {
            case REWARD_LIST: {
                JsonArray list = new JsonArray();
                for (String[] r : REWARDS) {
                    JsonObject o = new JsonObject();
                    o.addProperty("userName", r[0]);
                    o.addProperty("userId", r[1]);
                    o.addProperty("reward", r[2]);
                    list.add(o);
                }
                JsonObject o = new JsonObject();
                o.add("list", list);
                return o;
            }
            case DETAIL: {
                JsonObject o = new JsonObject();
                JsonArray list = new JsonArray();
                tree.records.forEach(list::add);
                o.add("list", list);
                o.addProperty("withdrawReward", tree.withdrawable());
                o.addProperty("canWithdrawToday", tree.withdrawn ? 0 : 1);
                return o;
            }
            case FAKE: {
                if (!"1".equals(call.get("rewardBeh"))) {
                    throw new BackendServer.ApiError("1", "视频未看完，暂无奖励");
                }
                if (tree.fertilised >= DAILY_FERTILISE) {
                    throw new BackendServer.ApiError("1", "今日施肥次数已用完，明日再来");
                }
                tree.fertilised++;
                tree.amount = tree.amount.add(STEP);
                tree.records.add(0, record("施肥奖励", STEP, "刚刚"));
                JsonObject o = new JsonObject();
                o.addProperty("reward", STEP);
                o.addProperty("needReward", WITHDRAW_FROM.subtract(tree.amount).max(BigDecimal.ZERO));
                o.addProperty("rewardType", tree.fertilised < DAILY_FERTILISE ? 1 : 0);
                return o;
            }
            case REPORT:
                reported.add(key + "@" + tree.day);
                return new JsonObject();
            case WITHDRAW:
            case TO_BALANCE: {
                String asked = call.get("withdrawReward");
                BigDecimal offered = tree.withdrawable();
                if (offered.signum() == 0 || asked == null || new BigDecimal(asked).compareTo(offered) != 0) {
                    throw new BackendServer.ApiError("1", tree.withdrawn ? "今日已提现，明日再来" : "暂无可提现金额");
                }
                JsonObject o = new JsonObject();
                if (WITHDRAW.equals(endpoint)) {
                    // no Alipay authorisation here: the app asks for one
                    o.addProperty("rewardType", 0);
                    o.addProperty("withdrawMoney", 0);
                    return o;
                }
                AssetsEndpoints.Account a = server.group(AssetsEndpoints.class).account(d);
                a.balance = a.balance.add(offered);
                a.funds.add(0, new String[]{"发财树提现", "+" + offered.toPlainString(), "刚刚", "2"});
                tree.records.add(0, record("提现存入余额", offered, "刚刚"));
                tree.amount = BigDecimal.ZERO;
                tree.withdrawn = true;
                o.addProperty("rewardType", 2);
                o.addProperty("withdrawMoney", offered);
                return o;
            }
            default:
                return null;
        }
    }

    private static JsonObject record(String title, BigDecimal reward, String createTime) {
        JsonObject o = new JsonObject();
        o.addProperty("title", title);
        o.addProperty("reward", reward.toPlainString());
        o.addProperty("createTime", createTime);
        return o;
    }
}
