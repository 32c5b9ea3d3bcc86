package app.reader.menu;

import com.baidu.searchbox.reader.view.ChangePageMenuView;

public class PageMenuRefreshTask implements Runnable {
    public final ChangePageMenuView view;

    public PageMenuRefreshTask(ChangePageMenuView view) {
        this.view = view;
    }

    public void run() {
        // Re-posts itself so the action repeats until the callbacks are removed.
        ChangePageMenuView.getHandler(this.view).postDelayed(this, ChangePageMenuView.getRepeatInterval(this.view));
        this.view.repeatAction();
    }
}
