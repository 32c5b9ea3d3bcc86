package app.config.flag;

/**
 * Read once when the class loads. Later changes to debugEnabled are not seen.
 */
public abstract class FeatureFlagsBase {
    /**
     * The enabled state of core feature.
     */
    public static boolean enabled = app.novel.util.ConfigValues.debugEnabled;
}
