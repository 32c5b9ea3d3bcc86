package app.config.flag;

import lib.base.common.GlobalConfig;

/**
 * Read once when the class loads. Later changes to debugEnabled are not seen.
 */
public abstract class FeatureFlagsBase {
    /**
     * The enabled state of core feature.
     */
    public static boolean enabled = GlobalConfig.ConfigValues.debugEnabled;
}
