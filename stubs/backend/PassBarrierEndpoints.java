/*
 * STAND-IN BACKEND, part "pass barrier" (闯关): /app/api/wz/activity/checkpoint/cfg, rewardList,
 * record and reward. It is not the app's server; per device and day it keeps the levels passed,
 * the gold they gave and the sign of the level started (record). A level starts only as the next
 * one of the day, and once the day's levels are passed the record answers 明日再来; the reward pays
 * a started level once, into the device's gold. The reward comes after a video ad, which never
 * fills here, so it is not reached from the page.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

class PassBarrierEndpoints implements BackendServer.Endpoints {

    static final String CFG = "/app/api/wz/activity/checkpoint/cfg";
    static final String REWARD_LIST = "/app/api/wz/activity/checkpoint/rewardList";
    static final String RECORD = "/app/api/wz/activity/checkpoint/record";
    static final String REWARD = "/app/api/wz/activity/checkpoint/reward";

    /** Gold each level of the day gives, level 1 first. */
    static final int[] LEVEL_GOLD = {50, 80, 100, 150, 200};

    /** One device's day. */
    static final class Day {
        int passed;
        int gold;
        /** Sign of the level started and not yet paid, or null. */
        String sign;
    }

    /** Days by device and date. */
    private final Map<String, Day> days = new HashMap<>();

    @Override
    public JsonElement answer(BackendServer server, String endpoint, BackendServer.Call call, BackendServer.Device d) {
        if (!endpoint.startsWith("/app/api/wz/activity/checkpoint/")) {
            return null;
        }
        Day day = days.computeIfAbsent((d == null ? "" : d.deviceId) + "/" + LocalDate.now(), k -> new Day());
        JsonObject o = new JsonObject();
        switch (endpoint) {
            case CFG:
                o.addProperty("passNum", day.passed);
                o.addProperty("levelNum", LEVEL_GOLD.length);
                o.addProperty("todayGold", day.gold);
                o.addProperty("rewardGoldNum", day.passed < LEVEL_GOLD.length ? LEVEL_GOLD[day.passed] : 0);
                return o;
            case REWARD_LIST: {
                JsonArray list = new JsonArray();
                for (int i = 0; i < LEVEL_GOLD.length; i++) {
                    JsonObject level = new JsonObject();
                    level.addProperty("level", i + 1);
                    level.addProperty("rewardGoldNum", LEVEL_GOLD[i]);
                    list.add(level);
                }
                o.add("list", list);
                return o;
            }
            case RECORD:
                if (day.passed >= LEVEL_GOLD.length) {
                    throw new BackendServer.ApiError("1", "今日关卡已全部通过，明日再来");
                }
                if (BackendServer.toInt(call.get("level"), 0) != day.passed + 1) {
                    throw new BackendServer.ApiError("1", "请先通过第" + (day.passed + 1) + "关");
                }
                day.sign = UUID.randomUUID().toString();
                o.addProperty("signParam", day.sign);
                return o;
            case REWARD: {
                if (day.sign == null || !day.sign.equals(call.get("signParam"))) {
                    throw new BackendServer.ApiError("1", "闯关记录无效");
                }
                int gold = LEVEL_GOLD[day.passed];
                day.sign = null;
                day.passed++;
                day.gold += gold;
                if (d != null) {
                    synchronized (d) {
                        d.gold += gold;
                    }
                }
                o.addProperty("rewardGoldNum", gold);
                return o;
            }
            default:
                return null;
        }
    }
}
