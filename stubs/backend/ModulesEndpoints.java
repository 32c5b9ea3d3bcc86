/*
 * STAND-IN BACKEND, part "modules": the endpoints of the module pages (game mission hall and game
 * ranks/records, feedback records, the gold exchange config, the invite share reward config, and
 * the task hall SDK com.hz.task.sdk; products, ranks, exchange records and the share and fission
 * configs are the product and money parts'). Stands in for the app's backend, which cannot be had;
 * it answers from the few games and tasks it keeps below and from what each device posted
 * (feedback, collected, grabbed and submitted tasks). A screenshot upload (multipart) is not read
 * here, so a task can't be submitted with its proof. Field names are the ones the app's beans read.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

class ModulesEndpoints implements BackendServer.Endpoints {

    // game module (AdApi)
    static final String XAD_TYPE_LIST = "/ad/api/wz/xad/type/list";
    static final String XAD_LIST = "/ad/api/wz/xad/list";
    static final String XAD_RANK_LIST = "/ad/api/wz/xad/rank/xad-list";
    static final String XAD_REWARD = "/ad/api/wz/xad/reward";
    static final String ONE_XAD = "/ad/api/wz/task/oneXad";
    // products, feedback, exchange, share (MainApiService / AccountApi / WzApiService)
    static final String FEEDBACK_SUBMIT = "/user/api/wz/feedback/feedback";
    static final String FEEDBACK_LIST = "/user/api/wz/feedback/list";
    static final String EXC_GOLD_CFG = "/app/api/wz/exc-gold-cfg";
    static final String INVITE_SHARE_CFG = "/app/api/wz/activity/inviteAct/share/cfg";
    // task hall SDK (TaskApi)
    static final String YAD_LIST = "/ad/api/wz/yad/list";
    static final String YAD_PENDING_NUM = "/ad/api/wz/yad/pending-num";
    static final String YAD_RECOMMEND = "/ad/api/wz/yad/recommend";
    static final String YAD_RANK_LIST = "/ad/api/wz/yad/rank/yad-list";
    static final String YAD_FAV_LIST = "/ad/api/wz/yad/fav/list";
    static final String YAD_FAV = "/ad/api/wz/yad/fav";
    static final String SEARCH = "/wz/api/wz/search/v2/search";
    static final String YAD_STEP = "/ad/api/wz/yad/step";
    static final String YAD_GRAB = "/ad/api/wz/yad/grab";
    static final String YAD_FINISH = "/ad/api/wz/yad/finish";

    /** Time a grabbed task may take before it is submitted (ms). */
    private static final long GRAB_TIME = 30 * 60 * 1000L;

    /** The steps of every task: what to do; the last one is proved by a screenshot. */
    private static final String[] STEPS = {
            "点击下方按钮抢单，按任务说明完成操作",
            "完成后截取结果页面，上传截图并提交审核",
    };

    /** Game types of the mission hall: id, name. Type 0 lists every game. */
    private static final Object[][] GAME_TYPES = {
            {1, "休闲益智"}, {2, "角色扮演"}, {3, "棋牌竞技"},
    };

    /** Games: id, type, name, package, description, reward (元), players. */
    private static final Object[][] GAMES = {
            {2001, 1, "消消乐大作战", "com.game.xiaoxiaole", "闯过30关即可领取奖励", "6.80", "12.6万"},
            {2002, 1, "成语小秀才", "com.game.chengyu", "答对200题领取现金", "3.50", "8.1万"},
            {2003, 2, "仙侠问道", "com.game.xianxia", "角色达到50级领取奖励", "18.00", "5.3万"},
            {2004, 3, "欢乐斗地主", "com.game.doudizhu", "累计赢得100局领取奖励", "9.90", "20.4万"},
    };

    /** Tasks of the task hall: id, name, package, description, reward (元), players. */
    private static final Object[][] TASKS = {
            {5001, "注册趣看天气", "com.app.weather", "下载注册并截图上传", "1.50", "3.2万"},
            {5002, "关注公众号", "", "关注后截图提交审核", "0.80", "5.6万"},
            {5003, "步步有钱试玩", "com.app.walk", "试玩3分钟并截图", "2.00", "1.8万"},
            {5004, "快乐答题闯关", "com.app.answer", "完成第5关截图提交", "3.20", "9千"},
            {5005, "购物平台新人注册", "com.app.shop", "注册并绑定手机号", "4.50", "2.4万"},
    };

    /** What each device posted: its feedback (newest first) and its collected task ids. */
    private final Map<String, List<JsonObject>> feedback = new HashMap<>();
    private final Map<String, Set<Integer>> favorites = new HashMap<>();
    /** Tasks each device grabbed and has not submitted yet, with the time they were grabbed. */
    private final Map<String, Map<Integer, Long>> grabbed = new HashMap<>();
    private final Map<String, Set<Integer>> submitted = new HashMap<>();

    @Override
    public JsonElement answer(BackendServer server, String endpoint, BackendServer.Call call, BackendServer.Device device) {
        String deviceId = device == null ? "" : device.deviceId;
        switch (endpoint) {
            case XAD_TYPE_LIST: {
                JsonArray list = new JsonArray();
                for (int i = 0; i < GAME_TYPES.length; i++) {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", (Integer) GAME_TYPES[i][0]);
                    o.addProperty("name", (String) GAME_TYPES[i][1]);
                    o.addProperty("sort", i + 1);
                    list.add(o);
                }
                return listOf(list);
            }
            case XAD_LIST: {
                int typeId = BackendServer.toInt(call.get("typeId"), 0);
                JsonArray list = new JsonArray();
                for (Object[] g : GAMES) {
                    if (typeId == 0 || typeId == (Integer) g[1]) {
                        JsonObject o = game(g);
                        o.addProperty("showAmount", (String) g[5]);
                        list.add(o);
                    }
                }
                return page(list, call);
            }
            case XAD_RANK_LIST:
            case YAD_RANK_LIST: {
                // rankType 1: by reward (profit / high reward), else by players (hot)
                boolean profit = BackendServer.toInt(call.get("rankType"), 0) == 1;
                Object[][] rows = XAD_RANK_LIST.equals(endpoint) ? GAMES.clone() : TASKS.clone();
                int amount = XAD_RANK_LIST.equals(endpoint) ? 5 : 4;
                int players = amount + 1;
                java.util.Arrays.sort(rows, (a, b) -> profit
                        ? Double.compare(Double.parseDouble((String) b[amount]), Double.parseDouble((String) a[amount]))
                        : Double.compare(count((String) b[players]), count((String) a[players])));
                JsonArray list = new JsonArray();
                int ranking = 1;
                for (Object[] r : rows) {
                    JsonObject o = XAD_RANK_LIST.equals(endpoint) ? game(r) : task(r);
                    o.addProperty("ranking", ranking++);
                    o.addProperty("description", (String) r[XAD_RANK_LIST.equals(endpoint) ? 4 : 3]);
                    o.addProperty("showAmount", (String) r[amount]);
                    o.addProperty("totalShowPlayNum", (String) r[players]);
                    list.add(o);
                }
                return page(list, call);
            }
            case ONE_XAD: {
                // the game recommended on opening the mission hall: the best paid one
                Object[] best = GAMES[0];
                for (Object[] g : GAMES) {
                    if (Double.parseDouble((String) g[5]) > Double.parseDouble((String) best[5])) {
                        best = g;
                    }
                }
                JsonObject o = new JsonObject();
                o.addProperty("adId", (Integer) best[0]);
                o.addProperty("adName", (String) best[2]);
                o.addProperty("reward", Float.parseFloat((String) best[5]));
                o.addProperty("iconPath", "");
                return o;
            }
            case XAD_REWARD:
                // the rewards this device earned from games: none are recorded here
                return listOf(new JsonArray());
            case FEEDBACK_SUBMIT: {
                String content = call.get("content");
                if (content == null || content.trim().isEmpty()) {
                    throw new BackendServer.ApiError("400", "反馈内容不能为空");
                }
                JsonObject o = new JsonObject();
                o.addProperty("content", content);
                o.addProperty("reply", "");
                o.addProperty("createTime", now());
                o.addProperty("replyTime", "");
                feedback.computeIfAbsent(deviceId, k -> new ArrayList<>()).add(0, o);
                return new JsonObject();
            }
            case FEEDBACK_LIST: {
                JsonArray list = new JsonArray();
                for (JsonObject o : feedback.getOrDefault(deviceId, new ArrayList<>())) {
                    list.add(o);
                }
                return listOf(list);
            }
            case EXC_GOLD_CFG: {
                JsonObject o = new JsonObject();
                o.addProperty("excRate", 10000);
                o.addProperty("minExcGold", 1000);
                return o;
            }
            case INVITE_SHARE_CFG: {
                JsonObject o = new JsonObject();
                o.addProperty("maxReward", 88);
                o.addProperty("oldCurrencyType", 1);
                o.addProperty("oldMaxRewardAmount", 30);
                return o;
            }
            case YAD_LIST: {
                // groupType 1: this device's grabbed tasks still to submit, else every task
                boolean pending = BackendServer.toInt(call.get("groupType"), 0) == 1;
                JsonArray list = new JsonArray();
                for (Object[] t : TASKS) {
                    if (pending && !grabbed.getOrDefault(deviceId, new HashMap<>()).containsKey(t[0])) {
                        continue;
                    }
                    JsonObject o = task(t);
                    o.addProperty("adDesc", (String) t[3]);
                    o.addProperty("reward", (String) t[4]);
                    list.add(o);
                }
                return page(list, call);
            }
            case YAD_PENDING_NUM: {
                JsonObject o = new JsonObject();
                o.addProperty("num", grabbed.getOrDefault(deviceId, new HashMap<>()).size());
                return o;
            }
            case YAD_STEP: {
                Object[] t = findTask(BackendServer.toInt(call.get("adId"), 0));
                if (t == null) {
                    throw new BackendServer.ApiError("404", "任务不存在或已下架");
                }
                Long grabTime = grabbed.getOrDefault(deviceId, new HashMap<>()).get(t[0]);
                JsonObject fast = task(t);
                fast.addProperty("adDesc", (String) t[3]);
                fast.addProperty("reward", (String) t[4]);
                fast.addProperty("ifCollection", favorites.getOrDefault(deviceId, new LinkedHashSet<>()).contains(t[0]) ? 1 : 0);
                fast.addProperty("ifGrab", grabTime == null ? 0 : 1);
                fast.addProperty("lastTime", grabTime == null ? 0 : Math.max(0, grabTime + GRAB_TIME - System.currentTimeMillis()));
                JsonArray steps = new JsonArray();
                for (int i = 0; i < STEPS.length; i++) {
                    JsonObject step = new JsonObject();
                    step.addProperty("id", (Integer) t[0] * 10 + i + 1);
                    step.addProperty("stepDesc", STEPS[i]);
                    step.addProperty("imgUrl", "");
                    step.addProperty("needImage", i == STEPS.length - 1 ? 1 : 0);
                    steps.add(step);
                }
                JsonObject o = new JsonObject();
                o.add("taskFast", fast);
                o.add("yadStepList", steps);
                return o;
            }
            case YAD_GRAB: {
                Object[] t = findTask(BackendServer.toInt(call.get("adId"), 0));
                if (t == null) {
                    throw new BackendServer.ApiError("404", "任务不存在或已下架");
                }
                if (submitted.getOrDefault(deviceId, new LinkedHashSet<>()).contains(t[0])) {
                    throw new BackendServer.ApiError("409", "该任务已提交，请等待审核");
                }
                long grabTime = grabbed.computeIfAbsent(deviceId, k -> new HashMap<>())
                        .computeIfAbsent((Integer) t[0], k -> System.currentTimeMillis());
                JsonObject o = new JsonObject();
                o.addProperty("lastTime", Math.max(0, grabTime + GRAB_TIME - System.currentTimeMillis()));
                return o;
            }
            case YAD_FINISH: {
                int adId = BackendServer.toInt(call.get("adId"), 0);
                if (!grabbed.getOrDefault(deviceId, new HashMap<>()).containsKey(adId)) {
                    throw new BackendServer.ApiError("400", "请先抢单");
                }
                // the last step is proved by its screenshot
                String list = call.get("list");
                if (list == null || !list.contains("\"stepId\":" + (adId * 10 + STEPS.length))
                        || !list.contains("imagePath")) {
                    throw new BackendServer.ApiError("400", "请上传任务截图后再提交");
                }
                grabbed.get(deviceId).remove(adId);
                submitted.computeIfAbsent(deviceId, k -> new LinkedHashSet<>()).add(adId);
                return new JsonObject();
            }
            case YAD_RECOMMEND: {
                Object[] t = TASKS[0];
                JsonObject o = new JsonObject();
                o.addProperty("adId", (Integer) t[0]);
                o.addProperty("adName", (String) t[1]);
                o.addProperty("reward", Float.parseFloat((String) t[4]));
                o.addProperty("iconPath", "");
                return o;
            }
            case YAD_FAV: {
                int adId = BackendServer.toInt(call.get("adId"), 0);
                Set<Integer> fav = favorites.computeIfAbsent(deviceId, k -> new LinkedHashSet<>());
                if (BackendServer.toInt(call.get("opt"), 0) == 1) {
                    fav.add(adId);
                } else {
                    fav.remove(adId);
                }
                return new JsonObject();
            }
            case YAD_FAV_LIST: {
                JsonArray list = new JsonArray();
                for (Object[] t : TASKS) {
                    if (favorites.getOrDefault(deviceId, new LinkedHashSet<>()).contains(t[0])) {
                        JsonObject o = task(t);
                        o.addProperty("description", (String) t[3]);
                        o.addProperty("totalShowRewardAmount", (String) t[4]);
                        list.add(o);
                    }
                }
                return page(list, call);
            }
            case SEARCH: {
                // searchType 3 searches the tasks, 2 the games
                String key = call.get("hotKey") == null ? "" : call.get("hotKey").trim();
                boolean games = BackendServer.toInt(call.get("searchType"), 3) == 2;
                JsonArray list = new JsonArray();
                for (Object[] r : games ? GAMES : TASKS) {
                    String name = (String) r[games ? 2 : 1];
                    if (!key.isEmpty() && name.contains(key)) {
                        JsonObject o = new JsonObject();
                        o.addProperty("xadId", String.valueOf(r[0]));
                        o.addProperty("appName", name);
                        o.addProperty("appIcon", "");
                        o.addProperty("appBrif", (String) r[games ? 4 : 3]);
                        o.addProperty("packageName", (String) r[games ? 3 : 2]);
                        o.addProperty("preReward", (String) r[games ? 5 : 4]);
                        list.add(o);
                    }
                }
                JsonObject o = new JsonObject();
                o.add("xadList", list);
                return o;
            }
            default:
                return null;
        }
    }

    private static JsonObject game(Object[] g) {
        JsonObject o = new JsonObject();
        o.addProperty("id", (Integer) g[0]);
        o.addProperty("adName", (String) g[2]);
        o.addProperty("iconPath", "");
        o.addProperty("description", (String) g[4]);
        o.addProperty("packageName", (String) g[3]);
        o.addProperty("downloadUrl", "");
        o.addProperty("status", 0);
        JsonArray tags = new JsonArray();
        for (Object[] type : GAME_TYPES) {
            if (type[0].equals(g[1])) {
                JsonObject tag = new JsonObject();
                tag.addProperty("id", (Integer) type[0]);
                tag.addProperty("name", (String) type[1]);
                tags.add(tag);
            }
        }
        o.add("tags", tags);
        return o;
    }

    private static Object[] findTask(int id) {
        for (Object[] t : TASKS) {
            if ((Integer) t[0] == id) {
                return t;
            }
        }
        return null;
    }

    private static JsonObject task(Object[] t) {
        JsonObject o = new JsonObject();
        o.addProperty("id", (Integer) t[0]);
        o.addProperty("adName", (String) t[1]);
        o.addProperty("iconPath", "");
        o.addProperty("packageName", (String) t[2]);
        return o;
    }

    /** "12.6万" / "9千" as a number, for the hot ranks. */
    private static double count(String players) {
        double unit = players.endsWith("万") ? 10000 : players.endsWith("千") ? 1000 : 1;
        return Double.parseDouble(players.replaceAll("[万千]", "")) * unit;
    }

    private static JsonObject listOf(JsonArray list) {
        JsonObject o = new JsonObject();
        o.add("list", list);
        return o;
    }

    /** The page pageNum (from 1) of pageSize rows; a page after the last one is empty. */
    private static JsonObject page(JsonArray all, BackendServer.Call call) {
        int pageNum = Math.max(1, BackendServer.toInt(call.get("pageNum"), 1));
        int pageSize = Math.max(1, BackendServer.toInt(call.get("pageSize"), 20));
        JsonArray list = new JsonArray();
        for (int i = (pageNum - 1) * pageSize; i < Math.min(all.size(), pageNum * pageSize); i++) {
            list.add(all.get(i));
        }
        JsonObject o = listOf(list);
        o.addProperty("total", all.size());
        return o;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
