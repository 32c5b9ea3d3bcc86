package app.reader.menu;

/**
 * 换源列表已为当前章节查过：不再重新查找，直接把缓存的来源交给换源菜单。
 */
public class ChapterReloadTask implements Runnable {
    public final ReaderMenuController owner;

    public ChapterReloadTask(ReaderMenuController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.changeSrcMenu != null) {
            owner.changeSrcMenu.setItems(ReaderMenuController.buildSourceItems(owner, owner.eventList));
        }
    }
}
