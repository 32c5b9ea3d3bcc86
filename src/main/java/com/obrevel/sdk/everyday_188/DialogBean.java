package com.obrevel.sdk.everyday_188;

import androidx.annotation.Keep;

/**
 * A red package / reward popup of the 188 activity. type tells which popup it is.
 */
@Keep
public class DialogBean {

    public static final int TYPE_TIME_LIMITED = 1;
    public static final int TYPE_RED_PACKAGE_RAIN = 2;
    public static final int TYPE_FORTUNE = 3;
    public static final int TYPE_INITIAL = 4;
    public static final int TYPE_REWARD = 5;

    public String id;
    public int type;
    public String title;
    public String reward;
    public float balance;
    /** Seconds until a time limited red package can be opened; 0 = now. */
    public int countdown;

    public boolean isTimeLimitedRedPackage() {
        return type == TYPE_TIME_LIMITED;
    }

    public boolean isRedPackageRainType() {
        return type == TYPE_RED_PACKAGE_RAIN;
    }

    public boolean isFortuneType() {
        return type == TYPE_FORTUNE;
    }

    public boolean isInitialRedPackage() {
        return type == TYPE_INITIAL;
    }

    public boolean isRewardType() {
        return type == TYPE_REWARD;
    }
}
