/*
 * Reads and writes plain text through the Android system clipboard, overriding a text-clipboard
 * base class. The manager and the last clip are kept in static fields, so every new instance
 * replaces the shared manager, and reads and writes share one clip slot.
 */
package app.reader.tail;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class ClipboardHelper extends TextClipboard {
    public static ClipboardManager clipboardManager;
    public static ClipData clipData;

    @SuppressLint("ServiceCast")
    public ClipboardHelper() {
        super();
        clipboardManager = (ClipboardManager) appContext.getSystemService(Context.CLIPBOARD_SERVICE);
    }


    @Override
    public CharSequence getText2() {
        try {
            clipData = clipboardManager.getPrimaryClip();
        } catch (Exception ex) {
        }
        // Only the first item's text is read, even when the clip holds several items.
        if (clipData != null && clipData.getItemCount() > 0) {
            return clipData.getItemAt(0).getText();
        }
        // Returns an empty string, not null, when there is no clip or the clip has no items.
        return "";
    }

    @Override
    public void setText(CharSequence text) {
        clipData = ClipData.newPlainText("text/plain", text);
        clipboardManager.setPrimaryClip(clipData);
    }
}
