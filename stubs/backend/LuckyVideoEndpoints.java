/*
 * STAND-IN BACKEND, part "lucky video": the lucky test page (/ad/api/wz/luck/...), the watch-video
 * gift page (/app/api/wz/cplVideo/...) and the video welfare page (/ad/api/wz/videoActivity/...).
 * It is not the app's server; it keeps each device's counts: tests done per ad type, gift videos
 * watched, welfare videos watched per ad type. A reward after an ad counts one more (refused once
 * the daily number is reached; nothing resets it), so the next config shows it; a lucky test's
 * result carries a sign that the result's extra video pays once (luck/reward). The video welfare
 * steps pay at 1, 3 and 5 videos; its subsidy (when ads are limited) pays the rest of a task at once.
 * Also STAND-IN for the experience-earn task list service (setting ywsdk.domain, else
 * wzsdk.domain): see AdvertList.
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

public class LuckyVideoEndpoints implements BackendServer.Endpoints {

    static final String LUCK_CHECK = "/ad/api/wz/luck/check";
    static final String LUCK_CONFIG = "/ad/api/wz/luck/config";
    static final String LUCK_GET_REWARD = "/ad/api/wz/luck/getReward";
    static final String LUCK_REWARD_NOTICE = "/ad/api/wz/luck/rewardNotice";
    static final String LUCK_REWARD = "/ad/api/wz/luck/reward";

    /** Lucky tests: adType (1 reward video, 2 feed, 3 interstitial, 4 full video, 5 banner), name, desc, result. */
    static final String[][] TESTS = {
            {"1", "今日财运测试", "看视频测一测今天的财运", "财运亨通"},
            {"2", "正财运测试", "看看你的正财运势", "正财旺盛"},
            {"3", "今日运势测试", "测一测今天的整体运势", "万事顺意"},
            {"4", "红包运测试", "测一测今天的红包运", "红包连连"},
            {"5", "偏财运测试", "看看你的偏财运势", "偏财入门"}};
    static final int TESTS_A_DAY = 3;
    static final String TEST_REWARD = "0.05";

    static final String CPL_CONFIG = "/app/api/wz/cplVideo/cfg";
    static final String CPL_REWARD = "/app/api/wz/cplVideo/reward";
    static final int GIFT_VIDEOS_A_DAY = 20;

    static final String VIDEO_CONFIG = "/ad/api/wz/videoActivity/newConfig";
    static final String VIDEO_APP_LIST = "/ad/api/wz/videoActivity/v2/appList";
    static final String VIDEO_COUNT = "/ad/api/wz/videoActivity/videoCount";
    static final String VIDEO_REWARD = "/ad/api/wz/videoActivity/v2/reward";
    static final String VIDEO_SUBSIDY = "/ad/api/wz/videoActivity/subsidyReward";

    /** Welfare tasks: adType (1 reward video, 5 interstitial), name. */
    static final String[][] TASKS = {{"1", "视频寻宝"}, {"5", "广告寻宝"}};
    /** Reward steps: videos watched (cumulative) and the step's reward in yuan. */
    static final int[] STEPS = {1, 3, 5};
    static final BigDecimal[] STEP_REWARDS = {new BigDecimal("0.10"), new BigDecimal("0.20"), new BigDecimal("0.30")};
    /** Apps to try on the welfare page: appId, name, package. */
    static final String[][] APPS = {{"10021", "消消乐大作战", "com.game.xiaoxiaole"}, {"10022", "快乐农场", "com.game.farm"}};

    /** Counts by device id and name ("luck1", "cpl", "video5"). */
    private final Map<String, Integer> counts = new HashMap<>();
    /** Result signs a lucky test's extra video may still cash, by device id. */
    private final Map<String, Set<String>> signs = new HashMap<>();

    @Override
    public JsonElement answer(BackendServer server, String endpoint, BackendServer.Call call, BackendServer.Device d) {
        String key = d == null ? "" : d.deviceId;
        switch (endpoint) {
            case LUCK_CHECK: {
                JsonObject o = new JsonObject();
                o.addProperty("enable", "1");
                return o;
            }
            case LUCK_CONFIG: {
                JsonArray list = new JsonArray();
                for (String[] t : TESTS) {
                    JsonObject item = new JsonObject();
                    item.addProperty("adType", Integer.parseInt(t[0]));
                    item.addProperty("popName", t[1]);
                    item.addProperty("popDesc", t[2]);
                    item.addProperty("receivedNum", count(key, "luck" + t[0]));
                    item.addProperty("oneDayMaxNum", TESTS_A_DAY);
                    item.addProperty("buttonName", "去测试");
                    list.add(item);
                }
                JsonObject o = new JsonObject();
                o.add("luckyRewardConfigList", list);
                return o;
            }
            case LUCK_GET_REWARD:
            case LUCK_REWARD_NOTICE: {
                String adType = call.get("adType");
                for (String[] t : TESTS) {
                    if (t[0].equals(adType)) {
                        add(key, "luck" + adType, TESTS_A_DAY, "今日测试次数已用完");
                        String sign = UUID.randomUUID().toString();
                        signs.computeIfAbsent(key, k -> new HashSet<>()).add(sign);
                        JsonObject o = new JsonObject();
                        o.addProperty("showStr", t[3]);
                        o.addProperty("reward", TEST_REWARD);
                        o.addProperty("rewardSign", sign);
                        return o;
                    }
                }
                throw new BackendServer.ApiError("1", "没有这个测试");
            }
            case LUCK_REWARD: {
                if (!signs.getOrDefault(key, new HashSet<>()).remove(call.get("rewardSign"))) {
                    throw new BackendServer.ApiError("1", "暂无奖励");
                }
                JsonObject o = new JsonObject();
                o.addProperty("reward", TEST_REWARD);
                return o;
            }
            case CPL_CONFIG: {
                int watched = count(key, "cpl");
                JsonObject o = new JsonObject();
                o.addProperty("status", watched < GIFT_VIDEOS_A_DAY ? "1" : "2");
                o.addProperty("rewardDesc", "1.每次看完视频可打开一个礼包，获得金币奖励；<br>2.每天最多可看" + GIFT_VIDEOS_A_DAY + "次。");
                o.addProperty("todayNum", String.valueOf(watched));
                return o;
            }
            case CPL_REWARD:
                add(key, "cpl", GIFT_VIDEOS_A_DAY, "今日礼包已领完");
                return new JsonObject();
            case VIDEO_CONFIG: {
                JsonArray list = new JsonArray();
                for (String[] t : TASKS) {
                    int watched = count(key, "video" + t[0]);
                    JsonArray steps = new JsonArray();
                    BigDecimal today = BigDecimal.ZERO;
                    BigDecimal total = BigDecimal.ZERO;
                    for (int i = 0; i < STEPS.length; i++) {
                        JsonObject step = new JsonObject();
                        step.addProperty("status", watched >= STEPS[i] ? 1 : 0);
                        step.addProperty("totalNumber", STEPS[i]);
                        step.addProperty("finishNumber", Math.min(watched, STEPS[i]));
                        steps.add(step);
                        today = watched >= STEPS[i] ? today.add(STEP_REWARDS[i]) : today;
                        total = total.add(STEP_REWARDS[i]);
                    }
                    JsonObject task = new JsonObject();
                    task.addProperty("activityStatus", 1);
                    task.addProperty("adType", Integer.parseInt(t[0]));
                    task.addProperty("taskName", t[1]);
                    task.addProperty("totalReward", total.toPlainString());
                    task.addProperty("todayReward", today.toPlainString());
                    task.addProperty("finishNum", watched);
                    task.addProperty("totalNum", STEPS[STEPS.length - 1]);
                    task.add("rewardList", steps);
                    list.add(task);
                }
                JsonObject o = new JsonObject();
                o.addProperty("status", 1);
                o.addProperty("ruleInfo", "1.每看一次视频，寻宝进度+1；<br>2.进度达到1、3、5次时分别获得奖励；<br>3.每天0点重置。");
                o.add("list", list);
                return o;
            }
            case VIDEO_APP_LIST: {
                JsonArray list = new JsonArray();
                for (String[] a : APPS) {
                    JsonObject app = new JsonObject();
                    app.addProperty("appId", Integer.parseInt(a[0]));
                    app.addProperty("appName", a[1]);
                    app.addProperty("appPackageName", a[2]);
                    app.addProperty("appVersionCode", "1");
                    app.addProperty("appDownUrl", server.getBaseUrlUnlocked() + "/download/" + a[2] + ".apk");
                    list.add(app);
                }
                JsonObject o = new JsonObject();
                o.add("list", list);
                return o;
            }
            case VIDEO_COUNT: {
                JsonObject o = new JsonObject();
                o.addProperty("videoNum", STEPS[STEPS.length - 1] - count(key, "video" + call.get("adType")));
                return o;
            }
            case VIDEO_REWARD: {
                int watched = add(key, "video" + call.get("adType"), STEPS[STEPS.length - 1], "今日寻宝已完成");
                JsonObject o = new JsonObject();
                o.addProperty("isReward", 0);
                for (int i = 0; i < STEPS.length; i++) {
                    if (STEPS[i] == watched) {
                        o.addProperty("isReward", 1);
                        o.addProperty("reward", STEP_REWARDS[i].toPlainString());
                    }
                }
                return o;
            }
            case VIDEO_SUBSIDY: {
                String name = "video" + call.get("adType");
                BigDecimal rest = BigDecimal.ZERO;
                for (int i = 0; i < STEPS.length; i++) {
                    rest = count(key, name) < STEPS[i] ? rest.add(STEP_REWARDS[i]) : rest;
                }
                counts.put(key + "/" + name, STEPS[STEPS.length - 1]);
                JsonObject o = new JsonObject();
                o.addProperty("isReward", rest.signum() > 0 ? 1 : 0);
                o.addProperty("reward", rest.toPlainString());
                return o;
            }
            default:
                return null;
        }
    }

    private int count(String device, String name) {
        return counts.getOrDefault(device + "/" + name, 0);
    }

    /** Counts one more of the name, refused with the message once the day's number is reached. */
    private int add(String device, String name, int max, String refusal) {
        int n = count(device, name);
        if (n >= max) {
            throw new BackendServer.ApiError("1", refusal);
        }
        counts.put(device + "/" + name, n + 1);
        return n + 1;
    }

    /**
     * The experience-earn page's task list service (LaborApi.getAdvertList, GET with the page in
     * the query), answered in its own {"code":200,"data":[...]} form without the app's envelope:
     * the tasks on offer, the one under way first (isPlaying 1), ten a page.
     */
    static class AdvertList implements BackendServer.PlainEndpoints {

        static final String ADVERT_LIST = "/v2/cpa-advert-list/index";
        static final int PAGE_SIZE = 10;

        /** Tasks: taskId, name, description, reward, playing. */
        static final String[][] TASKS = {
                {"5001", "开心消消乐", "注册并玩到第10关", "1.50", "1"},
                {"5002", "天天赛车", "完成新手教程", "0.80", "0"},
                {"5003", "口袋农场", "种下第一块地", "0.60", "0"},
                {"5004", "答题王者", "连续答对5题", "1.20", "0"}};

        @Override
        public JsonElement answer(BackendServer server, String endpoint, BackendServer.Call call, BackendServer.Device d) {
            if (!ADVERT_LIST.equals(endpoint)) {
                return null;
            }
            int page = Math.max(1, Integer.parseInt(call.get("page")));
            JsonArray data = new JsonArray();
            for (int i = (page - 1) * PAGE_SIZE; i < Math.min(TASKS.length, page * PAGE_SIZE); i++) {
                JsonObject task = new JsonObject();
                task.addProperty("taskId", Long.parseLong(TASKS[i][0]));
                task.addProperty("detailType", 1);
                task.addProperty("isPlaying", Integer.parseInt(TASKS[i][4]));
                task.addProperty("appIcon", "");
                task.addProperty("adName", TASKS[i][1]);
                task.addProperty("taskDescription", TASKS[i][2]);
                task.addProperty("userCurrency", TASKS[i][3]);
                task.addProperty("currencyName", "元");
                data.add(task);
            }
            JsonObject o = new JsonObject();
            o.addProperty("code", 200);
            o.add("data", data);
            return o;
        }
    }
}
