package com.obrevel.sdk.everyday_188;

import androidx.annotation.Keep;

import java.util.List;

/**
 * State of the 188 activity: balance, lottery prizes, tasks and the pending red packages.
 */
@Keep
public class Everyday188ModelBean {

    public String task_id;
    public float balance;
    public String tips;
    public boolean over;
    /** Seconds left to claim. */
    public int countdown;
    public String balanceChannelUnit;
    public String channelUnit;
    public List<LotteryBean> lotteryData;
    public List<CplBean> cplList;
    public List<CplBean> answerTaskList;
    public List<CplBean> historyList;
    public DialogBean dialogBean;
    public DialogBean limitedRedPackage;
    public RuleConfig ruleConfig;
    /** Withdrawal is open once the balance reached the target. */
    public boolean can_withdraw;

    public boolean canWithdraw() {
        return can_withdraw;
    }

    /** Links of the activity; url_rule is the rules page. */
    @Keep
    public static class RuleConfig {
        public String url_rule;
    }
}
