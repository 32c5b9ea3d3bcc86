package novel.sdk.story.web.dispatcher.channel;

import android.content.Context;
import android.content.Intent;

/**
 * 向订阅某频道的页面发消息：以频道名为 action 发应用内广播，消息放在 extra "data" 里。
 */
public class ChannelBroadcaster {

    public static final String EXTRA_DATA = "data";

    public static void send(Context context, String channel, String data) {
        if (context == null || channel == null) {
            return;
        }
        Intent intent = new Intent(channel);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_DATA, data);
        context.sendBroadcast(intent);
    }
}
