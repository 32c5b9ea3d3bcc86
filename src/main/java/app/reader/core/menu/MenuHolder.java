package app.reader.core.menu;

import android.view.MenuItem;

import java.util.LinkedHashMap;
import java.util.Map;

import app.reader.ui.ReaderController;

/**
 * 阅读器选项菜单的登记：每个菜单项对应的操作名（ReaderController.actions 的键），以及这些操作所在的阅读器。
 * 操作改了勾选状态（如屏幕方向）后，按它把所有菜单项的可见与勾选刷新一遍。
 */
public class MenuHolder {
    public final ReaderController application;
    public final Map<MenuItem, String> menuItemMap = new LinkedHashMap<MenuItem, String>();

    public MenuHolder(ReaderController application) {
        this.application = application;
    }

    public ReaderController getApplication() {
        return application;
    }

    /** 登记一个菜单项，点它时执行名为 actionId 的操作。 */
    public void addMenuItem(MenuItem item, String actionId) {
        menuItemMap.put(item, actionId);
    }
}
