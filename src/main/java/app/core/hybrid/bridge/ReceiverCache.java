/*
 * Keeps one process-wide list of JsBroadcastReceiver objects so they can later be found and
 * removed by host, page and action. Every method locks on the cache object. getReceivers returns
 * the list itself rather than a copy.
 */
package app.core.hybrid.bridge;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 广播缓存
 *
 */
public class ReceiverCache {

    public static ReceiverCache instance = new ReceiverCache();

    public List<JsBroadcastReceiver> receivers;

    public ReceiverCache() {
        receivers = new ArrayList<>();
    }

    /**
     * 移除并返回匹配的广播
     *
     * @param host     宿主
     * @param page     页面
     * @param callback 动作
     */
    public synchronized List<JsBroadcastReceiver> removeMatching(String host, String page, String callback) {
        // TextUtils.equals treats two nulls as equal, so null fields match null arguments.
        // Removing through the iterator avoids a ConcurrentModificationException during the loop.
        List<JsBroadcastReceiver> receiverList = new ArrayList<>();
        Iterator<JsBroadcastReceiver> iterator = receivers.iterator();
        while (iterator.hasNext()) {
            JsBroadcastReceiver next = iterator.next();
            if (TextUtils.equals(next.host, host) && TextUtils.equals(next.page, page) && TextUtils.equals(next.action, callback)) {
                receiverList.add(next);
                iterator.remove();
            }
        }
        return receiverList;
    }

    /**
     * 获取当前广播列表
     */
    public synchronized List<JsBroadcastReceiver> getReceivers() {
        return receivers;
    }

    /**
     * 添加广播
     */
    public synchronized void addReceiver(JsBroadcastReceiver appContextHolder) {
        receivers.add(appContextHolder);
    }
}
