/*
 * STAND-IN for the MD UI task SDK vendor's service (the SDK's SdkConfig.extras base URL points
 * here through the mdsdk.domain / wzsdk.domain setting). Answers, without the app's envelope, the
 * calls the SDK and its pages make: appinit (registers the host's user, answers its token and the
 * addresses of the SDK's pages; code 1 is success, as the SDK reads it), outsidetasks (today's reading tasks of the user), outsidetask
 * (a task started) and outsidetaskok (a task finished: its reward is counted), and the SDK's reports:
 * accesspos (a task's position visited) and dd/index (a reading or page-error event), kept with the user.
 * Kept per user (cuid).
 * Also STAND-IN for the Mzq task SDK's gateway (UrlUtil's mzqsdk.domain / wzsdk.domain setting):
 * user/save registers the host's user and answers the SDK user id and its four page addresses.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class TaskSdkEndpoints implements BackendServer.PlainEndpoints {

    static final String APP_INIT = "/api/ads/appinit";
    static final String OUTSIDE_TASKS = "/api/cps/outsidetasks";
    static final String OUTSIDE_TASK = "/api/cps/outsidetask";
    static final String OUTSIDE_TASK_OK = "/api/cps/outsidetaskok";
    static final String ACCESS_POS = "/api/yyz/accesspos";
    static final String DD_REPORT = "/api/dd/index";
    /** The SDK's pages (the web pages its entrances open). */
    static final String TASK_PAGE = "/mdsdk/h5/tasks";
    static final String NEWS_PAGE = "/mdsdk/h5/news";
    /** Mzq task SDK: user registration at its gateway, and its web pages. */
    static final String MZQ_USER_SAVE = "/api/gateway/user/save";
    static final String MZQ_PAGE = "/mzq/h5/";

    /** Today's reading tasks: id, name, price (coins), pages to read, seconds a page, url. */
    private static final Object[][] TASKS = {
            {101, "阅读热门资讯", "20", 3, 30, "/mdsdk/h5/article?id=101"},
            {102, "浏览本地新闻", "30", 5, 20, "/mdsdk/h5/article?id=102"},
            {103, "看看今日头条", "50", 5, 30, "/mdsdk/h5/article?id=103"},
    };

    private static final class User {
        final String token;
        /** task id -> 0 to do, 1 started, 2 done */
        final Map<Integer, Integer> status = new LinkedHashMap<>();
        /** The task ids whose position was visited, and the events reported ("type/report_type"). */
        final Set<String> accessed = new LinkedHashSet<>();
        final List<String> reports = new ArrayList<>();

        User(String token) {
            this.token = token;
            for (Object[] t : TASKS) {
                status.put((Integer) t[0], 0);
            }
        }
    }

    private final Map<String, User> users = new HashMap<>();
    /** Mzq: the host's user id (thirdUserId) -> the SDK's user id. */
    private final Map<String, String> mzqUsers = new HashMap<>();
    private int tokenSeq = 5000;

    @Override
    public JsonElement answer(BackendServer server, String endpoint, BackendServer.Call call, BackendServer.Device device) {
        String base = server.getBaseUrlUnlocked();
        switch (endpoint) {
            case APP_INIT:
                return appInit(base, call);
            case OUTSIDE_TASKS:
                return outsideTasks(base, call);
            case OUTSIDE_TASK:
                return setStatus(call, 1);
            case OUTSIDE_TASK_OK:
                return setStatus(call, 2);
            case ACCESS_POS:
            case DD_REPORT: {
                User user = users.get(call.get("cuid"));
                if (user == null) {
                    return result(1002, "用户未注册", null);
                }
                if (endpoint.equals(ACCESS_POS)) {
                    user.accessed.add(call.get("taskId"));
                } else {
                    user.reports.add(call.get("type") + "/" + call.get("report_type"));
                }
                return result(1, "success", new JsonObject());
            }
            case MZQ_USER_SAVE:
                return mzqUserSave(base, call);
            case TASK_PAGE:
            case NEWS_PAGE:
                return new com.google.gson.JsonPrimitive("<html><body>" + endpoint + "</body></html>");
            default:
                return null;
        }
    }

    private JsonElement appInit(String base, BackendServer.Call call) {
        String cid = call.get("cid");
        String cuid = call.get("cuid");
        if (isEmpty(cid) || isEmpty(cuid) || isEmpty(call.get("key"))) {
            return result(1001, "参数缺失", null);
        }
        User user = users.computeIfAbsent(cuid, k -> new User("md" + (++tokenSeq)));
        JsonObject data = new JsonObject();
        data.addProperty("token", user.token);
        data.addProperty("pos_id", 1);
        data.addProperty("news_url", base + NEWS_PAGE + "?cid=" + cid);
        data.addProperty("settings_url", base + TASK_PAGE + "?page=settings");
        data.addProperty("extra_url", "");
        JsonArray pages = new JsonArray();
        JsonObject page = new JsonObject();
        page.addProperty("type", 1);
        page.addProperty("url", base + TASK_PAGE + "?type=1");
        pages.add(page);
        data.add("pos_ad_urls", pages);
        return result(1, "success", data);
    }

    private JsonElement mzqUserSave(String base, BackendServer.Call call) {
        JsonObject o = new JsonObject();
        String thirdUserId = call.get("thirdUserId");
        if (isEmpty(call.get("appId")) || isEmpty(call.get("appSecret")) || isEmpty(thirdUserId)) {
            o.addProperty("code", 400);
            o.addProperty("msg", "参数缺失");
            o.addProperty("result", "");
            return o;
        }
        String id = mzqUsers.computeIfAbsent(thirdUserId, k -> String.valueOf(70000 + mzqUsers.size() + 1));
        JsonObject pages = new JsonObject();
        pages.addProperty("missionUrl", base + MZQ_PAGE + "mission?uid=" + id);
        pages.addProperty("orderUrl", base + MZQ_PAGE + "order?uid=" + id);
        pages.addProperty("myMissionUrl", base + MZQ_PAGE + "my-mission?uid=" + id);
        pages.addProperty("myOrderUrl", base + MZQ_PAGE + "my-order?uid=" + id);
        JsonObject result = new JsonObject();
        result.addProperty("id", id);
        result.add("sdkEntryMap", pages);
        o.addProperty("code", 200);
        o.addProperty("msg", "success");
        o.add("result", result);
        return o;
    }

    private JsonElement outsideTasks(String base, BackendServer.Call call) {
        User user = users.get(call.get("cuid"));
        if (user == null) {
            return result(1002, "用户未注册", null);
        }
        JsonArray list = new JsonArray();
        int total = 0;
        int done = 0;
        for (Object[] t : TASKS) {
            int price = Integer.parseInt((String) t[2]);
            int status = user.status.get((Integer) t[0]);
            total += price;
            if (status == 2) {
                done += price;
            }
            JsonObject o = new JsonObject();
            o.addProperty("taskId", (Integer) t[0]);
            o.addProperty("name", (String) t[1]);
            o.addProperty("price", t[2] + "金币");
            o.addProperty("readtimes", (Integer) t[3]);
            o.addProperty("duration", (Integer) t[4]);
            o.addProperty("url", base + t[5]);
            o.addProperty("status", status == 2 ? 1 : 0);
            o.addProperty("task_type", 1);
            o.addProperty("sliding_event", 1);
            o.addProperty("url_monitor", 1);
            o.addProperty("dialog_switch", 1);
            o.addProperty("dialog_msg", "还需阅读newsPageNum篇可获得outsideTaskPrice，是否继续领取");
            o.addProperty("bottom_tip_switch", 1);
            o.addProperty("bottom_tip_msg", "");
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("total", String.valueOf(total));
        data.addProperty("done_points", done);
        data.addProperty("todo_points", total - done);
        data.addProperty("dadi_url", base + NEWS_PAGE);
        data.addProperty("outside_task_textsize", -1);
        return result(1, "success", data);
    }

    private JsonElement setStatus(BackendServer.Call call, int status) {
        User user = users.get(call.get("cuid"));
        if (user == null) {
            return result(1002, "用户未注册", null);
        }
        int id;
        try {
            id = Integer.parseInt(call.get("taskId"));
        } catch (RuntimeException e) {
            return result(1003, "任务不存在", null);
        }
        if (!user.status.containsKey(id)) {
            return result(1003, "任务不存在", null);
        }
        user.status.put(id, Math.max(user.status.get(id), status));
        return result(1, "success", new JsonObject());
    }

    private static JsonObject result(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        if (data != null) {
            o.add("data", data);
        }
        return o;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
