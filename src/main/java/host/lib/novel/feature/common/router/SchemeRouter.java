package host.lib.novel.feature.common.router;

import android.content.Context;

import app.core.SdkRuntime;

/**
 * 在本应用内打开小说的 scheme（交给 SdkRuntime.openScheme）。
 */
public class SchemeRouter {

    public static boolean invoke(String scheme) {
        return SdkRuntime.openScheme(null, scheme);
    }

    public static boolean invoke(Context context, String scheme) {
        return SdkRuntime.openScheme(context, scheme);
    }
}
