/*
 * Runnable that, when run, calls DataServiceCallbackImpl.setPayCheckPending on the callback given
 * at construction, setting that flag to true.
 */
package app.novel.reader;

import com.baidu.searchbox.story.DataServiceCallbackImpl;

public class StatusUpdateRunnable implements Runnable {
    public final DataServiceCallbackImpl source;

    public StatusUpdateRunnable(DataServiceCallbackImpl callback) {
        this.source = callback;
    }

    @Override // java.lang.Runnable
    public void run() {
        DataServiceCallbackImpl.setPayCheckPending(this.source, true);
    }
}
