/*
 * Holds a toolbar button's id, its view, and a flag that skips click-listener wiring.
 */
package app.toolbar.view;

import android.view.View;

/***
 * Toolbar 按钮标识、显示用的 view 以及是否不设置点击监听等元素的封装
 **/
public class ToolbarItem {
    public int id;
    public View view;
    public boolean clickDisabled;

    public ToolbarItem(int id) {
        this.id = id;
    }

    public ToolbarItem(int id, View view) {
        this.id = id;
        this.view = view;
    }

}
