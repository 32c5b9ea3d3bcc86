package com.hz.wzsdk.core.utils;

/**
 * State of the video reward notices (VideoRewardDialog) of one app session. A TYPE_ONE notice
 * offers a single reward that waits until it is taken or closed; TYPE_TWO notices are counted per
 * session, up to {@link #getMaxCount()} (0 or less: no limit is kept).
 */
public final class RewardState {
    public static final String TYPE_ONE = "1";
    public static final String TYPE_TWO = "2";

    /** TYPE_TWO notices closed this session. */
    public static int sessionCount;
    /** Rewards offered and not yet taken. */
    public static int pendingCount;

    private static int maxCount;

    private RewardState() {
    }

    public static int getMaxCount() {
        return maxCount;
    }

    public static void setMaxCount(int count) {
        maxCount = count;
    }

    /** A TYPE_ONE notice was closed without taking its reward: the reward no longer waits. */
    public static void onClose() {
        pendingCount = 0;
    }

    /** A reward was taken: nothing waits and the session count starts again. */
    public static void clearState() {
        sessionCount = 0;
        pendingCount = 0;
    }
}
