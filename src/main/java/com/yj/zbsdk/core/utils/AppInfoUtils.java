package com.yj.zbsdk.core.utils;

import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/** The host app's name and icon, as the SDK shows them. */
public final class AppInfoUtils {

    private AppInfoUtils() {
    }

    public static String getAppName() {
        ApplicationInfo info = Utils.getApplication().getApplicationInfo();
        return String.valueOf(Utils.getApplication().getPackageManager().getApplicationLabel(info));
    }

    /** The app's icon as a bitmap, or null when it has none. */
    public static Bitmap getAppIconBitmap() {
        Drawable icon = Utils.getApplication().getApplicationInfo().loadIcon(Utils.getApplication().getPackageManager());
        if (icon == null) {
            return null;
        }
        if (icon instanceof BitmapDrawable) {
            return ((BitmapDrawable) icon).getBitmap();
        }
        int w = Math.max(1, icon.getIntrinsicWidth());
        int h = Math.max(1, icon.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        icon.setBounds(0, 0, w, h);
        icon.draw(canvas);
        return bitmap;
    }
}
