/*
 * STAND-IN BACKEND, home page part. Stands in for the app's backend endpoints the home page calls
 * (HomePresenter and QuickManager's task slots): the function entries of a category key
 * (enter/list), the ad tasks of a banner position or task slot (/ad task/v2/list), the playing
 * list and the topics (the discover dynamics are the product part's, ProductEndpoints). It answers
 * from the rows it keeps below, with the field names the app's beans read (FuncInletListBean,
 * AdTaskBean, PlayListBean, TopicListBean). The function entries cover the keys the routers handle, plus keys of
 * pages other parts route (WITHDRAWAL, TASK_TASK, MESSAGE_OFFICIAL_YI, NOVEL_INDEX).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class HomeEndpoints implements BackendServer.Endpoints {

    static final String ENTER_LIST = "/app/api/wz/enter/list";
    static final String AD_TASK_LIST = "/ad/api/wz/task/v2/list";
    static final String PLAYING_LIST = "/app/api/wz/app/v2/playing-list";
    static final String TOPIC_LIST = "/app/api/wz/app/topic/list";

    /** funcType of an app page (ModTypeConstants.mod_type_android). */
    private static final int ANDROID = 2;

    /** Entries by category key: {title, funcOpt, funcParam}. */
    private final Map<String, String[][]> entries = new LinkedHashMap<>();
    /** Ad tasks by banner position ("p1") or task slot ("s0"): {title, desc, reward, funcOpt, funcParam}. */
    private final Map<String, String[][]> adTasks = new LinkedHashMap<>();
    /** Playing apps: {appId, appName, packageName, appDesc, appType (1 game, 2 app), funcOpt, funcParam}. */
    private final List<String[]> playing = new ArrayList<>();
    /** Topics: {topicId, title, desc}. */
    private final List<String[]> topics = new ArrayList<>();
    /** Dynamics: {userName, userId, content, currencyType, showGold, showAmount}. */

    HomeEndpoints() {
        entries.put("home_quick", new String[][]{
                {"每日签到", "OPEN_MORE_SIGN", ""},
                {"金币兑换", "GOLD_EXCHANGE", ""},
                {"提现", "WITHDRAWAL", ""},
                {"邀请好友", "OPEN_FISSION_FRIEND", ""},
                {"任务大厅", "TASK_TASK", ""},
                {"看小说", "NOVEL_INDEX", ""},
                {"游戏赚钱", "GAME_MISSION_HALL", ""},
                {"摇一摇", "OPEN_SHAKE_ACT", ""},
                {"消息中心", "MESSAGE_OFFICIAL_YI", ""},
                {"个人中心", "NODES_MINE", ""},
                {"我的", "NODES_MY", ""},
                {"应用库", "PRODUCT_APP", ""},
                {"我的收藏", "COLLECT", ""},
                {"联系客服", "CUSTOMER_SERVICE", ""},
                {"意见反馈", "FEEDBACK", ""},
                {"反馈记录", "FEEDBACK_RECORD", ""},
                {"设置", "SETTING", ""},
                {"搜索", "SEARCH", ""},
        });
        entries.put("home_picture_quick1", new String[][]{
                {"砍价王", "OPEN_KANJIA_KING", ""},
                {"百万奖池", "OPEN_MILLION_JACKPOT", ""},
                {"红包群", "OPEN_ALIPAY_RED_POCKET_GROUP", ""},
                {"红包口令", "OPEN_ALIPAY_RED_POCKET_CODE", ""},
                {"集福卡", "OPEN_FUKA_COLLECT", ""},
                {"幸运测试", "OPEN_LUCKY_LOOK_GIFT_EARN", ""},
                {"看视频领礼包", "OPEN_CPL_LOOK_GIFT_EARN", ""},
                {"看看赚", "OPEN_LOOK_GIFT_EARN", ""},
                {"视频福利", "OPEN_VIDEO_ACTIVITIE", ""},
                {"每日视频签到", "OPEN_DAY_VIDEO_SIGN_ACT", ""},
                {"闯关", "OPEN_CLEAR_CLASS_ACT", ""},
                {"发财树", "OPEN_FACAI_TREE", ""},
        });
        entries.put("home_picture_quick2", new String[][]{
                {"热门榜", "GAME_HOT_RANK", ""},
                {"新游榜", "GAME_NEW_RANK", ""},
                {"收益榜", "GAME_PROFIT_RANK", ""},
                {"富豪榜", "GAME_RICH_RANK", ""},
                {"高额任务", "GAME_HIGH_TASK", ""},
                {"搜索游戏", "GAME_SEARCH", ""},
                {"游戏收藏", "GAME_MY_COLLECT", ""},
                {"在玩游戏", "GAME_PLAY_RECORD_ON", ""},
                {"玩过的游戏", "GAME_PLAY_RECORD_OFF", ""},
                {"奖励记录", "GAME_REWARD_RECORD", ""},
                {"消消乐大作战", "GAME_GAME_DETAILS", "10007"},
        });
        entries.put("home_picture_quick3", new String[][]{
                {"试玩赚", "OPEN_OBREVEL_SDK", ""},
                {"进行中的试玩", "OPEN_OBREVEL_SDK_GOING", ""},
                {"阅读赚", "OPEN_WXREAD_SDK", ""},
                {"阅读赚(新)", "OPEN_WXREAD_SDK_NEW", ""},
                {"支付宝小程序", "OPEN_ALIPAY_MINI_PROGRAM", ""},
                {"微信小程序赚", "OPEN_WECHAT_PROGRAM_EARN", ""},
                {"小程序赚", "OPEN_APPLET_EARN", ""},
                {"爱必享", "OPEN_IBX_SDK", ""},
                {"开心赚", "OPEN_CHEERFUL_EARN", ""},
                {"快乐看资讯", "OPEN_HAPPY_EARN_NEWS", ""},
                {"魔酷星球", "OPEN_MOKU_STAR", ""},
                {"高额赚", "OPEN_EARN_SDK", ""},
                {"帮人赚", "OPEN_HELPOTHER_EARN", ""},
                {"互助赚", "OPEN_HELPEACH_EARN", ""},
                {"天早资讯", "OPEN_TIANZAONEWS_EARN", ""},
                {"快盒赚", "OPEN_QUICKBOX_EARN", ""},
                {"体验赚", "OPEN_EXPERIENCE_EARN", ""},
                {"积分兑换", "OPEN_EXCHANGE_H5", ""},
                {"小红书推广", "OPEN_LITTLE_RED_EARN", ""},
                {"快推赚", "OPEN_SHORTVIDEO_PUSHAD_EARN", ""},
                {"看看更多", "LOOK_AROUND_MORE_LIST", "1"},
                {"搜索任务", "SEARCH_NODES", ""},
        });

        adTasks.put("p1", new String[][]{
                {"扫码邀请好友，每邀1人得2元", "邀请越多赚越多", "+2.00元", "INVITE_FRIENDS_SCAN", ""},
                {"我的邀请奖励", "查看好友为你赚的奖励", "", "MY_INVITE_REWARD", ""},
        });
        adTasks.put("p2", new String[][]{
                {"加群领口令红包", "每天一个口令，最高88元", "+0.88元", "OPEN_QQ_GROUP_PASSWORD", ""},
                {"添加客服领红包", "加客服微信领专属福利", "+1.00元", "OPEN_ADD_CUSTOMER_PASSWORD", ""},
        });
        adTasks.put("s0", new String[][]{
                {"每日任务", "完成今日任务领金币", "+500金币", "OPEN_NODES_DAILY_TASK", ""},
        });
        adTasks.put("s1", new String[][]{
                {"试玩新游戏", "下载试玩3分钟领奖励", "+3.00元", "OPEN_OBREVEL_SDK", ""},
        });
        adTasks.put("s2", new String[][]{
                {"H5小游戏", "玩小游戏赚零花钱", "+0.30元", "OPEN_PROGRAM_H5", "/h5/games"},
        });

        playing.add(new String[]{"10007", "消消乐大作战", "com.example.xxl", "闯关领红包", "1", "", ""});
        playing.add(new String[]{"10012", "成语大富翁", "com.example.cydfw", "答题赚现金", "1", "", ""});
        playing.add(new String[]{"20003", "走路赚", "com.example.zlz", "每天走路领金币", "2", "", ""});
        playing.add(new String[]{"20008", "玩赚助手", "", "网页任务中心", "2", "OPEN_APP_H5", "/h5/assistant"});

        topics.add(new String[]{"301", "新人必玩", "上手快、提现快的好游戏"});
        topics.add(new String[]{"302", "休闲益智", "闲暇时光也能赚"});
        topics.add(new String[]{"303", "高额回报", "试玩奖励最高百元"});

    }

    @Override
    public JsonElement answer(BackendServer server, String endpoint, BackendServer.Call call, BackendServer.Device device) {
        switch (endpoint) {
            case ENTER_LIST: {
                String[][] rows = entries.get(call.get("catKey"));
                if (rows == null) {
                    return null; // a category of another part's page
                }
                JsonArray funcList = new JsonArray();
                for (String[] row : rows) {
                    JsonObject o = new JsonObject();
                    o.addProperty("funcType", ANDROID);
                    o.addProperty("title", row[0]);
                    o.addProperty("funcOpt", row[1]);
                    o.addProperty("funcParam", param(server, row[2]));
                    o.addProperty("iconPath", icon(server, row[1]));
                    funcList.add(o);
                }
                JsonObject group = new JsonObject();
                group.addProperty("catKey", call.get("catKey"));
                group.add("funcList", funcList);
                return list(group);
            }
            case AD_TASK_LIST: {
                String key = call.get("positionType") != null ? "p" + call.get("positionType")
                        : call.get("slot") != null ? "s" + call.get("slot") : null;
                JsonArray list = new JsonArray();
                String[][] rows = key == null ? null : adTasks.get(key);
                if (rows != null) {
                    int id = 1;
                    for (String[] row : rows) {
                        JsonObject o = new JsonObject();
                        o.addProperty("taskId", (key.charAt(0) == 'p' ? 500 : 600) + (key.charAt(1) - '0') * 10 + id++);
                        o.addProperty("title", row[0]);
                        o.addProperty("desc", row[1]);
                        o.addProperty("showReward", row[2]);
                        o.addProperty("imgPath", server.getBaseUrlUnlocked() + "/static/home/banner_" + row[3].toLowerCase() + ".png");
                        o.addProperty("iconPath", icon(server, row[3]));
                        o.addProperty("funcType", ANDROID);
                        o.addProperty("funcOpt", row[3]);
                        o.addProperty("funcParam", param(server, row[4]));
                        list.add(o);
                    }
                }
                JsonObject o = new JsonObject();
                o.add("list", list);
                return o;
            }
            case PLAYING_LIST: {
                int appType = BackendServer.toInt(call.get("appType"), 0);
                List<JsonObject> rows = new ArrayList<>();
                for (String[] row : playing) {
                    if (appType != 0 && appType != Integer.parseInt(row[4])) {
                        continue;
                    }
                    JsonObject o = new JsonObject();
                    o.addProperty("appId", Integer.parseInt(row[0]));
                    o.addProperty("appName", row[1]);
                    o.addProperty("packageName", row[2]);
                    o.addProperty("appVersionCode", "1");
                    o.addProperty("appDesc", row[3]);
                    o.addProperty("iconPath", server.getBaseUrlUnlocked() + "/static/app/" + row[0] + ".png");
                    o.addProperty("funcType", row[5].isEmpty() ? 0 : ANDROID);
                    o.addProperty("funcOpt", row[5]);
                    o.addProperty("funcParam", param(server, row[6]));
                    o.addProperty("isRecApp", 0);
                    rows.add(o);
                }
                return page(call, rows);
            }
            case TOPIC_LIST: {
                List<JsonObject> rows = new ArrayList<>();
                for (String[] row : topics) {
                    JsonObject o = new JsonObject();
                    o.addProperty("topicId", Integer.parseInt(row[0]));
                    o.addProperty("title", row[1]);
                    o.addProperty("desc", row[2]);
                    o.addProperty("imgUrl", server.getBaseUrlUnlocked() + "/static/topic/" + row[0] + ".png");
                    rows.add(o);
                }
                return page(call, rows);
            }
            default:
                return null;
        }
    }

    /** A relative page param ("/h5/...") points at this server. */
    private static String param(BackendServer server, String param) {
        return param.startsWith("/") ? server.getBaseUrlUnlocked() + param : param;
    }

    private static String icon(BackendServer server, String funcOpt) {
        return server.getBaseUrlUnlocked() + "/static/icon/" + funcOpt.toLowerCase() + ".png";
    }

    private static JsonObject list(JsonObject item) {
        JsonArray list = new JsonArray();
        list.add(item);
        JsonObject o = new JsonObject();
        o.add("list", list);
        return o;
    }

    /** The rows of page pageNum (from 1) of pageSize rows, as {"list": [...], "total": n}. */
    private static JsonObject page(BackendServer.Call call, List<JsonObject> rows) {
        int pageSize = Math.max(1, BackendServer.toInt(call.get("pageSize"), rows.size() == 0 ? 1 : rows.size()));
        int pageNum = Math.max(1, BackendServer.toInt(call.get("pageNum"), 1));
        JsonArray list = new JsonArray();
        for (int i = (pageNum - 1) * pageSize; i < rows.size() && i < pageNum * pageSize; i++) {
            list.add(rows.get(i));
        }
        JsonObject o = new JsonObject();
        o.add("list", list);
        o.addProperty("total", rows.size());
        return o;
    }
}
