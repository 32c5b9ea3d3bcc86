package app.novel.bookdetail.task;

import app.novel.jsbridge.NovelSkinUtils;
import app.novel.shelf3.ShelfTipManager;

/**
 * Runs after the detail page put a book on the shelf: the shelf list is read again, so the new
 * book shows on the shelf.
 */
public class ShelfTask implements Runnable {

    @Override
    public void run() {
        ShelfTipManager.getInstance().refreshShelfItems(NovelSkinUtils.getAppContext());
    }
}
