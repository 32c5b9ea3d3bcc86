/*
 * Read-only contract for a toolbar's container layout, title and display flags.
 */
package app.browser.webview.host;

import android.widget.LinearLayout;

public interface ToolbarHost {
    LinearLayout getContainer();

    String getTitle();

    boolean isFullscreen();

    boolean isVisible();

    boolean isNightMode();
}
