package com.hz.wzsdk.ad.mix;

/**
 * How many full-screen, interstitial and reward ads the current mixed-ad cycle has used; kept as
 * JSON in SharedPreferences under the loader's record key.
 */
public class MixAdRecordBean {
    public int fullTimes;
    public int interstitialTimes;
    public int rewardTimes;
}
