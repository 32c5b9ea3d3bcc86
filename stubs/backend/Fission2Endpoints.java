/*
 * STAND-IN BACKEND, part "fission2": the app's multi-fission member endpoints besides the money flow
 * (the user's fission info, saving the contact details team members reach them by, the user's own
 * contact details, the recommended team leaders and the invite list). It is not the app's server;
 * it answers from a few rows it keeps, and a save changes the device's contact details (at least
 * one way to reach the user is needed, a phone number must be a mobile number). It is registered
 * before AssetsEndpoints, which answers another member's contact details.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

public class Fission2Endpoints implements BackendServer.Endpoints {

    static final String MF_INFO = "/app/api/wz/multiFission/info";
    static final String MF_UPDATE_INFO = "/app/api/wz/multiFission/updateInfo";
    static final String MF_CONTACT = "/app/api/wz/multiFission/contact";
    static final String MF_RECOMMEND = "/app/api/wz/multiFission/recommendList";
    static final String MF_INVITE_LIST = "/app/api/wz/multiFission/inviteList";

    /** The contact details each device saved (field name -> value). */
    private final Map<String, Map<String, String>> contacts = new HashMap<>();

    @Override
    public JsonElement answer(BackendServer server, String endpoint, BackendServer.Call call, BackendServer.Device d) {
        switch (endpoint) {
            case MF_INFO: {
                JsonObject o = new JsonObject();
                o.addProperty("memberId", memberId(d));
                o.addProperty("nickName", nickName(d));
                o.addProperty("avatar", d == null ? "" : d.avatar);
                o.addProperty("inviteCode", "W" + memberId(d));
                o.addProperty("superiorNickName", "陈姐团队");
                return o;
            }
            case MF_UPDATE_INFO: {
                String phone = value(call, "phone");
                if (phone.isEmpty() && value(call, "qq").isEmpty()
                        && value(call, "wechat").isEmpty() && value(call, "groupQrCode").isEmpty()) {
                    throw new BackendServer.ApiError("600061", "请至少填写一种联系方式");
                }
                if (!phone.isEmpty() && !phone.matches("1\\d{10}")) {
                    throw new BackendServer.ApiError("600020", "请输入正确的手机号");
                }
                Map<String, String> saved = new HashMap<>();
                for (String field : new String[]{"name", "phone", "qq", "wechat", "groupQrCode", "nickName", "avatar"}) {
                    saved.put(field, value(call, field));
                }
                contacts.put(memberId(d), saved);
                return new JsonObject();
            }
            case MF_CONTACT: {
                // the user's own details; another member's are AssetsEndpoints' rows
                String id = memberId(d);
                if (!id.equals(call.get("queryMemberId"))) {
                    return null;
                }
                Map<String, String> saved = contacts.getOrDefault(id, new HashMap<>());
                JsonObject o = new JsonObject();
                o.addProperty("nickName", saved.getOrDefault("nickName", nickName(d)));
                for (String field : new String[]{"name", "phone", "qq", "wechat", "groupQrCode", "avatar"}) {
                    o.addProperty(field, saved.getOrDefault(field, ""));
                }
                return o;
            }
            case MF_RECOMMEND: {
                JsonArray list = new JsonArray();
                list.add(recommend("500102", "星火团队", 128, "团长每日答疑，新人一对一带教"));
                list.add(recommend("500117", "晨曦联盟", 76, "宝妈兼职团，时间自由"));
                list.add(recommend("500133", "大鹏工作室", 45, "专注游戏试玩，收益稳定"));
                JsonObject o = new JsonObject();
                o.add("list", list);
                return o;
            }
            case MF_INVITE_LIST:
                return inviteList(call, d);
            default:
                return null;
        }
    }

    /**
     * The members queryMemberId (the user when empty) invited directly (type 1) or through their
     * members (type 2), a page of pageSize from pageNum.
     */
    private JsonObject inviteList(BackendServer.Call call, BackendServer.Device d) {
        String query = value(call, "queryMemberId");
        boolean mine = query.isEmpty() || query.equals(memberId(d));
        boolean direct = BackendServer.toInt(call.get("type"), 1) == 1;
        String[][] rows;
        if (mine) {
            rows = direct
                    ? new String[][]{{"300201", "老王渠道", "2026-11-02 10:15:22", "26", "188.40"},
                    {"300215", "小林", "2026-11-20 19:41:07", "9", "97.30"},
                    {"300240", "阿梅", "2026-12-03 08:26:55", "4", "70.50"}}
                    : new String[][]{{"400311", "阿强", "2026-11-08 16:02:39", "12", "64.00"},
                    {"400327", "米粒", "2026-11-25 21:17:40", "3", "21.70"}};
        } else {
            rows = direct
                    ? new String[][]{{"400311", "阿强", "2026-11-08 16:02:39", "12", "64.00"},
                    {"400327", "米粒", "2026-11-25 21:17:40", "3", "21.70"}}
                    : new String[][]{{"600415", "小周", "2026-12-01 12:30:18", "0", "5.20"}};
        }
        int size = BackendServer.toInt(call.get("pageSize"), rows.length);
        int num = Math.max(1, BackendServer.toInt(call.get("pageNum"), 1));
        JsonArray list = new JsonArray();
        for (int i = (num - 1) * size; i < Math.min(rows.length, num * size); i++) {
            JsonObject o = new JsonObject();
            o.addProperty("memberId", rows[i][0]);
            o.addProperty("nickName", rows[i][1]);
            o.addProperty("createTime", rows[i][2]);
            o.addProperty("teamNum", Integer.parseInt(rows[i][3]));
            o.addProperty("income", rows[i][4]);
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("total", rows.length);
        o.add("list", list);
        return o;
    }

    private static JsonObject recommend(String id, String nick, int teamNum, String desc) {
        JsonObject o = new JsonObject();
        o.addProperty("memberId", id);
        o.addProperty("nickName", nick);
        o.addProperty("teamNum", teamNum);
        o.addProperty("desc", desc);
        return o;
    }

    private static String memberId(BackendServer.Device d) {
        String id = d == null ? null : d.getUserId();
        return id == null ? "" : id;
    }

    private static String nickName(BackendServer.Device d) {
        return d == null || d.nickName == null || d.nickName.isEmpty() ? "玩赚用户" + memberId(d) : d.nickName;
    }

    private static String value(BackendServer.Call call, String name) {
        String v = call.get(name);
        return v == null ? "" : v.trim();
    }
}
