/*
 * STAND-IN BACKEND, product part. Not the app's server (which cannot be had): it answers the
 * endpoints of the product library, product detail, ranks, player dynamics, message center,
 * interest tags, download center, the earn (task) page and the search page (hot words, hot
 * products, apps found by a word) from a few products, messages, tags and tasks it keeps, with the
 * JSON field names the app's beans read. Collecting, reading a message, choosing tags (or searching
 * a word, which adds the tags of what it finds) and signing in change what it answers next.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

final class ProductEndpoints implements BackendServer.Endpoints {

    static final String APP_LIST = "/app/api/wz/app/v3/list";
    static final String CATEGORY_LIST = "/app/api/wz/app/category/v2/list";
    static final String APP_DETAIL = "/app/api/wz/app/detail";
    static final String SIMILAR_LIST = "/app/api/wz/app/similar-list";
    static final String SHARE_CFG = "/app/api/wz/app/share/cfg";
    static final String FAV = "/app/api/wz/app/fav/fav";
    static final String FAV_LIST = "/app/api/wz/app/fav/list";
    static final String DYNAMICS = "/user/api/wz/msg/dynamic/v2/discovery-list";
    static final String HOT_RANK = "/app/api/wz/app/rank/hot_rank-list";
    static final String INCOME_RANK = "/app/api/wz/app/rank/income_rank-list";
    static final String NEW_RANK = "/app/api/wz/app/rank/new_rank-list";
    static final String RICH_RANK = "/user/api/wz/user/rank/rank-list";
    static final String INVITE_RANK = "/app/api/wz/activity/inviteRank/rank";
    static final String MSG_TYPES = "/user/api/wz/user/msg/type-list";
    static final String MSG_LIST = "/user/api/wz/user/msg/msg-list";
    static final String MSG_DETAIL = "/user/api/wz/user/msg/detail";
    static final String MSG_UNREAD_COUNT = "/user/api/wz/user/msg/no-read-count";
    static final String TAG_LIST = "/user/api/wz/user/tag/list";
    static final String TAG_UPDATE = "/user/api/wz/user/tag/update";
    static final String TAG_UPDATE_V2 = "/user/api/wz/user/tag/v2/update";
    static final String CENTER_DOWNLOAD = "/app/api/wz/app/centerDownload";
    static final String SIGN_CONFIG = "/app/api/wz/activity/sign/v2/config";
    static final String SIGN_REWARD = "/app/api/wz/activity/sign/v2/get-reward";
    static final String SIGN_MORE_LIST = "/app/api/wz/app/sign/moreList";
    static final String ENTER_LIST = "/app/api/wz/enter/list";
    static final String TASK_LIST = "/app/api/wz/task/v2/list";
    static final String REC_STAR_LIST = "/app/api/wz/recStar/list";
    static final String SEARCH_HOTKEY_CFG = "/wz/api/wz/search/v2/hotkey-cfg";
    static final String HOT_LIST = "/app/api/wz/app/hot-list";
    /** The search page's app search (searchType 1); the task and game searches stay with ModulesEndpoints. */
    static final int SEARCH_TYPE_APP = 1;

    /** The function type of an app page (ModTypeConstants.mod_type_android). */
    private static final int FUNC_ANDROID = 2;
    private static final int SIGN_CFG_ID = 7;

    /** appId, name, package, app type (1 game, 2 app), category, description, sales, reward. */
    private static final Object[][] PRODUCTS = {
            {1001, "每日步步赚", "com.zenreto.walk", 2, 11, "走路也能赚金币，每天步数换奖励", 860, 300},
            {1002, "轻读小说", "com.zenreto.read", 2, 12, "海量小说免费读，读书时长领红包", 1210, 500},
            {1003, "天天消消乐", "com.zenreto.match", 1, 21, "轻松消除赢红包，闯关越多奖励越多", 990, 800},
            {1004, "成语大闯关", "com.zenreto.idiom", 1, 22, "答题闯关领奖励，成语高手等你来", 640, 650},
            {1005, "记账小管家", "com.zenreto.note", 2, 11, "每天记一笔，坚持记账有奖励", 420, 200},
    };
    /** catId, app type, name. */
    private static final Object[][] CATEGORIES = {
            {11, 2, "工具"}, {12, 2, "阅读"}, {21, 1, "休闲"}, {22, 1, "益智"},
    };
    /** appId, user name, user id, content, currency type (1 gold, 2 yuan), amount. */
    private static final Object[][] DYNAMICS_ROWS = {
            {1003, "用户8**3", "10086231", "试玩《天天消消乐》获得", 1, "800"},
            {1002, "小**鱼", "10072215", "阅读《轻读小说》30分钟获得", 2, "0.50"},
            {1001, "阿**明", "10065508", "完成《每日步步赚》步数任务获得", 1, "300"},
            {1004, "月**星", "10091174", "闯过《成语大闯关》第20关获得", 2, "1.00"},
            {1003, "晴**天", "10052306", "在《天天消消乐》连续签到获得", 1, "500"},
    };
    /** typeId, name. */
    private static final Object[][] MSG_TYPE_ROWS = {{1, "官方消息"}, {2, "系统通知"}, {3, "活动福利"}};
    /** msgId, typeId, title, content, time. */
    private static final Object[][] MESSAGES = {
            {101, 1, "玩赚新版上线啦", "全新任务大厅上线，试玩产品、签到打卡都能领金币，快去看看吧！", "2026-12-15 10:00:00"},
            {102, 1, "提现到账说明", "提现申请提交后，一般会在1-3个工作日内到账，请耐心等待。", "2026-12-12 09:30:00"},
            {201, 2, "账号安全提醒", "为了您的账号安全，请尽快绑定手机号。", "2026-12-14 18:20:00"},
            {301, 3, "周末金币翻倍", "本周末完成每日任务，金币奖励翻倍发放！", "2026-12-16 08:00:00"},
    };
    /** tagId, name. */
    private static final Object[][] TAGS = {{1, "休闲游戏"}, {2, "小说阅读"}, {3, "答题闯关"}, {4, "运动健康"}, {5, "工具效率"}};

    private final Set<Integer> favorites = new LinkedHashSet<>();
    private final Set<Integer> readMessages = new LinkedHashSet<>();
    private final Set<Integer> chosenTags = new LinkedHashSet<>(List.of(1, 2));
    private boolean signedToday;

    static {
        // the search page counts a search as good only with errCode "0000" (the task and game searches check no code)
        BackendServer.SUCCESS_CODES.put(ModulesEndpoints.SEARCH, "0000");
    }

    @Override
    public JsonElement answer(BackendServer server, String endpoint, BackendServer.Call call, BackendServer.Device device) {
        switch (endpoint) {
            case APP_LIST:
                return list(page(products(toInt(call.get("appType"), 0), toInt(call.get("catId"), 0)),
                        toInt(call.get("pageNum"), 1), toInt(call.get("pageSize"), 10)));
            case CATEGORY_LIST: {
                int appType = toInt(call.get("appType"), 0);
                JsonArray list = new JsonArray();
                for (Object[] c : CATEGORIES) {
                    if (appType == 0 || (int) c[1] == appType) {
                        JsonObject o = new JsonObject();
                        o.addProperty("catId", (int) c[0]);
                        o.addProperty("catName", (String) c[2]);
                        list.add(o);
                    }
                }
                return list(list);
            }
            case APP_DETAIL: {
                Object[] p = product(toInt(call.get("targetAppId"), 0));
                JsonObject o = new JsonObject();
                o.addProperty("appId", (int) p[0]);
                o.addProperty("appName", (String) p[1]);
                o.addProperty("appIcon", "");
                o.addProperty("packageName", (String) p[2]);
                o.addProperty("appDesc", (String) p[5]);
                return o;
            }
            case SIMILAR_LIST: {
                Object[] target = product(toInt(call.get("targetAppId"), 0));
                JsonArray list = new JsonArray();
                for (Object[] p : PRODUCTS) {
                    if (p != target && p[3].equals(target[3])) {
                        list.add(productJson(p));
                    }
                }
                return list(list);
            }
            case SHARE_CFG: {
                // a product's share; the app's own invite share is the money part's (AssetsEndpoints)
                if (!isProduct(toInt(call.get("shareAppId"), 0))) {
                    return null;
                }
                Object[] p = product(toInt(call.get("shareAppId"), 0));
                JsonObject o = new JsonObject();
                o.addProperty("appId", (int) p[0]);
                o.addProperty("title", (String) p[1]);
                o.addProperty("desc", (String) p[5]);
                o.addProperty("iconPath", "");
                o.addProperty("imgPath", "");
                o.addProperty("packageName", (String) p[2]);
                o.addProperty("shareAppName", (String) p[1]);
                o.addProperty("shareTitle", "我在玩《" + p[1] + "》，一起来赚金币");
                o.addProperty("shareDesc", (String) p[5]);
                o.addProperty("shareUrl", server.getBaseUrlUnlocked() + "/share/app/" + p[0]);
                return o;
            }
            case FAV: {
                int appId = (int) product(toInt(call.get("favAppId"), 0))[0];
                if (toInt(call.get("opt"), 1) == 2) {
                    favorites.remove(appId);
                } else {
                    favorites.add(appId);
                }
                return new JsonObject();
            }
            case FAV_LIST: {
                JsonArray list = new JsonArray();
                for (int appId : favorites) {
                    list.add(productJson(product(appId)));
                }
                return list(page(list, toInt(call.get("pageNum"), 1), toInt(call.get("pageSize"), 10)));
            }
            case DYNAMICS: {
                // One product's (targetAppId) or, without it, every product's.
                int appId = toInt(call.get("targetAppId"), 0);
                JsonArray list = new JsonArray();
                for (Object[] d : DYNAMICS_ROWS) {
                    if (appId == 0 || (int) d[0] == appId) {
                        JsonObject o = new JsonObject();
                        o.addProperty("appId", (int) d[0]);
                        o.addProperty("userName", (String) d[1]);
                        o.addProperty("userId", (String) d[2]);
                        o.addProperty("content", (String) d[3]);
                        o.addProperty("groupType", 1);
                        o.addProperty("currencyType", (int) d[4]);
                        o.addProperty("showGold", (int) d[4] == 1 ? (String) d[5] : "0");
                        o.addProperty("showAmount", (int) d[4] == 2 ? (String) d[5] : "0");
                        list.add(o);
                    }
                }
                return list(page(list, toInt(call.get("pageNum"), 1), toInt(call.get("pageSize"), 10)));
            }
            case HOT_RANK:
            case HOT_LIST:
            case INCOME_RANK:
            case NEW_RANK: {
                // sales, reward, or (the newest first) the id
                int column = HOT_RANK.equals(endpoint) || HOT_LIST.equals(endpoint) ? 6 : INCOME_RANK.equals(endpoint) ? 7 : 0;
                List<Object[]> ranked = new ArrayList<>();
                for (Object[] p : PRODUCTS) {
                    int appType = toInt(call.get("appType"), 0);
                    if (appType == 0 || (int) p[3] == appType) {
                        ranked.add(p);
                    }
                }
                ranked.sort(Comparator.comparingInt((Object[] p) -> (int) p[column]).reversed());
                JsonArray list = new JsonArray();
                for (Object[] p : ranked) {
                    list.add(productJson(p));
                }
                return list(page(list, toInt(call.get("pageNum"), 1), toInt(call.get("pageSize"), 20)));
            }
            case RICH_RANK: {
                String[] names = {"阿**明", "晴**天", "小**鱼", "月**星", "用户8**3"};
                String[] amounts = {"1268.50", "986.20", "752.00", "431.80", "208.60"};
                JsonArray list = new JsonArray();
                for (int i = 0; i < names.length; i++) {
                    JsonObject o = new JsonObject();
                    o.addProperty("rank", i + 1);
                    o.addProperty("ranking", i + 1);
                    o.addProperty("userId", String.valueOf(200001 + i));
                    o.addProperty("nickname", names[i]);
                    o.addProperty("avatar", "");
                    o.addProperty("amount", amounts[i]);
                    o.addProperty("showAmount", amounts[i]);
                    list.add(o);
                }
                return list(page(list, toInt(call.get("pageNum"), 1), toInt(call.get("pageSize"), 20)));
            }
            case INVITE_RANK: {
                String[] names = {"小**鱼", "阿**明", "月**星", "晴**天", "用户8**3"};
                int[] counts = {128, 96, 71, 45, 23};
                JsonArray list = new JsonArray();
                for (int i = 0; i < names.length; i++) {
                    JsonObject o = new JsonObject();
                    o.addProperty("rank", i + 1);
                    o.addProperty("nickname", names[i]);
                    o.addProperty("avatar", "");
                    o.addProperty("inviteNum", counts[i]);
                    list.add(o);
                }
                return list(page(list, toInt(call.get("pageNum"), 1), toInt(call.get("pageSize"), 20)));
            }
            case MSG_TYPES: {
                JsonArray list = new JsonArray();
                for (Object[] t : MSG_TYPE_ROWS) {
                    int unread = 0;
                    for (Object[] m : MESSAGES) {
                        if (m[1].equals(t[0]) && !readMessages.contains((int) m[0])) {
                            unread++;
                        }
                    }
                    JsonObject o = new JsonObject();
                    o.addProperty("typeId", (int) t[0]);
                    o.addProperty("typeName", (String) t[1]);
                    o.addProperty("iconUrl", "");
                    o.addProperty("noReadNum", unread);
                    list.add(o);
                }
                return list(list);
            }
            case MSG_UNREAD_COUNT: {
                JsonObject o = new JsonObject();
                o.addProperty("noReadCount", MESSAGES.length - readMessages.size());
                return o;
            }
            case MSG_LIST: {
                int typeId = toInt(call.get("typeId"), 0);
                JsonArray list = new JsonArray();
                for (Object[] m : MESSAGES) {
                    if ((int) m[1] == typeId) {
                        JsonObject o = messageJson(m);
                        o.addProperty("typeId", typeId);
                        o.addProperty("readStatus", readMessages.contains((int) m[0]) ? 1 : 0);
                        list.add(o);
                    }
                }
                JsonObject o = new JsonObject();
                o.add("msgList", page(list, toInt(call.get("pageNum"), 1), toInt(call.get("pageSize"), 15)));
                return o;
            }
            case MSG_DETAIL: {
                int msgId = toInt(call.get("msgId"), 0);
                for (Object[] m : MESSAGES) {
                    if ((int) m[0] == msgId) {
                        readMessages.add(msgId);
                        return messageJson(m);
                    }
                }
                throw new BackendServer.ApiError("1001", "消息不存在");
            }
            case TAG_LIST: {
                JsonArray list = new JsonArray();
                for (Object[] t : TAGS) {
                    JsonObject o = new JsonObject();
                    o.addProperty("tagId", (int) t[0]);
                    o.addProperty("tagName", (String) t[1]);
                    o.addProperty("selected", chosenTags.contains((int) t[0]));
                    list.add(o);
                }
                return list(list);
            }
            case SEARCH_HOTKEY_CFG: {
                // the products' names, most sold first
                List<Object[]> hot = new ArrayList<>(List.of(PRODUCTS));
                hot.sort(Comparator.comparingInt(p -> -(int) p[6]));
                JsonArray keys = new JsonArray();
                for (Object[] p : hot) {
                    JsonObject o = new JsonObject();
                    o.addProperty("name", (String) p[1]);
                    o.addProperty("hot", (int) p[6]);
                    keys.add(o);
                }
                JsonObject o = new JsonObject();
                o.add("hotKeys", keys);
                return o;
            }
            case ModulesEndpoints.SEARCH: {
                if (toInt(call.get("searchType"), 0) != SEARCH_TYPE_APP) {
                    return null;
                }
                JsonArray list = new JsonArray();
                for (Object[] p : found(call.get("hotKey"), toInt(call.get("appType"), 0))) {
                    list.add(productJson(p));
                }
                JsonObject o = new JsonObject();
                o.add("appList", list);
                return o;
            }
            case TAG_UPDATE: {
                if (call.get("key") != null) {
                    // a searched word: the user takes the tags of the categories of the products it finds
                    for (Object[] p : found(call.get("key"), 0)) {
                        for (Object[] c : CATEGORIES) {
                            for (Object[] t : TAGS) {
                                if (c[0].equals(p[4]) && ((String) t[1]).contains((String) c[2])) {
                                    chosenTags.add((int) t[0]);
                                }
                            }
                        }
                    }
                    return new JsonObject();
                }
                JsonElement tags = call.data == null ? null : call.data.get("tagList");
                if (tags == null || !tags.isJsonArray()) {
                    throw new BackendServer.ApiError("1002", "标签不能为空");
                }
                Set<Integer> chosen = new LinkedHashSet<>();
                for (JsonElement tag : tags.getAsJsonArray()) {
                    chosen.add(tagId(tag.getAsInt()));
                }
                chosenTags.clear();
                chosenTags.addAll(chosen);
                return new JsonObject();
            }
            case TAG_UPDATE_V2: {
                int tagId = tagId(toInt(call.get("tagId"), 0));
                if (toInt(call.get("opt"), 1) == 2) {
                    chosenTags.remove(tagId);
                } else {
                    chosenTags.add(tagId);
                }
                return new JsonObject();
            }
            case CENTER_DOWNLOAD: {
                JsonObject o = new JsonObject();
                o.addProperty("appName", "玩赚应用中心");
                o.addProperty("iconUrl", "");
                o.addProperty("packageName", "com.zenreto.appcenter");
                o.addProperty("appDownUrl", server.getBaseUrlUnlocked() + "/download/appcenter.apk");
                return o;
            }
            case SIGN_CONFIG:
                return signConfig();
            case SIGN_REWARD: {
                if (toInt(call.get("signCfgId"), 0) != SIGN_CFG_ID) {
                    throw new BackendServer.ApiError("1003", "签到配置不存在");
                }
                if (signedToday) {
                    throw new BackendServer.ApiError("1004", "今日已签到");
                }
                signedToday = true;
                JsonObject o = new JsonObject();
                o.addProperty("rewardType", 1);
                o.addProperty("showRewardAmount", "100金币");
                return o;
            }
            case SIGN_MORE_LIST: {
                JsonArray list = new JsonArray();
                for (Object[] p : PRODUCTS) {
                    if ((int) p[3] == 2) {
                        JsonObject o = new JsonObject();
                        o.addProperty("appId", (int) p[0]);
                        o.addProperty("appName", (String) p[1]);
                        o.addProperty("iconPath", "");
                        o.addProperty("packageName", (String) p[2]);
                        o.addProperty("desc", "连续签到3天可领0.3元");
                        list.add(o);
                    }
                }
                return list(list);
            }
            case ENTER_LIST: {
                // Only the earn page's quick entries are this part's; other category keys are
                // left to the other groups.
                if (!"earn_quick".equals(call.get("catKey"))) {
                    return null;
                }
                JsonArray funcs = new JsonArray();
                funcs.add(func("RANK_HOT_ALL", "热销榜"));
                funcs.add(func("RANK_PROFIT_ALL", "返利榜"));
                funcs.add(func("INVITE_RANK", "邀请榜"));
                funcs.add(func("LIKE_SETTING", "兴趣标签"));
                JsonObject group = new JsonObject();
                group.add("funcList", funcs);
                JsonArray list = new JsonArray();
                list.add(group);
                return list(list);
            }
            case TASK_LIST: {
                JsonArray daily = new JsonArray();
                daily.add(task("试玩每日步步赚", "下载并试玩3分钟", "PRODUCT_DETAIL", "1001", 1, "+300金币", "DAILY_PLAY"));
                daily.add(task("每日签到", "每天签到一次", "OPEN_MORE_SIGN", "", signedToday ? 2 : 1, "+100金币", "DAILY_SIGN"));
                daily.add(task("阅读小说10分钟", "在轻读小说阅读满10分钟", "PRODUCT_DETAIL", "1002", 2, "+200金币", "DAILY_READ"));
                JsonArray achieve = new JsonArray();
                achieve.add(task("邀请第一位好友", "邀请1位好友注册", "INVITE_RANK", "", 1, "+0.5元", "ACHIEVE_INVITE"));
                JsonObject o = new JsonObject();
                o.add("dailyTask", daily);
                o.add("achieveList", achieve);
                return o;
            }
            case REC_STAR_LIST: {
                // The look-around promotes: products (type 0, opened by their detail) and, for
                // the task promotes (type 2), the earn page too.
                JsonArray list = new JsonArray();
                for (Object[] p : PRODUCTS) {
                    JsonObject o = new JsonObject();
                    o.addProperty("productType", 0);
                    o.addProperty("appId", (int) p[0]);
                    o.addProperty("packageName", (String) p[2]);
                    o.addProperty("funcOpt", "PRODUCT_DETAIL");
                    o.addProperty("funcName", (String) p[1]);
                    o.addProperty("funcIcon", "");
                    list.add(o);
                }
                if (toInt(call.get("type"), 0) == 2) {
                    JsonObject o = new JsonObject();
                    o.addProperty("productType", 1);
                    o.addProperty("appId", 0);
                    o.addProperty("packageName", "");
                    o.addProperty("funcOpt", "TO_EARN");
                    o.addProperty("funcName", "每日赚钱任务");
                    o.addProperty("funcIcon", "");
                    list.add(o);
                }
                return list(page(list, toInt(call.get("pageNum"), 1), toInt(call.get("pageSize"), 10)));
            }
            default:
                return null;
        }
    }

    private JsonObject signConfig() {
        JsonArray rewards = new JsonArray();
        for (int day = 1; day <= 7; day++) {
            JsonObject r = new JsonObject();
            r.addProperty("id", day);
            r.addProperty("receiveType", 1);
            r.addProperty("rewardAmount", day * 100);
            r.addProperty("showRewardAmount", String.valueOf(day * 100));
            r.addProperty("status", day == 1 && signedToday ? 1 : 0);
            r.addProperty("todayNum", day == 1 ? 1 : 0);
            rewards.add(r);
        }
        JsonObject cond = new JsonObject();
        cond.addProperty("title", "每日签到");
        cond.addProperty("desc", "签到即可领取金币");
        cond.addProperty("funcType", FUNC_ANDROID);
        cond.addProperty("funcOpt", "TO_EARN");
        cond.addProperty("funcParam", "");
        cond.addProperty("iconPath", "");
        cond.addProperty("status", signedToday ? 2 : 0);
        cond.addProperty("taskKey", "SIGN");
        cond.addProperty("taskKeyType", "SIGN");
        cond.addProperty("finishNumNew", signedToday ? 1 : 0);
        cond.addProperty("totalNumNew", 1);
        JsonArray conds = new JsonArray();
        conds.add(cond);
        JsonObject o = new JsonObject();
        o.addProperty("cycleSignStatus", 0);
        o.addProperty("signCfgId", SIGN_CFG_ID);
        o.addProperty("todaySignStatus", signedToday ? 3 : 2);
        o.add("rewards", rewards);
        o.add("signConds", conds);
        return o;
    }

    private static JsonObject func(String opt, String title) {
        JsonObject o = new JsonObject();
        o.addProperty("funcType", FUNC_ANDROID);
        o.addProperty("funcOpt", opt);
        o.addProperty("funcParam", "");
        o.addProperty("title", title);
        o.addProperty("iconPath", "");
        return o;
    }

    private static JsonObject task(String title, String desc, String opt, String param, int status, String reward, String keyType) {
        JsonObject o = new JsonObject();
        o.addProperty("title", title);
        o.addProperty("desc", desc);
        o.addProperty("funcType", FUNC_ANDROID);
        o.addProperty("funcOpt", opt);
        o.addProperty("funcParam", param);
        o.addProperty("status", status);
        o.addProperty("rewardDesc", reward);
        o.addProperty("currencyType", reward.endsWith("元") ? 2 : 1);
        o.addProperty("iconUrl", "");
        o.addProperty("taskKey", keyType);
        o.addProperty("taskKeyType", keyType);
        o.addProperty("finishNumNew", status == 2 ? 1 : 0);
        o.addProperty("totalNumNew", 1);
        return o;
    }

    private static JsonObject messageJson(Object[] m) {
        JsonObject o = new JsonObject();
        o.addProperty("msgId", (int) m[0]);
        o.addProperty("title", (String) m[2]);
        o.addProperty("content", (String) m[3]);
        o.addProperty("createTime", (String) m[4]);
        return o;
    }

    private static JsonArray products(int appType, int catId) {
        JsonArray list = new JsonArray();
        for (Object[] p : PRODUCTS) {
            if ((appType == 0 || (int) p[3] == appType) && (catId == 0 || (int) p[4] == catId)) {
                list.add(productJson(p));
            }
        }
        return list;
    }

    private static JsonObject productJson(Object[] p) {
        JsonObject o = new JsonObject();
        o.addProperty("appId", (int) p[0]);
        o.addProperty("appName", (String) p[1]);
        o.addProperty("packageName", (String) p[2]);
        o.addProperty("appVersionCode", "1");
        o.addProperty("iconPath", "");
        o.addProperty("appDesc", (String) p[5]);
        o.addProperty("appType", (int) p[3]);
        o.addProperty("catId", (int) p[4]);
        o.addProperty("isRecApp", 0);
        return o;
    }

    /** The products of the app type (0 all) whose name or description holds the word; none for an empty word. */
    private static List<Object[]> found(String word, int appType) {
        List<Object[]> found = new ArrayList<>();
        String key = word == null ? "" : word.trim();
        for (Object[] p : PRODUCTS) {
            if (!key.isEmpty() && (appType == 0 || (int) p[3] == appType)
                    && (((String) p[1]).contains(key) || ((String) p[5]).contains(key))) {
                found.add(p);
            }
        }
        return found;
    }

    /** The product of that id; an unknown id is the app's "no such product" error. */
    private static boolean isProduct(int appId) {
        for (Object[] p : PRODUCTS) {
            if ((int) p[0] == appId) {
                return true;
            }
        }
        return false;
    }

    private static Object[] product(int appId) {
        for (Object[] p : PRODUCTS) {
            if ((int) p[0] == appId) {
                return p;
            }
        }
        throw new BackendServer.ApiError("1001", "产品不存在");
    }

    private static int tagId(int tagId) {
        for (Object[] t : TAGS) {
            if ((int) t[0] == tagId) {
                return tagId;
            }
        }
        throw new BackendServer.ApiError("1002", "标签不存在");
    }

    private static JsonArray page(JsonArray all, int pageNum, int pageSize) {
        JsonArray page = new JsonArray();
        int from = Math.max(0, (pageNum - 1) * pageSize);
        for (int i = from; i < all.size() && i < from + pageSize; i++) {
            page.add(all.get(i));
        }
        return page;
    }

    private static JsonObject list(JsonArray list) {
        JsonObject o = new JsonObject();
        o.add("list", list);
        return o;
    }

    private static int toInt(String s, int def) {
        return BackendServer.toInt(s, def);
    }
}
