/*
 * Runnable that passes the value held by outer to the controller of outer.this$0. Nothing happens
 * when that controller is null.
 */
package app.reader.litereader.adapter;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity$6;

public class ActivityHandlerRunnable implements Runnable {
    public final LiteReaderActivity$6 outer;

    public ActivityHandlerRunnable(LiteReaderActivity$6 outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        // The controller is looked up once for the null check and again for the update, rather
        // than being kept in a local variable.
        if (LiteReaderActivity.getController(outer.this$0) == null) {
            return;
        }
        LiteReaderActivity.getController(
                outer.this$0).updateValue(outer.val$value);
    }
}
