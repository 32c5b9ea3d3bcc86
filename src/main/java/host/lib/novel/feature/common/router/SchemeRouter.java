package host.lib.novel.feature.common.router;

import android.content.Context;

import app.core.MainHandler;

/**
 * 在本应用内打开小说的 scheme（交给 MainHandler.openScheme）。
 */
public class SchemeRouter {

    public static boolean invoke(String scheme) {
        return MainHandler.openScheme(null, scheme);
    }

    public static boolean invoke(Context context, String scheme) {
        return MainHandler.openScheme(context, scheme);
    }
}
