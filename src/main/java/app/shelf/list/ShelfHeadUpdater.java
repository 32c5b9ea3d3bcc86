/*
 * When run, it asks the given shelf list head view to update its head through the static
 * updateHead helper.
 */
package app.shelf.list;

import com.baidu.searchbox.novel.shelf.widget.NovelShelfListHeadView;

public class ShelfHeadUpdater implements Runnable {
    public final NovelShelfListHeadView headView;

    public ShelfHeadUpdater(NovelShelfListHeadView headView) {
        this.headView = headView;
    }

    @Override
    public void run() {
        NovelShelfListHeadView.updateHead(headView);
    }
}
