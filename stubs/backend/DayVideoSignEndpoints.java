/*
 * STAND-IN BACKEND, part "daily video sign-in" (每日视频签到, /ad/api/wz/adDaySign/...). It is not the
 * app's server. It keeps per device today's signed hours, the sign records and the days signed:
 * the check (enable 0 once every hour of today is signed), today's 24 hour slots (status 0 missed,
 * 1 signed, 2 this hour, 3 later, by this server's clock), the records (newest first), the reward
 * after a slot's video (fake: the hour in "type", signed once, only when the video was watched,
 * its gold added to the user's) and the day's sign report. The reward follows a video ad, which
 * never fills here, so it is not reached from the app.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DayVideoSignEndpoints implements BackendServer.Endpoints {

    static final String CHECK = "/ad/api/wz/adDaySign/check";
    static final String REWARD_LIST = "/ad/api/wz/adDaySign/rewardList";
    static final String FAKE = "/ad/api/wz/adDaySign/fake";
    static final String RECORD = "/ad/api/wz/adDaySign/record";
    static final String REPORT = "/ad/api/wz/adDaySign/report";

    /** Gold a signed hour gives. */
    static final int GOLD = 100;
    /** Record titles by signType: 1 early, 2 on the hour, 3 make-up. */
    static final String[] TITLES = {"", "提前签到", "整点签到", "补签"};

    /** One device's signs. */
    static final class Signs {
        LocalDate day = LocalDate.now();
        final Set<Integer> hours = new HashSet<>();
        final List<JsonObject> records = new ArrayList<>();
        final Set<LocalDate> days = new HashSet<>();
    }

    private final Map<String, Signs> signs = new HashMap<>();

    @Override
    public JsonElement answer(BackendServer server, String endpoint, BackendServer.Call call, BackendServer.Device d) {
        if (!endpoint.startsWith("/ad/api/wz/adDaySign/")) {
            return null;
        }
        Signs s = signs.computeIfAbsent(d == null ? "" : d.deviceId, k -> new Signs());
        if (!s.day.equals(LocalDate.now())) {
            s.day = LocalDate.now();
            s.hours.clear();
        }
        switch (endpoint) {
            case CHECK: {
                JsonObject o = new JsonObject();
                o.addProperty("enable", s.hours.size() < 24 ? 1 : 0);
                o.addProperty("signDays", s.days.size());
                return o;
            }
            case REWARD_LIST: {
                int now = LocalTime.now().getHour();
                JsonArray list = new JsonArray();
                for (int h = 0; h < 24; h++) {
                    JsonObject o = new JsonObject();
                    o.addProperty("time", String.format("%02d:00", h));
                    o.addProperty("status", s.hours.contains(h) ? 1 : h < now ? 0 : h == now ? 2 : 3);
                    list.add(o);
                }
                return list(list);
            }
            case RECORD: {
                JsonArray list = new JsonArray();
                s.records.forEach(list::add);
                return list(list);
            }
            case FAKE: {
                int hour = BackendServer.toInt(call.get("type"), -1);
                int signType = BackendServer.toInt(call.get("signType"), 0);
                if (hour < 0 || hour > 23 || signType < 1 || signType > 3) {
                    throw new BackendServer.ApiError("1", "签到时段不存在");
                }
                if (BackendServer.toInt(call.get("rewardBeh"), 0) != 1) {
                    throw new BackendServer.ApiError("1", "视频未看完，未获得奖励");
                }
                if (!s.hours.add(hour)) {
                    throw new BackendServer.ApiError("1", "该时段已签到");
                }
                if (d != null) {
                    d.gold += GOLD;
                }
                JsonObject r = new JsonObject();
                r.addProperty("time", String.format("%02d:00", hour));
                r.addProperty("title", TITLES[signType]);
                r.addProperty("gold", GOLD);
                s.records.add(0, r);
                JsonObject o = new JsonObject();
                o.addProperty("gold", GOLD);
                return o;
            }
            case REPORT:
                s.days.add(s.day);
                return new JsonObject();
            default:
                return null;
        }
    }

    private static JsonObject list(JsonArray list) {
        JsonObject o = new JsonObject();
        o.add("list", list);
        return o;
    }
}
