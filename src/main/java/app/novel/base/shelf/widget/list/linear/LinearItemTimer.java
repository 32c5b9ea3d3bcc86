/*
 * Keeps a linear shelf item's timer running. If the item's time still equals the time captured
 * here, it schedules another run 60000 ms out (6000 * 10) with that same time. Otherwise it
 * restarts the timer with the item's current time.
 */
package app.novel.base.shelf.widget.list.linear;

import com.baidu.searchbox.novel.shelf.widget.linear.NovelLinearBookShelfItemView;

public class LinearItemTimer
implements Runnable {
    public final NovelLinearBookShelfItemView itemView;
    public final long time;

    public LinearItemTimer(NovelLinearBookShelfItemView itemView, long time) {
        this.itemView = itemView;
        this.time = time;
    }

    @Override
    public void run() {
        if (NovelLinearBookShelfItemView.getTime(this.itemView) == this.time) {
            NovelLinearBookShelfItemView.scheduleTimer(this.itemView, 6000 * 10, this.time);
        } else {
            NovelLinearBookShelfItemView.restartTimer(this.itemView, NovelLinearBookShelfItemView.getTime(this.itemView));
        }
    }
}
