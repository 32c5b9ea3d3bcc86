/*
 * Reacts only to message code 1: it removes any further queued code-1 messages from the view's own
 * handler, then asks the current source's LiteReaderView to reload. Other codes are ignored.
 * Because the view is held weakly, messages do nothing once it has been collected.
 */
package app.reader.menu;

import android.os.Handler;
import android.os.Message;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

import java.lang.ref.WeakReference;

/**
 * 处理 ReaderLoadingView 的 Android 消息，弱引用持有视图。
 */
public class ReaderMessageHandler extends Handler {
    public WeakReference<ReaderLoadingView> rView;

    public ReaderMessageHandler(ReaderLoadingView readerView){
        rView = new WeakReference<>(readerView);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        if(rView==null) return;

        ReaderLoadingView r = rView.get();

        if(r==null) return;

        switch (msg.what){
            case 1:
                // 移除重复的消息后重新加载内容
                r.handler.removeMessages(1);
                // Reload needs a current source whose reader view yields a LiteReaderView;
                // otherwise the message has no effect.
                if (r.currentSource != null
                        && LiteReaderView.getLiteReaderView(r.currentSource.source.readerView) != null) {
                    LiteReaderView.getLiteReaderView(r.currentSource.source.readerView).reloadContent();
                }
                break;
        }

    }
}
