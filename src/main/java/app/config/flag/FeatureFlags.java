package app.config.flag;

/**
 * Feature configuration.
 */
public class FeatureFlags {
    /**
     * The enabled state of core feature.
     */
    public static final boolean ENABLED = FeatureFlagsBase.enabled;

}
