package com.obrevel.sdk.daily_sign;

import androidx.annotation.Keep;

/**
 * One treasure box of the daily sign-in: opened after require_amount tasks.
 */
@Keep
public class DailySignBoxBean {

    public String box_name;
    public String img_url;
    public String reward;
    public int require_amount;
    public int complete_amount;
    /** 0 locked, 1 can be opened, 2 opened. */
    public int state;

    public boolean isCanOpenState() {
        return state == 1;
    }

    public boolean isGainedState() {
        return state == 2;
    }
}
