package app.sdk.config.settings.constants;

public final class UtilityHolder {
    /**
     * The private constructor keeps this holder from being instantiated.
     */
    private UtilityHolder() {
    }
}
