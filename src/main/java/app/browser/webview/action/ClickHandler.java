/*
 * Click listener tied to a toolbar controller. A click returns early when the controller's
 * hostTask exists and is active.
 */
package app.browser.webview.action;

import android.view.View;

public class ClickHandler implements View.OnClickListener {
    public final ToolbarController host;

    public ClickHandler(ToolbarController container) {
        this.host = container;
    }

    @Override
    public void onClick(View v) {
        if (null != (host).hostTask) {
            if ((host).hostTask.isActive()) {
                return;
            }
        }
    }
}
