package host.lib.novel.feature.common.check;

import android.text.TextUtils;

/**
 * Checks an ad's material type before the encourage-video page opens: only video material can
 * be played there; any other (or missing) type counts as a parse failure.
 */
public final class AdMaterialChecker {
    public static final String MATERIAL_VIDEO = "video";

    private AdMaterialChecker() {
    }

    public static boolean isValid(String materialType) {
        return !TextUtils.isEmpty(materialType) && MATERIAL_VIDEO.equalsIgnoreCase(materialType.trim());
    }
}
