/*
 * Contract for a browser host: it gives its intent and activity, closes its window, and reports
 * whether it is open.
 */
package app.browser.webview.host;

import android.app.Activity;
import android.content.Intent;

public interface BrowserHost {
    public Intent getIntent();

    public void closeWindow();

    public boolean isOpen();

    public Activity getActivity();
}
