/*
 * STAND-IN BACKEND, novice part: the novice red-packet page's config (its task groups, the
 * activity balance and progress) and the claim of a task's reward. It keeps per device which
 * tasks were claimed; a claim moves the task to claimed and adds its reward to the balance.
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

class NoviceEndpoints implements BackendServer.Endpoints {

    static final String NEWER_CFG = "/app/api/wz/activity/newer/cfg";
    static final String NEWER_REWARD = "/app/api/wz/activity/newer/get-reward";

    /** The task groups: taskKey, taskKeyType, title, desc, reward (yuan), funcOpt, done (1) or not (0). */
    static final String[][][] GROUPS = {
            {{"newer_sign", "sign", "新人签到", "首次签到即可领取", "0.30", "SIGN", "1"}},
            {{"newer_video", "video", "观看一次视频", "看完视频领取红包", "0.20", "OPERATE_WATCH_VIDEO", "1"},
                    {"newer_read", "read", "阅读小说5分钟", "在书城阅读满5分钟", "0.18", "TO_EARN", "0"}},
            {{"newer_invite", "invite", "邀请一位好友", "好友登录后即可领取", "0.50", "INVITE", "0"}},
    };

    /** Each device's claimed task keys. */
    private final Map<String, Set<String>> claimed = new HashMap<>();

    @Override
    public JsonElement answer(BackendServer server, String endpoint, BackendServer.Call call, BackendServer.Device d) {
        String key = d == null ? "" : d.deviceId;
        Set<String> taken = claimed.computeIfAbsent(key, k -> new HashSet<>());
        switch (endpoint) {
            case NEWER_CFG: {
                JsonObject o = new JsonObject();
                BigDecimal balance = BigDecimal.ZERO;
                JsonArray groups = new JsonArray();
                int id = 0, total = 0;
                for (String[][] group : GROUPS) {
                    JsonArray tasks = new JsonArray();
                    for (String[] t : group) {
                        id++;
                        total++;
                        boolean done = taken.contains(t[0]);
                        if (done) {
                            balance = balance.add(new BigDecimal(t[4]));
                        }
                        JsonObject task = new JsonObject();
                        task.addProperty("taskId", id);
                        task.addProperty("taskKey", t[0]);
                        task.addProperty("taskKeyType", t[1]);
                        task.addProperty("title", t[2] + " +" + t[4] + "元");
                        task.addProperty("desc", t[3]);
                        task.addProperty("funcType", 1);
                        task.addProperty("funcOpt", t[5]);
                        task.addProperty("funcParam", "");
                        task.addProperty("icon", "");
                        task.addProperty("finishNum", "1".equals(t[6]) ? 1 : 0);
                        task.addProperty("totalNum", 1);
                        // 0: to do, 1: done and claimable, 2: claimed
                        task.addProperty("status", done ? 2 : Integer.parseInt(t[6]));
                        task.addProperty("type", 1);
                        tasks.add(task);
                    }
                    JsonObject g = new JsonObject();
                    g.add("taskList", tasks);
                    groups.add(g);
                }
                o.addProperty("actBalance", balance);
                o.add("taskInfo", groups);
                JsonObject pros = new JsonObject();
                pros.addProperty("finishNum", taken.size());
                pros.addProperty("totalNum", total);
                o.add("taskProsInfo", pros);
                return o;
            }
            case NEWER_REWARD: {
                String taskKey = call.data != null ? BackendServer.str(call.data, "taskKey") : BackendServer.str(call.params, "taskKey");
                for (String[][] group : GROUPS) {
                    for (String[] t : group) {
                        if (t[0].equals(taskKey)) {
                            if (!"1".equals(t[6]) || taken.contains(taskKey)) {
                                throw new BackendServer.ApiError("1", taken.contains(taskKey) ? "奖励已领取" : "任务未完成");
                            }
                            taken.add(taskKey);
                            JsonObject o = new JsonObject();
                            o.addProperty("currencyType", 2);
                            o.addProperty("showRewardAmount", t[4]);
                            o.addProperty("showRewardGold", "0");
                            return o;
                        }
                    }
                }
                throw new BackendServer.ApiError("1", "任务不存在");
            }
            default:
                return null;
        }
    }
}
