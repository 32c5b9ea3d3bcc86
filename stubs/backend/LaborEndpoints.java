/*
 * STAND-IN BACKEND, labor part: the WeChat mini-program earn entry (/ad/api/wz/wcmini/userReward:
 * whether today's tasks are used up and the gold a task pays, which the app hands to the task's
 * web page) and the read-earn entry's check whether its mini program is live in WeChat
 * (/app/api/wz/app/is_in_wechat: status 1, so the app opens the mini program through WeChat). It
 * is not the app's server; it keeps per device how many mini-program tasks were opened today
 * (three a day): each answer that lets the page open counts one, after that isLimit is 1.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

class LaborEndpoints implements BackendServer.Endpoints {

    static final String WCMINI_USER_REWARD = "/ad/api/wz/wcmini/userReward";
    static final String IS_IN_WECHAT = "/app/api/wz/app/is_in_wechat";

    /** Mini-program tasks a day, and the gold one pays. */
    static final int DAILY_TASKS = 3;
    static final String TASK_GOLD = "100";

    /** "deviceId/date" -> mini-program tasks opened that day. */
    private final Map<String, Integer> opened = new HashMap<>();

    @Override
    public JsonElement answer(BackendServer server, String endpoint, BackendServer.Call call, BackendServer.Device d) {
        switch (endpoint) {
            case WCMINI_USER_REWARD: {
                String today = (d == null ? "" : d.deviceId) + "/" + LocalDate.now();
                int n = opened.getOrDefault(today, 0);
                JsonObject o = new JsonObject();
                if (n >= DAILY_TASKS) {
                    o.addProperty("isLimit", 1);
                    o.addProperty("userReward", "0");
                } else {
                    opened.put(today, n + 1);
                    o.addProperty("isLimit", 0);
                    o.addProperty("userReward", TASK_GOLD);
                }
                return o;
            }
            case IS_IN_WECHAT: {
                JsonObject o = new JsonObject();
                o.addProperty("status", 1);
                return o;
            }
            default:
                return null;
        }
    }
}
