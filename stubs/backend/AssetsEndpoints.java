/*
 * STAND-IN BACKEND, part "assets": the app's money, invite and fission endpoints (fund details,
 * withdrawal config / apply / records, gold exchange records, phone change, invite activity and
 * share config, fission config and team, multi-fission team / contact / withdrawal / invoice). It
 * is not the app's server; it answers from a few rows it keeps per device, and the posts change
 * them (a withdrawal takes from the balance and adds a record, a phone change sets the device's
 * mobile, a multi-fission withdrawal takes from the available amount, an invoice commit marks the
 * invoice sent; the wallet's withdrawn sum grows by it). The multi-fission income pages (wallet,
 * income summary, daily stats, income details, the members' withdrawals the income came from)
 * read the same few member withdrawals. The SMS code a phone change takes is codeFor(mobile); no SMS is sent.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AssetsEndpoints implements BackendServer.Endpoints {

    static final String FUND_LIST = "/user/api/wz/user/fund/list";
    static final String WITHDRAW_CFG = "/app/api/wz/app/withdraw/cfg";
    static final String WITHDRAW_APPLY = "/user/api/wz/user/withdraw/apply";
    static final String WITHDRAW_LIST = "/user/api/wz/user/withdraw/list";
    static final String WITHDRAW_REC = "/user/api/wz/user/withdraw/getRec";
    static final String NODE_LIST = "/app/api/wz/app/node-list";
    static final String EXCHANGE_LIST = "/user/api/wz/user/exchange/list";
    static final String SEND_CODE = "/user/api/wz/user/sendcode";
    static final String CHANGE_MOBILE = "/user/api/wz/user/change-mobile";
    static final String INVITE_CFG = "/app/api/wz/activity/inviteAct/cfg";
    static final String SHARE_CFG = "/app/api/wz/app/share/cfg";
    static final String INVITE_RECORD = "/app/api/wz/activity/inviteAct/record";
    static final String INVITE_TASK_RECORD = "/app/api/wz/activity/inviteAct/inviteUserTaskRecord";
    static final String INVITE_REWARD_RECORD = "/app/api/wz/activity/inviteAct/parentUserRewardRecord";
    static final String FISSION_CFG = "/app/api/wz/fission/cfg";
    static final String PRENTICE_LIST = "/app/api/wz/fission/prenticeList";
    static final String TEAM_MEMBER_LIST = "/app/api/wz/fission/teamMemberList";
    static final String TEAM_REWARD_LIST = "/app/api/wz/fission/teamRewardList";
    static final String MF_MY_TEAM = "/app/api/wz/multiFission/myTeam";
    static final String MF_OTHER_TEAM = "/app/api/wz/multiFission/otherTeam";
    static final String MF_INFO_RULE = "/app/api/wz/multiFission/infoRule";
    static final String MF_CONTACT = "/app/api/wz/multiFission/contact";
    static final String MF_WITHDRAW_DETAIL = "/app/api/wz/multiFission/withdraw/withdrawDetail";
    static final String MF_WITHDRAW_APPLY = "/app/api/wz/multiFission/withdraw/apply";
    static final String MF_INVOICE = "/app/api/wz/multiFission/income/invoice";
    static final String MF_COMMIT_INVOICE = "/app/api/wz/multiFission/income/commitInvoice";
    static final String MF_UPLOAD = "/app/api/wz/multiFission/file/upload/image";
    static final String MF_WALLET = "/app/api/wz/multiFission/withdraw/myWallet";
    static final String MF_INCOME_SUMMARY = "/app/api/wz/multiFission/income/summary";
    static final String MF_INCOME_DAY_STAT = "/app/api/wz/multiFission/income/dayStat";
    static final String MF_INCOME_DETAIL = "/app/api/wz/multiFission/income/detail";
    static final String MF_MEMBER_WITHDRAW_LIST = "/app/api/wz/multiFission/income/withdrawStat";
    static final String MF_MEMBER_WITHDRAW_DETAIL = "/app/api/wz/multiFission/income/withdrawDetail";

    /** The team members' withdrawals the user earned a share of: id, member, nick, amount, rate, income, status, time. */
    static final String[][] MEMBER_WITHDRAWALS = {
            {"MW1001", "300201", "老王渠道", "100.00", "10%", "10.00", "已到账", "2026-12-16 14:20:31"},
            {"MW1002", "300215", "小林", "30.00", "10%", "3.00", "已到账", "2026-12-16 09:12:08"},
            {"MW1003", "400311", "阿强", "50.00", "5%", "2.50", "已到账", "2026-12-15 18:45:50"},
            {"MW1004", "300240", "阿梅", "20.00", "10%", "2.00", "已到账", "2026-12-14 11:03:26"},
            {"MW1005", "300215", "小林", "15.00", "10%", "1.50", "审核中", "2026-12-12 20:37:14"}};

    /** The invited friends: member id, nick, invited at, the user's reward, novice task done (1). */
    static final String[][] FRIENDS = {{"200101", "小鱼儿", "2026-12-15 21:08:44", "3.00", "1"},
            {"200117", "阿杰", "2026-12-14 13:22:05", "0.00", "0"},
            {"200154", "晴天", "2026-12-11 07:51:30", "3.00", "1"}};

    /** What one device has: balance, records, fission amount, invoices. */
    static final class Account {
        BigDecimal balance = BigDecimal.ZERO;
        final List<String[]> funds = new ArrayList<>();          // title, amount, time, currency
        final List<String[]> withdrawals = new ArrayList<>();    // amount, time, status, statusDesc, reason
        final List<String[]> exchanges = new ArrayList<>();      // gold, amount, time
        BigDecimal fissionAvailable = new BigDecimal("268.50");
        BigDecimal fissionWithdrawn = new BigDecimal("87.70");  // with the available amount: the 356.20 earned
        final Map<String, String> invoices = new HashMap<>();   // invoiceId -> url committed
        int uploads;

        Account() {
            // Income rows and the withdrawal that took them out: the balance is 0.00, as user-info says.
            funds.add(new String[]{"试玩《开心消消乐》奖励", "+0.50", "2026-12-15 20:14:02", "2"});
            funds.add(new String[]{"每日签到奖励", "+0.30", "2026-12-15 09:02:41", "2"});
            funds.add(new String[]{"金币兑换", "+0.20", "2026-12-14 18:30:11", "2"});
            funds.add(new String[]{"提现到微信", "-1.00", "2026-12-16 10:05:37", "2"});
            funds.add(new String[]{"观看视频奖励", "+120", "2026-12-16 11:20:00", "1"});
            funds.add(new String[]{"兑换零钱", "-2000", "2026-12-14 18:30:11", "1"});
            withdrawals.add(new String[]{"1.00", "2026-12-16 10:05:37", "1", "提现成功", ""});
            withdrawals.add(new String[]{"0.30", "2026-12-12 08:47:19", "2", "提现失败", "微信账号未实名认证，请完成实名后再提现"});
            exchanges.add(new String[]{"2000", "0.20", "2026-12-14 18:30:11"});
            exchanges.add(new String[]{"1000", "0.10", "2026-12-10 12:01:55"});
        }
    }

    private final Map<String, Account> accounts = new HashMap<>();

    Account account(BackendServer.Device d) {
        String key = d == null ? "" : d.deviceId;
        Account a = accounts.get(key);
        if (a == null) {
            a = new Account();
            accounts.put(key, a);
        }
        return a;
    }

    @Override
    public JsonElement answer(BackendServer server, String endpoint, BackendServer.Call call, BackendServer.Device d) {
        switch (endpoint) {
            case FUND_LIST:
                return fundList(account(d), call);
            case WITHDRAW_CFG:
                return withdrawConfig();
            case WITHDRAW_APPLY:
                return withdraw(account(d), call);
            case WITHDRAW_LIST: {
                List<JsonObject> rows = new ArrayList<>();
                for (String[] w : account(d).withdrawals) {
                    JsonObject o = new JsonObject();
                    o.addProperty("amount", w[0]);
                    o.addProperty("createTime", w[1]);
                    o.addProperty("status", Integer.parseInt(w[2]));
                    o.addProperty("statusDesc", w[3]);
                    o.addProperty("reason", w[4]);
                    rows.add(o);
                }
                return page(rows, call);
            }
            case WITHDRAW_REC: {
                JsonObject o = new JsonObject();
                o.addProperty("appId", "10086");
                o.addProperty("appShowName", "开心消消乐");
                o.addProperty("appIconPath", server.getBaseUrlUnlocked() + "/img/app-10086.png");
                return o;
            }
            case NODE_LIST: {
                JsonArray list = new JsonArray();
                for (String n : new String[]{"提交申请", "平台审核", "到账微信零钱"}) {
                    JsonObject o = new JsonObject();
                    o.addProperty("desc", n);
                    list.add(o);
                }
                JsonObject o = new JsonObject();
                o.add("list", list);
                return o;
            }
            case EXCHANGE_LIST: {
                List<JsonObject> rows = new ArrayList<>();
                for (String[] e : account(d).exchanges) {
                    JsonObject o = new JsonObject();
                    o.addProperty("gold", Integer.parseInt(e[0]));
                    o.addProperty("amount", e[1]);
                    o.addProperty("createTime", e[2]);
                    rows.add(o);
                }
                return page(rows, call);
            }
            case SEND_CODE:
                // the number is checked; the code an SMS would carry is codeFor(mobile)
                mobile(call);
                return new JsonObject();
            case CHANGE_MOBILE: {
                // The code is the one an SMS to that number would carry (codeFor), whichever group
                // answered the send-code request.
                String mobile = mobile(call);
                if (!codeFor(mobile).equals(call.get("code"))) {
                    throw new BackendServer.ApiError("600021", "验证码错误");
                }
                if (d != null) {
                    d.mobile = mobile;
                }
                return new JsonObject();
            }
            case INVITE_CFG: {
                JsonObject o = new JsonObject();
                o.addProperty("title", "邀请好友 赚现金");
                o.addProperty("reward", "3.00");
                o.addProperty("inviteCode", d == null || d.userId == null ? "" : "W" + d.userId);
                o.addProperty("ruleDesc", "1.好友通过你的邀请链接下载并登录，即成为你的徒弟；\n2.徒弟完成新手任务，你可获得3元奖励；\n3.徒弟每次提现，你可额外获得10%分成。");
                return o;
            }
            case SHARE_CFG: {
                JsonObject o = new JsonObject();
                o.addProperty("appId", toInt(call.get("shareAppId")));
                o.addProperty("title", "玩赚");
                o.addProperty("desc", "边玩边赚，提现秒到账");
                o.addProperty("shareTitle", "我在玩赚已经提现1元了，快来一起赚钱吧");
                o.addProperty("shareDesc", "新人登录即领红包，可直接提现到微信");
                o.addProperty("shareUrl", server.getBaseUrlUnlocked() + "/h5/invite?inviteCode=" + (d == null ? "" : d.userId));
                o.addProperty("iconPath", server.getBaseUrlUnlocked() + "/img/share-icon.png");
                o.addProperty("imgPath", server.getBaseUrlUnlocked() + "/img/share-poster.png");
                o.addProperty("packageName", "com.zenreto.scg");
                o.addProperty("shareAppName", "玩赚");
                return o;
            }
            case INVITE_RECORD: {
                int type = toInt(call.get("type"));
                List<JsonObject> rows = new ArrayList<>();
                for (String[] f : FRIENDS) {
                    // type 1: the friends who finished the novice task; 0: all
                    if (type == 1 && "0".equals(f[4])) {
                        continue;
                    }
                    JsonObject o = new JsonObject();
                    o.addProperty("memberId", f[0]);
                    o.addProperty("nickName", f[1]);
                    o.addProperty("createTime", f[2]);
                    o.addProperty("reward", f[3]);
                    rows.add(o);
                }
                return page(rows, call);
            }
            case INVITE_REWARD_RECORD: {
                // the rewards the user got for the friends who finished the novice task
                List<JsonObject> rows = new ArrayList<>();
                for (String[] f : FRIENDS) {
                    if ("1".equals(f[4])) {
                        JsonObject o = new JsonObject();
                        o.addProperty("nickName", f[1]);
                        o.addProperty("headImg", "");
                        o.addProperty("reward", "+" + f[3] + "元");
                        o.addProperty("createTime", f[2]);
                        rows.add(o);
                    }
                }
                return page(rows, call);
            }
            case INVITE_TASK_RECORD: {
                List<JsonObject> rows = new ArrayList<>();
                if (!"200117".equals(call.get("inviteMemberId"))) {
                    rows.add(task("登录领新人红包", "1.00", "已完成"));
                    rows.add(task("完成首次提现", "2.00", "已完成"));
                }
                rows.add(task("连续签到7天", "1.00", "进行中"));
                return page(rows, call);
            }
            case FISSION_CFG: {
                JsonObject o = new JsonObject();
                o.addProperty("inviteRuleDesc", "1.好友通过你的邀请下载登录，即成为你的徒弟；\n2.徒弟每产生1元收益，你可获得20%分成。");
                o.addProperty("teamRuleDesc", "1.徒弟满3人即开通团队；\n2.团队四级成员的收益，你都可按比例获得分成。");
                o.addProperty("prenticeNum", 3);
                o.addProperty("prenticeContrRewardAmount", 1.8f);
                o.addProperty("inviteDivideRate", 0.2f);
                o.addProperty("teamFlag", 1);
                o.addProperty("teamNum", 3);
                o.addProperty("teamRewardAmount", 3.17f);
                o.addProperty("teamRemainNum", 0);
                o.addProperty("firstTeamDivideRate", 0.1f);
                o.addProperty("secondTeamDivideRate", 0.05f);
                o.addProperty("thirdTeamDivideRate", 0.03f);
                o.addProperty("fourthTeamDivideRate", 0.02f);
                return o;
            }
            case PRENTICE_LIST: {
                List<JsonObject> rows = new ArrayList<>();
                rows.add(member("小鱼儿", "2026-12-15 21:08:44", "0.60"));
                rows.add(member("阿杰", "2026-12-14 13:22:05", "0.00"));
                rows.add(member("晴天", "2026-12-11 07:51:30", "1.20"));
                return page(rows, call);
            }
            case TEAM_MEMBER_LIST: {
                JsonArray list = new JsonArray();
                list.add(member("小鱼儿", "2026-12-15 21:08:44", "0.60"));
                list.add(member("晴天", "2026-12-11 07:51:30", "1.20"));
                list.add(member("大白", "2026-12-09 19:40:12", "0.35"));
                JsonObject o = new JsonObject();
                o.addProperty("total", list.size());
                o.add("list", list);
                return o;
            }
            case TEAM_REWARD_LIST: {
                List<JsonObject> rows = new ArrayList<>();
                rows.add(reward("徒弟小鱼儿完成新手任务", "3.00", "2026-12-15 21:30:02"));
                rows.add(reward("徒弟晴天提现分成", "0.12", "2026-12-13 10:11:45"));
                rows.add(reward("徒孙大白提现分成", "0.05", "2026-12-10 16:03:27"));
                return page(rows, call);
            }
            case MF_MY_TEAM: {
                Account a = account(d);
                JsonObject o = new JsonObject();
                o.addProperty("teamNum", 3);
                o.addProperty("todayIncome", "12.80");
                o.addProperty("totalIncome", "356.20");
                o.addProperty("availableWithdrawal", a.fissionAvailable.setScale(2).toPlainString());
                JsonArray list = new JsonArray();
                list.add(teamMember("300201", "老王渠道", 26, "188.40"));
                list.add(teamMember("300215", "小林", 9, "97.30"));
                list.add(teamMember("300240", "阿梅", 4, "70.50"));
                o.add("list", list);
                return o;
            }
            case MF_OTHER_TEAM: {
                String id = call.get("queryMemberId");
                JsonObject o = new JsonObject();
                o.addProperty("memberId", id);
                o.addProperty("nickName", "300201".equals(id) ? "老王渠道" : "成员" + id);
                o.addProperty("teamNum", 2);
                JsonArray list = new JsonArray();
                list.add(teamMember("400311", "阿强", 12, "64.00"));
                list.add(teamMember("400327", "米粒", 3, "21.70"));
                o.add("list", list);
                return o;
            }
            case MF_INFO_RULE: {
                JsonObject o = new JsonObject();
                o.addProperty("rule", "1.你邀请的成员及其继续邀请的成员都计入你的团队；\n2.团队成员每产生1元收益，你可获得相应比例的分成；\n3.可提现金额满100元即可申请提现，需上传对应金额的发票。");
                return o;
            }
            case MF_CONTACT: {
                String id = call.get("queryMemberId");
                JsonObject o = new JsonObject();
                o.addProperty("nickName", "300201".equals(id) ? "老王渠道" : "成员" + id);
                o.addProperty("name", "王先生");
                o.addProperty("phone", "138****6620");
                o.addProperty("qq", "20461377");
                o.addProperty("wechat", "wang_qd2026");
                o.addProperty("groupQrCode", "");
                o.addProperty("avatar", "");
                return o;
            }
            case MF_WITHDRAW_DETAIL: {
                JsonObject o = new JsonObject();
                o.addProperty("availableWithdrawal", account(d).fissionAvailable.setScale(2).toPlainString());
                o.addProperty("minWithdrawal", "100.00");
                o.addProperty("invoiceId", "INV20261201");
                return o;
            }
            case MF_WITHDRAW_APPLY: {
                Account a = account(d);
                BigDecimal amount = decimal(call.get("withdrawnAmount"));
                if (amount == null || amount.signum() <= 0) {
                    throw new BackendServer.ApiError("600031", "请输入提现金额");
                }
                if (amount.compareTo(new BigDecimal("100")) < 0) {
                    throw new BackendServer.ApiError("600032", "单次提现金额不能低于100元");
                }
                if (amount.compareTo(a.fissionAvailable) > 0) {
                    throw new BackendServer.ApiError("600012", "可提现金额不足");
                }
                a.fissionAvailable = a.fissionAvailable.subtract(amount);
                a.fissionWithdrawn = a.fissionWithdrawn.add(amount);
                return new JsonObject();
            }
            case MF_INVOICE: {
                Account a = account(d);
                String id = call.get("invoiceId");
                JsonObject o = new JsonObject();
                o.addProperty("invoiceId", id);
                o.addProperty("withdrawId", "W" + id);
                o.addProperty("amount", "200.00");
                o.addProperty("companyName", "杭州某某网络科技有限公司");
                o.addProperty("taxNumber", "91330106MA2XXXXX3K");
                o.addProperty("invoiceUrl", a.invoices.getOrDefault("W" + id, ""));
                return o;
            }
            case MF_COMMIT_INVOICE: {
                String url = call.get("invoiceUrl");
                if (url == null || url.isEmpty()) {
                    throw new BackendServer.ApiError("600041", "请先上传发票");
                }
                account(d).invoices.put(call.get("withdrawId"), url);
                return new JsonObject();
            }
            case MF_UPLOAD: {
                Account a = account(d);
                a.uploads++;
                JsonObject o = new JsonObject();
                o.addProperty("filePath", server.getBaseUrlUnlocked() + "/files/invoice-" + a.uploads + ".pdf");
                return o;
            }
            case MF_WALLET: {
                Account a = account(d);
                JsonObject o = new JsonObject();
                o.addProperty("showBalance", a.fissionAvailable.setScale(2).toPlainString());
                o.addProperty("showTotalIncome", a.fissionAvailable.add(a.fissionWithdrawn).setScale(2).toPlainString());
                o.addProperty("showWithdrawn", a.fissionWithdrawn.setScale(2).toPlainString());
                return o;
            }
            case MF_INCOME_SUMMARY: {
                JsonObject o = new JsonObject();
                o.addProperty("todayIncome", "12.80");
                o.addProperty("yesterdayIncome", "9.60");
                o.addProperty("monthIncome", "86.40");
                o.addProperty("totalIncome", "356.20");
                return o;
            }
            case MF_INCOME_DAY_STAT:
                return dayStat(call);
            case MF_INCOME_DETAIL: {
                String from = call.get("timeStart");
                String to = call.get("timeEnd");
                String member = call.get("withdrawMemberId");
                List<JsonObject> rows = new ArrayList<>();
                for (String[] w : MEMBER_WITHDRAWALS) {
                    String day = w[7].substring(0, 10);
                    if ((from != null && !from.isEmpty() && day.compareTo(from) < 0)
                            || (to != null && !to.isEmpty() && day.compareTo(to) > 0)
                            || (member != null && !member.isEmpty() && !member.equals(w[1]))) {
                        continue;
                    }
                    JsonObject o = new JsonObject();
                    o.addProperty("memberId", w[1]);
                    o.addProperty("nickName", w[2]);
                    o.addProperty("withdrawAmount", w[3]);
                    o.addProperty("income", w[5]);
                    o.addProperty("createTime", w[7]);
                    rows.add(o);
                }
                return page(rows, call);
            }
            case MF_MEMBER_WITHDRAW_LIST: {
                String from = call.get("timeStart");
                List<JsonObject> rows = new ArrayList<>();
                for (String[] w : MEMBER_WITHDRAWALS) {
                    if (from != null && !from.isEmpty() && w[7].substring(0, 10).compareTo(from) < 0) {
                        continue;
                    }
                    JsonObject o = new JsonObject();
                    o.addProperty("withdrawId", w[0]);
                    o.addProperty("memberId", w[1]);
                    o.addProperty("nickName", w[2]);
                    o.addProperty("amount", w[3]);
                    o.addProperty("income", w[5]);
                    o.addProperty("createTime", w[7]);
                    rows.add(o);
                }
                return page(rows, call);
            }
            case MF_MEMBER_WITHDRAW_DETAIL: {
                String id = call.get("withdrawId");
                for (String[] w : MEMBER_WITHDRAWALS) {
                    if (w[0].equals(id)) {
                        JsonObject o = new JsonObject();
                        o.addProperty("withdrawId", w[0]);
                        o.addProperty("memberId", w[1]);
                        o.addProperty("nickName", w[2]);
                        o.addProperty("amount", w[3]);
                        o.addProperty("rate", w[4]);
                        o.addProperty("income", w[5]);
                        o.addProperty("statusDesc", w[6]);
                        o.addProperty("createTime", w[7]);
                        return o;
                    }
                }
                throw new BackendServer.ApiError("600051", "提现记录不存在");
            }
            default:
                return null;
        }
    }

    /**
     * One row a day from timeEnd back to timeStart (at most pageSize days), newest first: the
     * share earned that day and from how many member withdrawals.
     */
    private static JsonObject dayStat(BackendServer.Call call) {
        java.time.LocalDate end;
        java.time.LocalDate start;
        try {
            end = java.time.LocalDate.parse(call.get("timeEnd"));
            start = java.time.LocalDate.parse(call.get("timeStart"));
        } catch (RuntimeException e) {
            throw new BackendServer.ApiError("600052", "请选择日期范围");
        }
        String[] incomes = {"12.80", "9.60", "15.30", "0.00", "7.40", "11.20", "6.50", "8.90"};
        int[] counts = {4, 3, 5, 0, 2, 4, 2, 3};
        int size = toInt(call.get("pageSize"));
        JsonArray list = new JsonArray();
        for (int i = 0; !end.minusDays(i).isBefore(start) && (size <= 0 || i < size); i++) {
            JsonObject o = new JsonObject();
            o.addProperty("date", end.minusDays(i).toString());
            o.addProperty("income", incomes[i % incomes.length]);
            o.addProperty("withdrawNum", counts[i % counts.length]);
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("list", list);
        return o;
    }

    private static JsonObject fundList(Account a, BackendServer.Call call) {
        String currency = String.valueOf(toInt(call.get("currencyType")));
        List<JsonObject> rows = new ArrayList<>();
        for (String[] f : a.funds) {
            if (!f[3].equals(currency)) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("title", f[0]);
            o.addProperty("amount", f[1]);
            o.addProperty("createTime", f[2]);
            rows.add(o);
        }
        return page(rows, call);
    }

    private static JsonObject withdrawConfig() {
        JsonArray list = new JsonArray();
        float[] amounts = {0.3f, 1f, 5f, 20f};
        for (int i = 0; i < amounts.length; i++) {
            JsonObject o = new JsonObject();
            o.addProperty("withdrawId", i + 1);
            o.addProperty("amount", amounts[i]);
            o.addProperty("funcOpt", "");
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("schemeId", 3);
        o.add("list", list);
        return o;
    }

    private static JsonObject withdraw(Account a, BackendServer.Call call) {
        int id = toInt(call.get("withdrawId"));
        if (id < 1 || id > 4) {
            throw new BackendServer.ApiError("600011", "请选择提现金额");
        }
        BigDecimal amount = new BigDecimal(new String[]{"0.30", "1.00", "5.00", "20.00"}[id - 1]);
        if (amount.compareTo(a.balance) > 0) {
            throw new BackendServer.ApiError("600012", "余额不足");
        }
        a.balance = a.balance.subtract(amount);
        a.withdrawals.add(0, new String[]{amount.toPlainString(), "刚刚", "0", "审核中", ""});
        JsonObject o = new JsonObject();
        o.addProperty("showAmount", amount.toPlainString());
        o.addProperty("fee", "0.00");
        o.addProperty("isNeedCheck", 1);
        return o;
    }

    /** The rows of page pageNum (from 1) of pageSize, as {"list": [...]}. */
    private static JsonObject page(List<JsonObject> rows, BackendServer.Call call) {
        int size = toInt(call.get("pageSize"));
        int num = Math.max(1, toInt(call.get("pageNum")));
        if (size <= 0) {
            size = rows.size();
        }
        JsonArray list = new JsonArray();
        for (int i = (num - 1) * size; i < Math.min(rows.size(), num * size); i++) {
            list.add(rows.get(i));
        }
        JsonObject o = new JsonObject();
        o.add("list", list);
        o.addProperty("total", rows.size());
        return o;
    }

    private static JsonObject task(String name, String reward, String status) {
        JsonObject o = new JsonObject();
        o.addProperty("taskName", name);
        o.addProperty("reward", reward);
        o.addProperty("statusDesc", status);
        return o;
    }

    private static JsonObject member(String nick, String time, String contribution) {
        JsonObject o = new JsonObject();
        o.addProperty("nickName", nick);
        o.addProperty("createTime", time);
        o.addProperty("contribution", contribution);
        return o;
    }

    private static JsonObject reward(String title, String reward, String time) {
        JsonObject o = new JsonObject();
        o.addProperty("title", title);
        o.addProperty("reward", reward);
        o.addProperty("createTime", time);
        return o;
    }

    private static JsonObject teamMember(String id, String nick, int teamNum, String income) {
        JsonObject o = new JsonObject();
        o.addProperty("memberId", id);
        o.addProperty("nickName", nick);
        o.addProperty("teamNum", teamNum);
        o.addProperty("income", income);
        return o;
    }

    private static String mobile(BackendServer.Call call) {
        String m = call.get("mobile");
        if (m == null || !m.matches("1\\d{10}")) {
            throw new BackendServer.ApiError("600020", "请输入正确的手机号");
        }
        return m;
    }

    private static int toInt(String s) {
        return BackendServer.toInt(s, 0);
    }

    private static BigDecimal decimal(String s) {
        try {
            return s == null ? null : new BigDecimal(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The verification code an SMS to mobile carries (the stand-in sends no SMS). */
    public static String codeFor(String mobile) {
        return String.valueOf(100000 + Math.abs(mobile.hashCode()) % 900000);
    }
}
