/*
 * Dialog button listener that closes the host activity unless the dialog belongs to the reader
 * page.
 */
package app.novel.reader;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;

public final class ExitDialogClickListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final String pageType;

    public ExitDialogClickListener(String pageType, Activity activity) {
        this.pageType = pageType;
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        // For pageType "reader" the click leaves the activity open. Any other value, null
        // included, finishes it.
        if (!TextUtils.equals(this.pageType, "reader")) {
            this.activity.finish();
        }
    }
}
