/*
 * Handler that calls ListHost.refresh on its stored host for messages whose what is 1 and ignores
 * all others.
 */
package app.preference.adapter;

import android.os.Handler;
import android.os.Message;

public class RefreshHandler extends Handler{

    public final ListHost rootFlag;

    public RefreshHandler(ListHost rootFlag) {
        this.rootFlag=rootFlag;
    }

    @Override
    public void handleMessage(Message msg) {
        if(msg.what == 1) {
            ListHost.refresh(rootFlag);
        }
    }
}
