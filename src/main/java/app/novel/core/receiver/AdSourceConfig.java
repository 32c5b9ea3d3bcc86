package app.novel.core.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * 数据通道的一条登记（网页侧登记的接收方）：按 action 收本地广播，广播里 "data" 的内容交给 listener。
 * action、category、uri、extra 与 type 一起决定两条登记是否相同。
 */
public class AdSourceConfig extends BroadcastReceiver {

    public interface DataListener {
        void onData(AdSourceConfig config, String data);
    }

    public String action;
    public String category;
    public String uri;
    public String extra;
    public int type;
    public DataListener listener;

    public AdSourceConfig(String action, String category, String uri, String extra, int type, DataListener listener) {
        this.action = action;
        this.category = category;
        this.uri = uri;
        this.extra = extra;
        this.type = type;
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !TextUtils.equals(action, intent.getAction())) {
            return;
        }
        if (listener != null) {
            listener.onData(this, intent.getStringExtra("data"));
        }
    }

    @Override
    public String toString() {
        return "AdSourceConfig{action=" + action + ", category=" + category + ", uri=" + uri
                + ", extra=" + extra + ", type=" + type + "}";
    }
}
