/*
 * Declares the host contract for tabbed browsing: tab list, back and forward state, reload, touch
 * handling for a tab, per-tab parameters, current URL and active state.
 */
package app.browser.bridge;

import android.view.View;

import app.novel.browser.BaseHost;
import app.download.actionbar.ViewWrapper;

import java.util.HashMap;
import java.util.List;

public interface BridgeHost extends  BaseHost{
    public List<ViewWrapper> getTabs();

    boolean canGoBack();

    boolean canGoForward();
    void reload();

    boolean handleTouch(View v,final ViewWrapper wrapper);

    HashMap<String, String> buildParams(ViewWrapper cur);

    String getUrl();

    boolean isActive();
}
