package app.reader.menu;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Holds the tip weakly so a queued message does not keep it alive. Message 0 is sent when the tip
 * has been shown for its display duration: an auto-hiding tip is dismissed then.
 */
public class BubbleHandler extends Handler {

    public WeakReference<BubbleTip> tipRef;

    public BubbleHandler(BubbleTip tip) {
        super(Looper.getMainLooper());
        this.tipRef = new WeakReference<>(tip);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        BubbleTip tip = tipRef.get();
        if (tip != null && msg.what == 0 && BubbleTip.isAutoHide(tip)) {
            tip.dismiss();
        }
    }
}
