/*
 * Picks a clipboard implementation by platform level. create stores the application context in the
 * static appContext before building the helper, because SystemClipboard reads it in its
 * constructor. API 11 and above get ClipboardHelper.
 */
package app.reader.tail;

import android.content.Context;
import android.os.Build;

public abstract class TextClipboard {
    public static Context appContext;

    public static TextClipboard create(Context context) {
        TextClipboard helper;
        appContext = context.getApplicationContext();
        boolean sdkAtLeast11 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
        if (sdkAtLeast11) {
            helper = new ClipboardHelper();
        } else {
            helper = new SystemClipboard();
        }
        return helper;
    }

    public abstract CharSequence getText2();

    public abstract void setText(CharSequence charSequence);
}
