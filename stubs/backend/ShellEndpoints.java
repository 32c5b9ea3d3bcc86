/*
 * STAND-IN BACKEND, shell part: the endpoints the SDK shell's dialogs, sharing and withdrawal call
 * (exit tips, new-user red packet, reward info/notice, share stat, real-name, WeChat bind check,
 * splash notice, ad tips, earn-more entries); the share config and withdrawals are the money part's
 * (AssetsEndpoints). It answers from the few rows it keeps per device; real-name changes that state.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

class ShellEndpoints implements BackendServer.Endpoints {

    static final String EXIT_TIPS = "/app/api/wz/app/app_logout";
    static final String NEWER_POPUP = "/app/api/wz/activity/newer/popup-cfg";
    static final String REWARD_INFO = "/app/api/wz/app/value/reward-info";
    static final String REWARD_GET = "/app/api/wz/app/value/get-reward";
    static final String REWARD_NOTICE = "/app/api/wz/app/value/reward-notice";
    static final String SHARE_STAT = "/app/api/wz/app/share/stat";
    static final String UPGRADE_STAT = "/app/api/wz/app/upgrade/stat";
    static final String ENTER_LIST = "/app/api/wz/enter/list";
    static final String EID_QUERY = "/user/api/wz/user/eid/queryVerifie";
    static final String EID_CERTIFY = "/user/api/wz/user/eid/certification";
    static final String EID_VERIFY = "/user/api/wz/user/eid/verifie";
    static final String MSG_SPLASH = "/user/api/wz/user/msgSplash/cfg";
    static final String MSG_SPLASH_STAT = "/user/api/wz/user/msgSplash/stat";
    static final String AD_TIPS = "/app/api/wz/adTips/cfg";
    static final String CHECK_WX_BIND = "/user/api/wz/user/check-wx-bind";
    static final String PAYMENT_BIND = "/user/api/wz/payment/bind/report";
    static final String SINGLE_ACTIVITY = "/app/api/wz/single/activity/check";

    /** What a device has done in the shell: real name, shares, rewards taken. */
    static final class ShellState {
        String realName = "";
        String idCard = "";
        int shares;
        int rewardsTaken;
        boolean noticeSeen;
    }

    private final Map<String, ShellState> states = new HashMap<>();

    private ShellState state(BackendServer.Device d) {
        String key = d == null ? "" : d.deviceId;
        ShellState s = states.get(key);
        if (s == null) {
            s = new ShellState();
            states.put(key, s);
        }
        return s;
    }

    @Override
    public JsonElement answer(BackendServer server, String endpoint, BackendServer.Call call, BackendServer.Device d) {
        ShellState s = state(d);
        String userId = d == null || d.userId == null ? "100001" : d.userId;
        switch (endpoint) {
            case EXIT_TIPS: {
                JsonObject o = new JsonObject();
                o.addProperty("availableAmount", "0.30");
                o.addProperty("availableGold", "3000");
                o.addProperty("todayGetAmount", "0.05");
                o.addProperty("todayGetGold", "500");
                o.addProperty("everydayTaskNoCompleteNum", "3");
                o.addProperty("achieveTaskNoCompleteNum", "2");
                o.addProperty("newerNoCompleteTaskNum", "1");
                o.addProperty("signConfigAmount", "0.3");
                o.addProperty("todayWithdrawBalanceAmount", "0.30");
                return o;
            }
            case NEWER_POPUP: {
                JsonObject o = new JsonObject();
                o.addProperty("showFlag", 1);
                o.addProperty("showAmount", "0.88");
                o.addProperty("countdown", 600000);
                return o;
            }
            case REWARD_INFO: {
                JsonObject o = new JsonObject();
                o.addProperty("limitFlag", 0);
                o.addProperty("currencyType", 2);
                o.addProperty("gold", 3000 + s.rewardsTaken * 200);
                o.addProperty("amount", 0.3f);
                o.addProperty("rewardGold", 200);
                o.addProperty("rewardAmount", 0.02f);
                o.addProperty("showRewardGold", "200");
                o.addProperty("showRewardAmount", "0.02");
                o.addProperty("rewardTitle", "恭喜获得红包");
                o.addProperty("rewardDesc", "看视频可再领一份");
                o.addProperty("rewardSign", "sign-" + userId + "-" + s.rewardsTaken);
                o.addProperty("preCondType", 0);
                return o;
            }
            case REWARD_GET: {
                s.rewardsTaken++;
                JsonObject o = new JsonObject();
                o.addProperty("currencyType", 2);
                o.addProperty("showRewardGold", "200");
                o.addProperty("showRewardAmount", "0.02");
                return o;
            }
            case REWARD_NOTICE: {
                JsonObject o = new JsonObject();
                o.addProperty("limitFlag", 0);
                o.addProperty("currencyType", 2);
                o.addProperty("gold", 3200);
                o.addProperty("rewardGold", 200);
                o.addProperty("amount", 0.32f);
                o.addProperty("rewardAmount", 0.02f);
                o.addProperty("showGold", "3200");
                o.addProperty("showRewardGold", "200");
                o.addProperty("rewardTitle", "任务奖励");
                o.addProperty("rewardSign", "notice-" + userId);
                o.addProperty("btnDesc", "");
                o.addProperty("preCondType", 0);
                return o;
            }
            case SHARE_STAT:
                s.shares++;
                return new JsonObject();
            case UPGRADE_STAT:
            case PAYMENT_BIND:
            case MSG_SPLASH_STAT:
                return new JsonObject();
            case ENTER_LIST: {
                JsonArray funcs = new JsonArray();
                funcs.add(entry("SIGN_IN", "每日签到", "连续签到领红包", "去签到"));
                funcs.add(entry("INVITE_FRIENDS", "邀请好友", "每邀一人得现金", "去邀请"));
                JsonObject group = new JsonObject();
                group.addProperty("title", "赚更多");
                group.add("funcList", funcs);
                JsonArray list = new JsonArray();
                list.add(group);
                JsonObject o = new JsonObject();
                o.add("list", list);
                return o;
            }
            case EID_QUERY: {
                JsonObject o = new JsonObject();
                o.addProperty("name", s.realName);
                o.addProperty("idCard", s.idCard);
                return o;
            }
            case EID_CERTIFY:
            case EID_VERIFY: {
                String name = BackendServer.nonEmpty(call.get("name"));
                String idCard = BackendServer.nonEmpty(call.get("idCard"));
                if (name == null || idCard == null) {
                    throw new BackendServer.ApiError("400101", "姓名或身份证号不能为空");
                }
                s.realName = name;
                s.idCard = idCard;
                return new JsonObject();
            }
            case MSG_SPLASH: {
                if (s.noticeSeen) {
                    return com.google.gson.JsonNull.INSTANCE;
                }
                s.noticeSeen = true;
                JsonObject o = new JsonObject();
                o.addProperty("id", 7);
                o.addProperty("title", "系统公告");
                o.addProperty("content", "提现通道已升级，0.3元即可提现");
                o.addProperty("imgPath", "");
                o.addProperty("funcType", 0);
                o.addProperty("funcOpt", "");
                o.addProperty("funcParam", "");
                return o;
            }
            case AD_TIPS: {
                JsonObject o = new JsonObject();
                if (BackendServer.toInt(call.get("forbidType"), 0) > 0) {
                    // a banned module: no wording of the server's own, the app tells its own tip
                    o.addProperty("tipWord", "");
                    o.addProperty("brushTipType", 0);
                    return o;
                }
                o.addProperty("tipWord", "今日广告已看完，去做做其他任务吧");
                o.addProperty("brushTipType", 1);
                o.addProperty("brushTipReason", "广告观看次数已达上限");
                o.addProperty("brushRelieveTime", 0);
                JsonArray list = new JsonArray();
                JsonObject app = entry("SIGN_IN", "每日签到", "签到领红包", "去签到");
                app.addProperty("appId", "10209");
                app.addProperty("appPackageName", "com.zenreto.scg");
                list.add(app);
                o.add("list", list);
                return o;
            }
            case CHECK_WX_BIND: {
                JsonObject o = new JsonObject();
                boolean bound = d != null && !d.unionId.isEmpty();
                o.addProperty("wxBind", bound ? 1 : 0);
                o.addProperty("unionId", d == null ? "" : d.unionId);
                return o;
            }
            case SINGLE_ACTIVITY: {
                JsonObject o = new JsonObject();
                o.addProperty("enable", 1);
                o.addProperty("gold", "300");
                return o;
            }
            default:
                return null;
        }
    }

    private static JsonObject entry(String funcOpt, String title, String desc, String btnText) {
        JsonObject o = new JsonObject();
        o.addProperty("funcType", 1);
        o.addProperty("funcOpt", funcOpt);
        o.addProperty("funcParam", "");
        o.addProperty("title", title);
        o.addProperty("desc", desc);
        o.addProperty("iconPath", "");
        o.addProperty("btnText", btnText);
        return o;
    }
}
