/*
 * Delayed task that reads a value from outer.this$0 through BSfzNǣBSfzNࢮǣ and, when it is not
 * null, calls w0njUļw0njUഽļ on it with outer.val$ERbZOsāERbZOsޡā.
 */
package app.reader.litereader.adapter;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity$6;

public class ReaderDelayedRunnable implements Runnable {
    public final LiteReaderActivity$6 outer;
    public ReaderDelayedRunnable(LiteReaderActivity$6 outer) {
        this.outer = outer;
    }
    @Override
    public void run() {
        // The getter is called twice, so the null check holds only if it returns the same object
        // both times.
        if (LiteReaderActivity.BSfzNǣBSfzNࢮǣ(outer.this$0) != null) {
            LiteReaderActivity.BSfzNǣBSfzNࢮǣ(outer.this$0).w0njUļw0njUഽļ(outer.val$ERbZOsāERbZOsޡā);
        }
    }
}
