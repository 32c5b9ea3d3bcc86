/*
 * STAND-IN BACKEND, part "fission2": the app's multi-fission member endpoints besides the money flow
 * (the user's fission info, saving the contact details team members reach them by, the user's own
 * contact details, the recommended team leaders and the invite list) and the topic pages' header
 * and apps (the topic ids are the home page's topic list rows), and the one-yuan withdrawal (its
 * threshold, its try-a-product tasks, which are the ad tasks of a type, and the application, refused
 * with 602007 as the tasks' earnings, which this stand-in is not told of, stay under the threshold)
 * and the daily-earn items. It is not the app's server;
 * it answers from a few rows it keeps, and a save changes the device's contact details (at least
 * one way to reach the user is needed, a phone number must be a mobile number). It is registered
 * before HomeEndpoints, which answers the ad tasks of a position or slot, and AssetsEndpoints, which
 * answers another member's contact details.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Fission2Endpoints implements BackendServer.Endpoints {

    static final String MF_INFO = "/app/api/wz/multiFission/info";
    static final String MF_UPDATE_INFO = "/app/api/wz/multiFission/updateInfo";
    static final String MF_CONTACT = "/app/api/wz/multiFission/contact";
    static final String MF_RECOMMEND = "/app/api/wz/multiFission/recommendList";
    static final String MF_INVITE_LIST = "/app/api/wz/multiFission/inviteList";
    static final String ONE_MONEY_CFG = "/app/api/wz/activity/one-money/cfg";
    static final String ONE_MONEY_APPLY = "/app/api/wz/activity/one-money/withdraw-apply";
    static final String AD_TASK_LIST = "/ad/api/wz/task/v2/list";
    static final String ONE_MONEY_MIN = "0.3";
    /** The function type of a page of the app (as the home entries use). */
    private static final int ANDROID = 2;
    static final String DAILY_EARN = "/app/api/wz/activity/dailyEarn/cfg";
    static final String TOPIC_DETAIL = "/app/api/wz/app/topic/detail";
    static final String TOPIC_APP_LIST = "/app/api/wz/app/topic/app-list";

    /** The topics (id, title, desc, as on the home page) and their apps (id, name, package, desc). */
    static final String[][] TOPICS = {{"301", "新人必玩", "上手快、提现快的好游戏"},
            {"302", "休闲益智", "闲暇时光也能赚"},
            {"303", "高额回报", "试玩奖励最高百元"}};
    static final String[][][] TOPIC_APPS = {
            {{"10086", "开心消消乐", "com.example.kxxxl", "三消闯关，每关都有奖励"},
                    {"10012", "成语大富翁", "com.example.cydfw", "答题赚现金"}},
            {{"10031", "数独大师", "com.example.sdds", "每日一题，动脑又赚钱"},
                    {"10045", "连连看经典版", "com.example.llk", "轻松消除领金币"}},
            {{"10058", "王者传奇", "com.example.wzcq", "升到50级得88元"}}};

    /** The contact details each device saved (field name -> value). */
    private final Map<String, Map<String, String>> contacts = new HashMap<>();

    @Override
    public JsonElement answer(BackendServer server, String endpoint, BackendServer.Call call, BackendServer.Device d) {
        switch (endpoint) {
            case MF_INFO: {
                JsonObject o = new JsonObject();
                o.addProperty("memberId", memberId(d));
                o.addProperty("nickName", nickName(d));
                o.addProperty("avatar", d == null ? "" : d.avatar);
                o.addProperty("inviteCode", "W" + memberId(d));
                o.addProperty("superiorNickName", "陈姐团队");
                return o;
            }
            case MF_UPDATE_INFO: {
                String phone = value(call, "phone");
                if (phone.isEmpty() && value(call, "qq").isEmpty()
                        && value(call, "wechat").isEmpty() && value(call, "groupQrCode").isEmpty()) {
                    throw new BackendServer.ApiError("600061", "请至少填写一种联系方式");
                }
                if (!phone.isEmpty() && !phone.matches("1\\d{10}")) {
                    throw new BackendServer.ApiError("600020", "请输入正确的手机号");
                }
                Map<String, String> saved = new HashMap<>();
                for (String field : new String[]{"name", "phone", "qq", "wechat", "groupQrCode", "nickName", "avatar"}) {
                    saved.put(field, value(call, field));
                }
                contacts.put(memberId(d), saved);
                return new JsonObject();
            }
            case MF_CONTACT: {
                // the user's own details; another member's are AssetsEndpoints' rows
                String id = memberId(d);
                if (!id.equals(call.get("queryMemberId"))) {
                    return null;
                }
                Map<String, String> saved = contacts.getOrDefault(id, new HashMap<>());
                JsonObject o = new JsonObject();
                o.addProperty("nickName", saved.getOrDefault("nickName", nickName(d)));
                for (String field : new String[]{"name", "phone", "qq", "wechat", "groupQrCode", "avatar"}) {
                    o.addProperty(field, saved.getOrDefault(field, ""));
                }
                return o;
            }
            case MF_RECOMMEND: {
                JsonArray list = new JsonArray();
                list.add(recommend("500102", "星火团队", 128, "团长每日答疑，新人一对一带教"));
                list.add(recommend("500117", "晨曦联盟", 76, "宝妈兼职团，时间自由"));
                list.add(recommend("500133", "大鹏工作室", 45, "专注游戏试玩，收益稳定"));
                JsonObject o = new JsonObject();
                o.add("list", list);
                return o;
            }
            case MF_INVITE_LIST:
                return inviteList(call, d);
            case ONE_MONEY_CFG: {
                JsonObject o = new JsonObject();
                o.addProperty("taskMinAmount", ONE_MONEY_MIN);
                return o;
            }
            case ONE_MONEY_APPLY:
                // no task earnings are reported to this stand-in, so none reach ONE_MONEY_MIN
                throw new BackendServer.ApiError("602007", "试玩收益不足");
            case AD_TASK_LIST: {
                // the ad tasks of a type; a position's or slot's are HomeEndpoints' rows
                if (call.get("adType") == null || call.get("positionType") != null || call.get("slot") != null) {
                    return null;
                }
                JsonArray list = new JsonArray();
                if (BackendServer.toInt(call.get("adType"), 0) == 1) {
                    String[][] tasks = {{"7101", "开心消消乐", "试玩3分钟，领0.10元", "com.example.kxxxl", "10086"},
                            {"7102", "成语大富翁", "答对10题，领0.10元", "com.example.cydfw", "10012"},
                            {"7103", "数独大师", "完成1局，领0.10元", "com.example.sdds", "10031"}};
                    for (String[] t : tasks) {
                        JsonObject o = new JsonObject();
                        o.addProperty("adId", Integer.parseInt(t[0]));
                        o.addProperty("adType", 1);
                        o.addProperty("adName", t[1]);
                        o.addProperty("description", t[2]);
                        o.addProperty("packageName", t[3]);
                        o.addProperty("iconUrl", server.getBaseUrlUnlocked() + "/static/app/" + t[4] + ".png");
                        o.addProperty("funcOpt", "PRODUCT_DETAIL");
                        o.addProperty("funcParam", t[4]);
                        list.add(o);
                    }
                }
                JsonObject o = new JsonObject();
                o.add("list", list);
                return o;
            }
            case DAILY_EARN: {
                // the daily-earn items: title, desc, reward, function, parameter
                String[][] items = {{"每日签到", "连续签到奖励翻倍", "+500金币", "OPEN_MORE_SIGN", ""},
                        {"看视频赚金币", "每看1个视频得100金币", "+100金币", "OPEN_VIDEO_ACTIVITIE", ""},
                        {"摇一摇", "每天5次，最高1元", "+1.00元", "OPEN_SHAKE_ACT", ""},
                        {"邀请好友", "每邀1人得3元", "+3.00元", "INVITE_FRIEND_ACTIVITY", ""}};
                List<JsonObject> rows = new ArrayList<>();
                for (String[] item : items) {
                    JsonObject o = new JsonObject();
                    o.addProperty("title", item[0]);
                    o.addProperty("desc", item[1]);
                    o.addProperty("iconUrl", server.getBaseUrlUnlocked() + "/static/icon/" + item[3].toLowerCase() + ".png");
                    o.addProperty("rewardDesc", item[2]);
                    o.addProperty("funcType", ANDROID);
                    o.addProperty("funcOpt", item[3]);
                    o.addProperty("funcParam", item[4]);
                    rows.add(o);
                }
                int size = BackendServer.toInt(call.get("pageSize"), rows.size());
                int num = Math.max(1, BackendServer.toInt(call.get("pageNum"), 1));
                JsonArray list = new JsonArray();
                for (int i = (num - 1) * size; i < Math.min(rows.size(), num * size); i++) {
                    list.add(rows.get(i));
                }
                JsonObject o = new JsonObject();
                o.add("list", list);
                return o;
            }
            case TOPIC_DETAIL: {
                int i = topic(call);
                JsonObject o = new JsonObject();
                o.addProperty("topicId", Integer.parseInt(TOPICS[i][0]));
                o.addProperty("title", TOPICS[i][1]);
                o.addProperty("desc", TOPICS[i][2]);
                o.addProperty("imgUrl", server.getBaseUrlUnlocked() + "/static/topic/" + TOPICS[i][0] + ".png");
                return o;
            }
            case TOPIC_APP_LIST: {
                JsonArray list = new JsonArray();
                for (String[] app : TOPIC_APPS[topic(call)]) {
                    JsonObject o = new JsonObject();
                    o.addProperty("appId", Integer.parseInt(app[0]));
                    o.addProperty("appName", app[1]);
                    o.addProperty("packageName", app[2]);
                    o.addProperty("appVersionCode", "1");
                    o.addProperty("appDesc", app[3]);
                    o.addProperty("iconPath", server.getBaseUrlUnlocked() + "/static/app/" + app[0] + ".png");
                    o.addProperty("funcType", 0);
                    o.addProperty("funcOpt", "");
                    o.addProperty("funcParam", "");
                    o.addProperty("isRecApp", 0);
                    list.add(o);
                }
                JsonObject o = new JsonObject();
                o.add("list", list);
                return o;
            }
            default:
                return null;
        }
    }

    /**
     * The members queryMemberId (the user when empty) invited directly (type 1) or through their
     * members (type 2), a page of pageSize from pageNum.
     */
    private JsonObject inviteList(BackendServer.Call call, BackendServer.Device d) {
        String query = value(call, "queryMemberId");
        boolean mine = query.isEmpty() || query.equals(memberId(d));
        boolean direct = BackendServer.toInt(call.get("type"), 1) == 1;
        String[][] rows;
        if (mine) {
            rows = direct
                    ? new String[][]{{"300201", "老王渠道", "2026-11-02 10:15:22", "26", "188.40"},
                    {"300215", "小林", "2026-11-20 19:41:07", "9", "97.30"},
                    {"300240", "阿梅", "2026-12-03 08:26:55", "4", "70.50"}}
                    : new String[][]{{"400311", "阿强", "2026-11-08 16:02:39", "12", "64.00"},
                    {"400327", "米粒", "2026-11-25 21:17:40", "3", "21.70"}};
        } else {
            rows = direct
                    ? new String[][]{{"400311", "阿强", "2026-11-08 16:02:39", "12", "64.00"},
                    {"400327", "米粒", "2026-11-25 21:17:40", "3", "21.70"}}
                    : new String[][]{{"600415", "小周", "2026-12-01 12:30:18", "0", "5.20"}};
        }
        int size = BackendServer.toInt(call.get("pageSize"), rows.length);
        int num = Math.max(1, BackendServer.toInt(call.get("pageNum"), 1));
        JsonArray list = new JsonArray();
        for (int i = (num - 1) * size; i < Math.min(rows.length, num * size); i++) {
            JsonObject o = new JsonObject();
            o.addProperty("memberId", rows[i][0]);
            o.addProperty("nickName", rows[i][1]);
            o.addProperty("createTime", rows[i][2]);
            o.addProperty("teamNum", Integer.parseInt(rows[i][3]));
            o.addProperty("income", rows[i][4]);
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("total", rows.length);
        o.add("list", list);
        return o;
    }

    /** The index of the topic the call asks for; an unknown id is an error. */
    private static int topic(BackendServer.Call call) {
        String id = call.get("topicId");
        for (int i = 0; i < TOPICS.length; i++) {
            if (TOPICS[i][0].equals(id)) {
                return i;
            }
        }
        throw new BackendServer.ApiError("600071", "专题不存在");
    }

    private static JsonObject recommend(String id, String nick, int teamNum, String desc) {
        JsonObject o = new JsonObject();
        o.addProperty("memberId", id);
        o.addProperty("nickName", nick);
        o.addProperty("teamNum", teamNum);
        o.addProperty("desc", desc);
        return o;
    }

    private static String memberId(BackendServer.Device d) {
        String id = d == null ? null : d.getUserId();
        return id == null ? "" : id;
    }

    private static String nickName(BackendServer.Device d) {
        return d == null || d.nickName == null || d.nickName.isEmpty() ? "玩赚用户" + memberId(d) : d.nickName;
    }

    private static String value(BackendServer.Call call, String name) {
        String v = call.get(name);
        return v == null ? "" : v.trim();
    }
}
