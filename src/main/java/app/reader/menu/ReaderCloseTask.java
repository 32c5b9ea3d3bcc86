package app.reader.menu;

import org.geometerplus.android.fbreader.FBReader;

public final class ReaderCloseTask implements Runnable {
    public final FBReader reader;

    public ReaderCloseTask(FBReader reader) {
        this.reader = reader;
    }

    public void run() {
        // Both calls run, in this order, only for a non-null reader whose qipcǛqipcवǛ() returns
        // true.
        if (this.reader != null && this.reader.qipcǛqipcवǛ()) {
            this.reader.E0efƝE0ef৭Ɲ();
            this.reader.DjfUƅDjfUψƅ();
        }
    }
}
