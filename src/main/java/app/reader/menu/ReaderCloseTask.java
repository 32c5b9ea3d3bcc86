package app.reader.menu;

import org.geometerplus.android.fbreader.FBReader;

public final class ReaderCloseTask implements Runnable {
    public final FBReader reader;

    public ReaderCloseTask(FBReader reader) {
        this.reader = reader;
    }

    public void run() {
        // Both calls run, in this order, only for a non-null reader whose isMenuShowing() returns
        // true.
        if (this.reader != null && this.reader.isMenuShowing()) {
            this.reader.closeMenu();
            this.reader.onMenuHidden();
        }
    }
}
