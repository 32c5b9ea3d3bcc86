// Stand-in for the GroMore (Bytedance msdk) ad mediation SDK, which can't be had here (not served by Maven Central).
package com.bytedance.msdk.api.reward;

import java.util.Map;

/** The outcome of a reward check after a rewarded ad. */
public interface RewardItem {
    boolean rewardVerify();

    Map<String, Object> getCustomData();
}
