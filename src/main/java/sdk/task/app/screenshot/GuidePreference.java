package sdk.task.app.screenshot;

/**
 * Preference key of the screenshot upload guide: true once the user went through it.
 */
public class GuidePreference {

    public static final String KEY_GUIDE_SHOWN = "obrevel_screenshot_upload_guide_shown";
}
