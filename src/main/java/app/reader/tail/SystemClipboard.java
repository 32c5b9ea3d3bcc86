/*
 * TextClipboard variant backed by the older android.text.ClipboardManager. It gets that manager
 * from the context TextClipboard.create stores, so it depends on create having run first.
 */
package app.reader.tail;

import android.content.Context;
import android.text.ClipboardManager;

public class SystemClipboard extends TextClipboard {
    /**
     * Static, so every instance shares the manager from the most recent construction.
     */
    public static ClipboardManager clipboardManager;

    public SystemClipboard() {
        clipboardManager = (ClipboardManager) TextClipboard.appContext.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    @Override
    public CharSequence getText2() {
        return "";
    }

    @Override
    public void setText(CharSequence text) {
        clipboardManager.setText(text);
    }
}
