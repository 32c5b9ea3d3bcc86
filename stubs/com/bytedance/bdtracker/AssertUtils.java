// Stand-in for the AppLog (Volcengine DataFinder) SDK's internal assert helper: a failed check is logged.
package com.bytedance.bdtracker;

public class AssertUtils {

    /** True when the condition does not hold; the message is then logged. */
    public static boolean isFailed(boolean condition, String msg) {
        if (!condition) {
            LogUtils.logError("[Assert failed] " + msg, null);
        }
        return !condition;
    }
}
