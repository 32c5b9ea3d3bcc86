package app.reader.menu;

import java.util.ArrayList;

/**
 * 没有打开的书、阅读状态或目录时：换源菜单仍然离开加载状态，显示没有其他来源。
 */
public class SourceRefreshTask implements Runnable {
    public final ReaderMenuController owner;

    public SourceRefreshTask(ReaderMenuController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.changeSrcMenu != null) {
            owner.changeSrcMenu.setItems(new ArrayList());
            owner.changeSrcMenu.refresh();
        }
    }
}
