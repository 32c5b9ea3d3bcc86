package app.reader.menu;

import java.util.ArrayList;

/**
 * 没有可用的查找任务状态：换源菜单结束加载，显示没有其他来源。
 */
public class ChapterFallbackTask implements Runnable {
    public final ReaderMenuController owner;

    public ChapterFallbackTask(ReaderMenuController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.changeSrcMenu != null) {
            owner.changeSrcMenu.setItems(new ArrayList());
        }
    }
}
