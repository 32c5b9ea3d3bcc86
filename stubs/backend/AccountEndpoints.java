/*
 * STAND-IN BACKEND, account part: the game detail page (the game SDK's check, detail and collect
 * of a game, /ad/api/wz/xad/...), the game pages' playing and collect lists, and the account jobs (sign-in by phone and SMS code, the login
 * check, sign-out, gold exchange). It is not the app's server. It keeps the games below and, per
 * device, the collected games and the games played (a game the SDK checked for the device, as its
 * detail page does, is in its playing list: type 1 the games on the shelf, type 2 those taken off
 * it, which none of these is); the user's mobile, token and gold are the device's (BackendServer).
 * Sign-in takes the code an SMS to the number would carry (AssetsEndpoints.codeFor) and binds the
 * number; sign-out unbinds it and issues a new token; an exchange takes the gold and adds its cash
 * to the money part's balance and exchange records.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class AccountEndpoints implements BackendServer.Endpoints {

    static final String XAD_CHECK = "/ad/api/wz/xad/check";
    static final String XAD_DETAIL = "/ad/api/wz/xad/detail";
    static final String XAD_FAV = "/ad/api/wz/xad/fav";
    static final String XAD_FAV_LIST = "/ad/api/wz/xad/fav/list";
    static final String XAD_PLAYING_LIST = "/ad/api/wz/xad/playing-list";
    static final String USER_CHECK = "/user/api/wz/user/check";
    static final String SMS_REGISTER = "/user/api/wz/user/sms-register";
    static final String LOGOUT = "/user/api/wz/user/logout";
    static final String EXC_GOLD = "/user/api/wz/user/exc-gold";

    /** Gold to one yuan (the exchange config's excRate). */
    static final int GOLD_RATE = 10000;

    /** Games of the home page's rows: id, name, package, issue, size (MB), top reward, players, days left, description. */
    static final String[][] GAMES = {
            {"10007", "消消乐大作战", "com.example.xxl", "2026-12-01上线", "45.2", "6.80元", "12.6万人在玩", "15", "闯关领红包"},
            {"10012", "成语大富翁", "com.example.cydfw", "2026-11-20上线", "32.8", "3.50元", "8.1万人在玩", "22", "答题赚现金"},
    };

    /** The task groups of every game: name, description, then its tasks (name, description, reward). */
    static final String[][][] GROUPS = {
            {{"闯关奖励", "闯过指定关卡即得奖励"}, {"通过第10关", "下载登录后闯过第10关", "0.50元"},
                    {"通过第30关", "闯过第30关领取奖励", "1.80元"}},
            {{"累计奖励", "注册后15天内完成，逾期不再发放奖励"}, {"累计登录3天", "注册后累计登录3天", "0.50元"},
                    {"累计登录7天", "注册后累计登录7天", "4.00元"}},
    };

    /** Each device's collected game ids. */
    private final Map<String, Set<String>> favorites = new HashMap<>();
    /** Each device's played game ids, the latest first. */
    private final Map<String, Deque<String>> played = new HashMap<>();

    @Override
    public JsonElement answer(BackendServer server, String endpoint, BackendServer.Call call, BackendServer.Device d) {
        Set<String> fav = favorites.computeIfAbsent(d == null ? "" : d.deviceId, k -> new LinkedHashSet<>());
        switch (endpoint) {
            case XAD_CHECK: {
                String[] g = game(call);
                Deque<String> games = played.computeIfAbsent(d == null ? "" : d.deviceId, k -> new ArrayDeque<>());
                games.remove(g[0]);
                games.addFirst(g[0]);
                JsonObject o = new JsonObject();
                o.addProperty("downloadUrl", server.getBaseUrlUnlocked() + "/download/" + g[2] + ".apk");
                o.addProperty("downType", 0);
                o.addProperty("bindAccount", false);
                o.add("accounts", new JsonArray());
                return o;
            }
            case XAD_DETAIL: {
                String[] g = game(call);
                JsonObject o = new JsonObject();
                o.addProperty("id", Integer.parseInt(g[0]));
                o.addProperty("adName", g[1]);
                o.addProperty("iconPath", "");
                o.addProperty("packageName", g[2]);
                o.addProperty("favStatus", fav.contains(g[0]) ? 1 : 0);
                o.addProperty("issueDesc", g[3]);
                o.addProperty("packageSize", g[4]);
                o.addProperty("showAmount", g[5]);
                o.addProperty("totalShowPlayNum", g[6]);
                o.addProperty("remainDays", g[7]);
                o.addProperty("showAlertMsg", "");
                o.addProperty("showAlertReward", 0);
                JsonArray groups = new JsonArray();
                for (int i = 0; i < GROUPS.length; i++) {
                    JsonArray tasks = new JsonArray();
                    for (int j = 1; j < GROUPS[i].length; j++) {
                        JsonObject t = new JsonObject();
                        t.addProperty("id", (i + 1) * 10 + j);
                        t.addProperty("name", GROUPS[i][j][0]);
                        t.addProperty("description", GROUPS[i][j][1]);
                        t.addProperty("showReward", GROUPS[i][j][2]);
                        t.addProperty("status", 0);
                        tasks.add(t);
                    }
                    JsonObject group = new JsonObject();
                    group.addProperty("id", i + 1);
                    group.addProperty("groupName", GROUPS[i][0][0]);
                    group.addProperty("description", GROUPS[i][0][1]);
                    group.add("subtasks", tasks);
                    groups.add(group);
                }
                o.add("subtaskGroups", groups);
                return o;
            }
            case XAD_FAV: {
                // opt 1 collects the game, 0 removes it
                String id = game(call)[0];
                if (BackendServer.toInt(call.get("opt"), 0) == 1) {
                    fav.add(id);
                } else {
                    fav.remove(id);
                }
                return new JsonObject();
            }
            case XAD_FAV_LIST:
                return gameList(server, call, fav);
            case XAD_PLAYING_LIST:
                // no game here is off the shelf: type 2 lists none
                return gameList(server, call, BackendServer.toInt(call.get("type"), 1) == 2 ? new HashSet<>()
                        : played.getOrDefault(d == null ? "" : d.deviceId, new ArrayDeque<>()));
            case USER_CHECK: {
                JsonObject o = new JsonObject();
                o.addProperty("mobileBind", d.mobile.isEmpty() ? 0 : 1);
                o.addProperty("wxBind", d.unionId.isEmpty() ? 0 : 1);
                return o;
            }
            case SMS_REGISTER: {
                String mobile = call.get("mobile");
                if (mobile == null || !mobile.matches("1\\d{10}")) {
                    throw new BackendServer.ApiError("600020", "请输入正确的手机号");
                }
                if (!AssetsEndpoints.codeFor(mobile).equals(call.get("code"))) {
                    throw new BackendServer.ApiError("600021", "验证码错误");
                }
                server.ensureUser(d, call);
                d.mobile = mobile;
                JsonObject o = new JsonObject();
                o.addProperty("hzToken", d.hzToken);
                return o;
            }
            case LOGOUT: {
                // the device's user goes on as a visitor under a new token
                d.mobile = "";
                d.hzToken = null;
                server.ensureUser(d, call);
                JsonObject o = new JsonObject();
                o.addProperty("hzToken", d.hzToken);
                return o;
            }
            case EXC_GOLD: {
                int gold = BackendServer.toInt(call.get("gold"), 0);
                if (gold <= 0 || gold > d.gold) {
                    throw new BackendServer.ApiError("600031", "金币不足");
                }
                BigDecimal amount = BigDecimal.valueOf(gold).divide(BigDecimal.valueOf(GOLD_RATE), 2, RoundingMode.DOWN);
                d.gold -= gold;
                d.exchangedGold += gold;
                AssetsEndpoints.Account a = server.group(AssetsEndpoints.class).account(d);
                a.balance = a.balance.add(amount);
                a.exchanges.add(0, new String[]{String.valueOf(gold), amount.toPlainString(), "刚刚"});
                a.funds.add(0, new String[]{"金币兑换", "+" + amount.toPlainString(), "刚刚", "2"});
                a.funds.add(0, new String[]{"兑换零钱", "-" + gold, "刚刚", "1"});
                JsonObject o = new JsonObject();
                o.addProperty("showAmount", amount.toPlainString());
                return o;
            }
            default:
                return null;
        }
    }

    /** Page pageNum (from 1) of pageSize rows of the given games, as {"list": [...], "total": n}. */
    private static JsonObject gameList(BackendServer server, BackendServer.Call call, Collection<String> ids) {
        int pageSize = Math.max(1, BackendServer.toInt(call.get("pageSize"), 20));
        int pageNum = Math.max(1, BackendServer.toInt(call.get("pageNum"), 1));
        List<String> page = new ArrayList<>(ids);
        JsonArray list = new JsonArray();
        for (int i = (pageNum - 1) * pageSize; i < page.size() && i < pageNum * pageSize; i++) {
            String[] g = game(page.get(i));
            JsonObject o = new JsonObject();
            o.addProperty("id", Integer.parseInt(g[0]));
            o.addProperty("adName", g[1]);
            o.addProperty("iconPath", server.getBaseUrlUnlocked() + "/static/app/" + g[0] + ".png");
            o.addProperty("description", g[8]);
            o.addProperty("packageName", g[2]);
            o.addProperty("downloadUrl", server.getBaseUrlUnlocked() + "/download/" + g[2] + ".apk");
            o.addProperty("status", 0);
            JsonArray tags = new JsonArray();
            JsonObject tag = new JsonObject();
            tag.addProperty("id", 1);
            tag.addProperty("name", g[4] + "MB");
            tags.add(tag);
            o.add("tags", tags);
            o.addProperty("totalShowRewardAmount", g[5]);
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("list", list);
        o.addProperty("total", page.size());
        return o;
    }

    /** The game the call's adId names. */
    private static String[] game(BackendServer.Call call) {
        return game(String.valueOf(BackendServer.toInt(call.get("adId"), 0)));
    }

    private static String[] game(String id) {
        for (String[] g : GAMES) {
            if (g[0].equals(id)) {
                return g;
            }
        }
        throw new BackendServer.ApiError("600041", "该游戏已下架");
    }
}
