/*
 * Runnable that rebuilds the last-read JSON, caches it in LastReadLoader's static fields and
 * broadcasts it on a fixed channel.
 */
package app.bookshelf;

import android.content.Context;

import org.json.JSONObject;

import novel.sdk.story.web.dispatcher.channel.ChannelBroadcaster;

public final class LastReadSaver implements Runnable {
    public final Context appContext;
    
    public LastReadSaver(Context context) {
        appContext = context;
    }
    
    @Override
    public void run() {
        JSONObject preLastReadObject = LastReadLoader.cachedLastReadJson;
        JSONObject lastReadObject = LastReadLoader.buildLastReadJson(appContext);
        // The cache and flag are updated even for a null result, which overwrites earlier JSON;
        // only non-null results are broadcast.
        LastReadLoader.cachedLastReadJson = lastReadObject;
        LastReadLoader.loadPending = false;
        if (null != lastReadObject) {
            ChannelBroadcaster.send(appContext, "com.baidu.channel.novel.lastreadbook", lastReadObject.toString());
        }
    }
}
