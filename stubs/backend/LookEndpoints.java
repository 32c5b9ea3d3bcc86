/*
 * STAND-IN BACKEND, part "look-look" (看看赚, /ad/api/wz/kankan/...). It is not the app's server; it
 * keeps each device's looks of the day and its look rewards. The reward list gives today's looks
 * out of the day's number and each look's reward; the check is open ("enable" "1") while looks are
 * left today (the reward video's ecpm report, isEcpm 2, gets the same answer); a reward pays the next
 * look's yuan, refused once the day's looks are used, and goes into the device's records, which the
 * user reward list shows before other users' rewards; the config holds the rules (HTML).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

public class LookEndpoints implements BackendServer.Endpoints {

    static final String REWARD_LIST = "/ad/api/wz/kankan/rewardList";
    static final String CHECK = "/ad/api/wz/kankan/check";
    static final String REWARD = "/ad/api/wz/kankan/reward";
    static final String USER_REWARD_LIST = "/ad/api/wz/kankan/userRewardList";
    static final String CONFIG = "/ad/api/wz/kankan/config";

    /** The reward of each look of the day, in yuan; as many looks a day. */
    static final String[] REWARDS = {"0.30", "0.20", "0.10", "0.10", "0.05"};
    /** Other users' look rewards: name, user id, yuan. */
    static final String[][] OTHERS = {{"晴天", "300187", "0.30"}, {"阿杰", "300243", "0.20"}};

    /** Looks rewarded, by device id and day. */
    private final Map<String, Integer> looks = new HashMap<>();
    /** Each device's look rewards, newest first. */
    private final Map<String, JsonArray> records = new HashMap<>();

    @Override
    public JsonElement answer(BackendServer server, String endpoint, BackendServer.Call call, BackendServer.Device d) {
        String key = d == null ? "" : d.deviceId;
        String today = key + "/" + LocalDate.now();
        int done = looks.getOrDefault(today, 0);
        switch (endpoint) {
            case REWARD_LIST: {
                JsonArray list = new JsonArray();
                for (int i = 0; i < REWARDS.length; i++) {
                    JsonObject item = new JsonObject();
                    item.addProperty("reward", REWARDS[i]);
                    item.addProperty("status", i < done ? 1 : 0);
                    list.add(item);
                }
                JsonObject o = new JsonObject();
                o.addProperty("todayNum", done);
                o.addProperty("maxNum", REWARDS.length);
                o.add("list", list);
                return o;
            }
            case CHECK: {
                JsonObject o = new JsonObject();
                o.addProperty("enable", done < REWARDS.length ? "1" : "0");
                return o;
            }
            case REWARD: {
                if (done >= REWARDS.length) {
                    throw new BackendServer.ApiError("1", "今日看看次数已用完");
                }
                looks.put(today, done + 1);
                JsonObject record = new JsonObject();
                record.addProperty("userName", d == null ? "" : d.nickName);
                record.addProperty("userId", d == null ? "" : d.getUserId());
                record.addProperty("reward", REWARDS[done]);
                JsonArray mine = records.computeIfAbsent(key, k -> new JsonArray());
                JsonArray newest = new JsonArray();
                newest.add(record);
                newest.addAll(mine);
                records.put(key, newest);
                JsonObject o = new JsonObject();
                o.addProperty("reward", REWARDS[done]);
                return o;
            }
            case USER_REWARD_LIST: {
                JsonArray list = records.getOrDefault(key, new JsonArray()).deepCopy();
                for (String[] r : OTHERS) {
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
            case CONFIG: {
                JsonObject o = new JsonObject();
                o.addProperty("remark", "1.每次看完视频可领取现金奖励；<br>2.每天最多可看" + REWARDS.length + "次，次日0点重置。");
                return o;
            }
            default:
                return null;
        }
    }
}
