/*
 * Contract for browser menu handling: back and forward availability, the current URL and reload,
 * the toolbar item list, a header map per item, and item clicks that return a boolean.
 */
package app.browser.webview.host;

import android.view.View;

import app.toolbar.view.ToolbarItem;

import java.util.HashMap;
import java.util.List;

public interface BrowserMenuHandler {
    public boolean canGoBack();

    public boolean canGoForward();

    public boolean onItemClick(View view, ToolbarItem toolbarItem);

    public String getUrl();

    public void reload();

    public List<ToolbarItem> getTabs();

    public HashMap<String, String> createHeaders(ToolbarItem toolbarItem);

    public boolean isActive();
}
