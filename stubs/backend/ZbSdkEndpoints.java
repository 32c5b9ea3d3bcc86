/*
 * STAND-IN for the yj task SDK's task server (the task hall's API), which can't be had here. The
 * SDK's base URL setting (zbsdk.domain) points at the backend replacement, and this group answers
 * the hall's pages: the task list (paged), a task's details, taking a task, the user's own tasks and
 * giving one up, from a few tasks it keeps, with the places left and who took what changing as users
 * take and give up tasks. The SDK encrypts its
 * request data with its app key, which the backend replacement is given as a key source.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class ZbSdkEndpoints implements BackendServer.Endpoints {

    static final String TASK_LIST = "/zbsdk/api/aso/task/list";
    static final String TASK_DETAIL = "/zbsdk/api/aso/task/detail";
    static final String TASK_APPLY = "/zbsdk/api/aso/task/apply";
    static final String TASK_COMMIT = "/zbsdk/api/aso/task/commit";
    static final String USER_LOGIN = "/zbsdk/api/user/login";
    static final String ATTENTION_LIST = "/zbsdk/api/user/attention/list";
    static final String FANS_LIST = "/zbsdk/api/user/fans/list";
    /** Task publishers every user follows here, and users following every user: {id, nickname, tasks, fans}. */
    private static final String[][] FOLLOWED = {{"9001", "赏金猎人工作室", "12", "860"}, {"9002", "小蜜蜂任务站", "5", "214"}};
    private static final String[][] FANS = {{"8001", "任务达人小王", "0", "3"}};
    /** How long an audit takes, in seconds. */
    static final long AUDIT_SECONDS = 24 * 3600;
    static final String MY_TASK_LIST = "/zbsdk/api/my/task/list";
    static final String MY_TASK_GIVE_UP = "/zbsdk/api/my/task/giveup";
    /** A task's comments: this path followed by the task's id. */
    static final String DISCUSS_LIST = "/zbsdk/api/task/discuss/list/";
    static final int PAGE_SIZE = 10;

    private static final class Task {
        final String id;
        final String title;
        final String desc;
        final String price;
        final int isCoin;
        final String steps;
        final String[][] comments;
        int remain;

        Task(String id, String title, String desc, String price, int isCoin, int remain, String steps, String[]... comments) {
            this.comments = comments;
            this.id = id;
            this.title = title;
            this.desc = desc;
            this.price = price;
            this.isCoin = isCoin;
            this.remain = remain;
            this.steps = steps;
        }
    }

    private final List<Task> tasks = new ArrayList<>();
    /** Task ids each user has taken. */
    private final Map<String, Set<String>> taken = new HashMap<>();
    /** The users' orders (a taken task): order id -> {user, task id}, in the order taken. */
    private final Map<String, String[]> orders = new java.util.LinkedHashMap<>();
    private int orderSeq = 5000;
    /** Handed-in tasks, by user + "/" + task id: the time (seconds) the audit is due. */
    private final Map<String, Long> audits = new HashMap<>();
    /** The token issued to each user. */
    private final Map<String, String> tokens = new HashMap<>();

    ZbSdkEndpoints() {
        tasks.add(new Task("1001", "应用商店搜索下载", "搜索关键词下载并试玩3分钟", "1.50", 0, 20,
                "1. 打开应用商店搜索“今日头条极速版”\n2. 下载安装并试玩3分钟\n3. 截图上传",
                new String[]{"小鱼儿", "2026-12-15 10:21", "很简单，十分钟就审核通过了"},
                new String[]{"阿强", "2026-12-16 08:03", "试玩要满3分钟，别提前退出"}));
        tasks.add(new Task("1002", "关注公众号领红包", "关注公众号并回复关键词", "0.80", 0, 35,
                "1. 微信搜索公众号并关注\n2. 回复“红包”\n3. 截图上传"));
        tasks.add(new Task("1003", "注册领金币", "新用户注册并完成实名", "3000", 1, 8,
                "1. 下载应用并注册\n2. 完成实名认证\n3. 截图上传"));
    }

    @Override
    public JsonElement answer(BackendServer server, String endpoint, BackendServer.Call call, BackendServer.Device device) {
        switch (endpoint) {
            case TASK_LIST: {
                String user = user(call);
                String keyword = call.get("keyword") == null ? "" : call.get("keyword");
                List<Task> matching = new ArrayList<>();
                for (Task task : tasks) {
                    if (keyword.isEmpty() || task.title.contains(keyword) || task.desc.contains(keyword)) {
                        matching.add(task);
                    }
                }
                int page = Math.max(1, toInt(call.get("page")));
                int totalPage = Math.max(1, (matching.size() + PAGE_SIZE - 1) / PAGE_SIZE);
                JsonArray rows = new JsonArray();
                for (int i = (page - 1) * PAGE_SIZE; i < Math.min(matching.size(), page * PAGE_SIZE); i++) {
                    rows.add(json(matching.get(i), user));
                }
                JsonObject o = new JsonObject();
                o.addProperty("currentPage", page);
                o.addProperty("totalPage", totalPage);
                o.add("zbTaskInfoData", rows);
                return o;
            }
            case TASK_DETAIL:
                return json(task(call), user(call));
            case TASK_APPLY: {
                String user = user(call);
                Task task = task(call);
                Set<String> mine = taken.computeIfAbsent(user, k -> new HashSet<>());
                if (!mine.contains(task.id)) {
                    if (task.remain <= 0) {
                        throw new BackendServer.ApiError("2002", "名额已满");
                    }
                    task.remain--;
                    mine.add(task.id);
                    orders.put(String.valueOf(++orderSeq), new String[]{user, task.id});
                }
                return json(task, user);
            }
            case TASK_COMMIT: {
                String user = user(call);
                Task task = task(call);
                Set<String> mine = taken.get(user);
                if (mine == null || !mine.contains(task.id)) {
                    throw new BackendServer.ApiError("2006", "请先报名该任务");
                }
                long due = audits.computeIfAbsent(user + "/" + task.id, k -> System.currentTimeMillis() / 1000 + AUDIT_SECONDS);
                JsonObject o = new JsonObject();
                o.addProperty("audit_time", String.valueOf(due));
                return o;
            }
            case USER_LOGIN: {
                String user = user(call);
                JsonObject o = new JsonObject();
                o.addProperty("token", tokens.computeIfAbsent(user, k -> java.util.UUID.randomUUID().toString().replace("-", "")));
                o.addProperty("userId", user);
                return o;
            }
            case ATTENTION_LIST:
            case FANS_LIST: {
                user(call);
                JsonArray rows = new JsonArray();
                for (String[] u : ATTENTION_LIST.equals(endpoint) ? FOLLOWED : FANS) {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", u[0]);
                    o.addProperty("nickname", u[1]);
                    o.addProperty("avatar", "");
                    o.addProperty("task_num", Integer.parseInt(u[2]));
                    o.addProperty("fans_num", Integer.parseInt(u[3]));
                    rows.add(o);
                }
                JsonObject o = new JsonObject();
                o.addProperty("currentPage", 1);
                o.addProperty("totalPage", 1);
                o.add("data", rows);
                return o;
            }
            case MY_TASK_LIST: {
                String user = user(call);
                String status = call.get("status") == null ? "" : call.get("status");
                List<JsonObject> mine = new ArrayList<>();
                for (Map.Entry<String, String[]> order : orders.entrySet()) {
                    String state = audits.containsKey(user + "/" + order.getValue()[1]) ? "2" : "1";
                    if (order.getValue()[0].equals(user) && (status.isEmpty() || status.equals(state))) {
                        Task task = taskById(order.getValue()[1]);
                        JsonObject o = new JsonObject();
                        o.addProperty("id", order.getKey());
                        o.addProperty("task_id", task.id);
                        o.addProperty("task_kind", "2");
                        o.addProperty("title", task.title);
                        o.addProperty("price", task.price);
                        o.addProperty("is_coin", task.isCoin);
                        boolean auditing = audits.containsKey(user + "/" + task.id);
                        o.addProperty("status", auditing ? "2" : "1");
                        o.addProperty("status_text", auditing ? "审核中" : "进行中");
                        mine.add(o);
                    }
                }
                int page = Math.max(1, toInt(call.get("page")));
                JsonArray rows = new JsonArray();
                for (int i = (page - 1) * PAGE_SIZE; i < Math.min(mine.size(), page * PAGE_SIZE); i++) {
                    rows.add(mine.get(i));
                }
                JsonObject o = new JsonObject();
                o.addProperty("currentPage", page);
                o.addProperty("totalPage", Math.max(1, (mine.size() + PAGE_SIZE - 1) / PAGE_SIZE));
                o.add("zbMyTaskData", rows);
                return o;
            }
            case MY_TASK_GIVE_UP: {
                String user = user(call);
                String[] order = orders.get(call.get("id"));
                if (order == null || !order[0].equals(user)) {
                    throw new BackendServer.ApiError("2005", "订单不存在");
                }
                orders.remove(call.get("id"));
                audits.remove(user + "/" + order[1]);
                taken.get(user).remove(order[1]);
                taskById(order[1]).remain++;
                return new JsonObject();
            }
            default:
                if (endpoint.startsWith(DISCUSS_LIST)) {
                    Task task = taskById(endpoint.substring(DISCUSS_LIST.length()));
                    JsonArray rows = new JsonArray();
                    int n = 0;
                    for (String[] c : task.comments) {
                        JsonObject user = new JsonObject();
                        user.addProperty("id", "u" + (++n));
                        user.addProperty("nickname", c[0]);
                        user.addProperty("avatar", "");
                        JsonObject o = new JsonObject();
                        o.addProperty("id", task.id + "-" + n);
                        o.addProperty("content", c[2]);
                        o.addProperty("create_time", c[1]);
                        o.add("user", user);
                        rows.add(o);
                    }
                    JsonObject o = new JsonObject();
                    o.addProperty("currentPage", 1);
                    o.addProperty("totalPage", 1);
                    o.add("data", rows);
                    return o;
                }
                return null;
        }
    }

    private static String user(BackendServer.Call call) {
        String user = call.get("userId");
        if (user == null || user.isEmpty()) {
            throw new BackendServer.ApiError("2001", "用户未登录");
        }
        return user;
    }

    private Task task(BackendServer.Call call) {
        return taskById(call.get("taskId"));
    }

    private Task taskById(String id) {
        for (Task task : tasks) {
            if (task.id.equals(id)) {
                return task;
            }
        }
        throw new BackendServer.ApiError("2004", "任务不存在");
    }

    private JsonObject json(Task task, String user) {
        JsonObject o = new JsonObject();
        o.addProperty("id", task.id);
        o.addProperty("title", task.title);
        o.addProperty("desc", task.desc);
        o.addProperty("price", task.price);
        o.addProperty("is_coin", task.isCoin);
        o.addProperty("remain_num", task.remain);
        o.addProperty("steps", task.steps);
        Set<String> mine = taken.get(user);
        o.addProperty("status", audits.containsKey(user + "/" + task.id) ? 2 : mine != null && mine.contains(task.id) ? 1 : 0);
        return o;
    }

    private static int toInt(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
