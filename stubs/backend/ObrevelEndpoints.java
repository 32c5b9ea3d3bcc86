/*
 * STAND-IN for the Obrevel task SDK's own server (its base URL, SdkConfigImpl.getBaseUrl2, points
 * here through the obrevel.domain / wzsdk.domain setting). Answers, without the app's envelope,
 * in the SDK's own format {"code":"200","msg":..,"data":{"obrevel_id","list"}}, the answer-task
 * lists the "答题赚" page loads: cpaList (tasks on offer) and cpaListOngoing (tasks under way).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class ObrevelEndpoints implements BackendServer.PlainEndpoints {

    static final String CPA_LIST = "/app/channel/cpaList";
    static final String CPA_LIST_ONGOING = "/app/channel/cpaListOngoing";

    /** Answer tasks: id, app name, package, subtitle, reward (元), seconds left (0: not started). */
    private static final Object[][] TASKS = {
            {"q1001", "趣味答题王", "com.quiz.king", "答对10题即可领取奖励", "0.50", 0},
            {"q1002", "成语大闯关", "com.idiom.pass", "完成问卷调查", "0.80", 0},
            {"q1003", "知识竞赛", "com.know.race", "回答5道常识题", "1.20", 1800},
    };

    @Override
    public JsonElement answer(BackendServer server, String endpoint, BackendServer.Call call, BackendServer.Device device) {
        switch (endpoint) {
            case CPA_LIST:
                return list(false);
            case CPA_LIST_ONGOING:
                return list(true);
            default:
                return null;
        }
    }

    private JsonElement list(boolean ongoing) {
        JsonArray list = new JsonArray();
        for (Object[] t : TASKS) {
            int remain = (Integer) t[5];
            if ((remain > 0) != ongoing) {
                continue;
            }
            JsonObject task = new JsonObject();
            task.addProperty("task_id", (String) t[0]);
            task.addProperty("task_type", 2);
            task.addProperty("app_name", (String) t[1]);
            task.addProperty("apkname", (String) t[2]);
            task.addProperty("app_logo", "");
            task.addProperty("subtitle", (String) t[3]);
            task.addProperty("reward", (String) t[4]);
            task.addProperty("remainTime", remain);
            task.addProperty("mine", 0);
            list.add(task);
        }
        JsonObject data = new JsonObject();
        data.addProperty("obrevel_id", "obv_8801");
        data.add("list", list);
        JsonObject o = new JsonObject();
        o.addProperty("code", "200");
        o.addProperty("msg", "");
        o.add("data", data);
        return o;
    }
}
