/*
 * Wraps a ToolbarItem, either built from a resource id or an id plus a view, or taken as given,
 * and exposes that item's view.
 */
package app.download.actionbar;

import android.view.View;

import AppConfig.InjectJsRunnable.AdSourceConfig.ButtonClickCallback;
import app.toolbar.view.ToolbarItem;

public class ViewWrapper implements ButtonClickCallback {
    public ToolbarItem wrapped;

    public View getView() {
        // Returns null when the wrapped item is null, which can only come from the constructor
        // taking a ToolbarItem.
        if(wrapped!=null) {
            return wrapped.view;
        }else{
            return null;
        }
    }


    public ViewWrapper(int btn_back) {
        wrapped = new ToolbarItem(btn_back);
    }
    public ViewWrapper(int rightView, View view) {
        wrapped = new ToolbarItem(rightView,view);
    }
    public ViewWrapper(ToolbarItem item) {
        wrapped = item;
    }

}
