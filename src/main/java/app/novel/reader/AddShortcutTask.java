package app.novel.reader;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

/**
 * 添加桌面快捷方式的任务：以 name 为标题、bitmap 为图标，点开时发出 intent。
 * 桌面不支持固定快捷方式时什么也不做。
 */
public class AddShortcutTask implements Runnable {

    public final Context context;
    public final String name;
    public final Bitmap icon;
    public final Intent intent;

    public AddShortcutTask(Context context, String name, Bitmap icon, Intent intent) {
        this.context = context;
        this.name = name;
        this.icon = icon;
        this.intent = intent;
    }

    @Override
    public void run() {
        if (context == null || intent == null || icon == null
                || !ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
            return;
        }
        ShortcutInfoCompat shortcut = new ShortcutInfoCompat.Builder(context, name)
                .setShortLabel(name)
                .setIcon(IconCompat.createWithBitmap(icon))
                .setIntent(intent)
                .build();
        ShortcutManagerCompat.requestPinShortcut(context, shortcut, null);
    }
}
