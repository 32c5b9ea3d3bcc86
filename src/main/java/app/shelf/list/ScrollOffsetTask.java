/*
 * Sets the head view's offset from the anchor view's on-screen y position. It keeps the largest
 * value of (y minus offset) as the max top, then sets the head offset to max top plus offset.
 * Without an anchor it does nothing.
 */
package app.shelf.list;

import com.baidu.searchbox.novel.shelf.widget.NovelShelfListHeadView;

public class ScrollOffsetTask
implements Runnable {
    public final NovelShelfListHeadView headView;
    public final int offset;

    public ScrollOffsetTask(NovelShelfListHeadView headView, int offset) {
        this.headView = headView;
        this.offset = offset;
    }

    @Override
    public void run() {
        if (NovelShelfListHeadView.getAnchorView(this.headView) != null) {
            int[] n = new int[2];
            NovelShelfListHeadView.getAnchorView(this.headView).getLocationOnScreen(n);
            // Example: anchor y 300, offset 50 and max top 200 give a new max of 250 and a head
            // offset of 300.
            if (n[1] - this.offset > NovelShelfListHeadView.getMaxTop(this.headView)) {
                NovelShelfListHeadView.setMaxTop(this.headView, n[1] - this.offset);
            }
            NovelShelfListHeadView.setHeadOffset(this.headView, NovelShelfListHeadView.getMaxTop(this.headView) + this.offset);
        }
    }
}
