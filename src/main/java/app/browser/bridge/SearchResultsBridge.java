/*
 * Exposes a BridgeHost as a BrowserMenuHandler by converting between the handler's ToolbarItem and
 * the host's ViewWrapper. Tab lists are unwrapped item by item, single items are wrapped before
 * they reach the host, and the navigation, URL, reload and active-state calls pass straight
 * through.
 */
package app.browser.bridge;

import app.novel.browser.BaseHost;
import android.view.View;

import app.browser.webview.host.BrowserMenuHandler;
import app.toolbar.view.ToolbarItem;
import app.download.actionbar.ViewWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchResultsBridge implements BrowserMenuHandler {
    public final BridgeHost listContainer;

    @Override
    public List<ToolbarItem> getTabs() {
        List<ViewWrapper> items = listContainer.getTabs();
        // A null list and an empty list both give null rather than an empty list, so callers must
        // check for null.
        if (items != null && !items.isEmpty()) {
            List<ToolbarItem> toolbarItems = new ArrayList<>();
            for (ViewWrapper viewWrapper : items) {
                toolbarItems.add(viewWrapper.wrapped);
            }
            return toolbarItems;
        }
        return null;
    }

    public SearchResultsBridge(BaseHost adCallback, BridgeHost bridgeHost) {
        this.listContainer = bridgeHost;
    }

    @Override
    public boolean onItemClick(View view, ToolbarItem toolbarItem) {
        // A null item goes to the host as null instead of being wrapped, so handleTouch must
        // accept null.
        if (toolbarItem == null) {
            return this.listContainer.handleTouch(view, null);
        }
        return this.listContainer.handleTouch(view, new ViewWrapper(toolbarItem));
    }

    @Override
    public boolean canGoBack() {
        return this.listContainer.canGoBack();
    }

    @Override
    public boolean canGoForward() {
        return this.listContainer.canGoForward();
    }

    @Override
    public String getUrl() {
        return this.listContainer.getUrl();
    }

    @Override
    public void reload() {
        this.listContainer.reload();
    }

    @Override
    public HashMap<String, String> createHeaders(ToolbarItem toolbarItem) {
        // Same null rule as onItemClick: only a non-null item is wrapped before the host builds
        // the header map.
        return this.listContainer.buildParams(toolbarItem == null ? null : new ViewWrapper(toolbarItem));
    }

    @Override
    public boolean isActive() {
        return this.listContainer.isActive();
    }
}
