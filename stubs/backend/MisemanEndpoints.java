/*
 * STAND-IN BACKEND, miseman part: the "玩赚达人" (dr) page's config ("/app/api/dr/cfg"): its
 * title, rules text and reward text.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class MisemanEndpoints implements BackendServer.Endpoints {

    static final String DR_CFG = "/app/api/dr/cfg";

    @Override
    public JsonElement answer(BackendServer server, String endpoint, BackendServer.Call call, BackendServer.Device d) {
        if (!DR_CFG.equals(endpoint)) {
            return null;
        }
        JsonObject o = new JsonObject();
        o.addProperty("title", "成为玩赚达人");
        o.addProperty("rules", "1. 每日完成3个游戏任务即可成为当日达人\n2. 达人奖励次日发放到余额\n3. 连续7天成为达人额外奖励1元");
        o.addProperty("reward", "每日最高2.00元");
        return o;
    }
}
