/*
 * Link listener bound to a reader activity and a host. A short click registers a new
 * NovelIdCallback3, built around this object, with the host for the current book. A long click
 * with a non-empty link stores the link as both the novel id and the book's gid, then refreshes
 * the novel and the shelf button.
 */
package app.reader.litereader.adapter;

import android.text.TextUtils;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;

import app.reader.bridge.ReaderHolder;
import app.reader.bridge.ReaderHost;

public class NovelIdCallback2 implements ReaderHolder.ReaderLinkListener {
    public final LiteReaderActivity activity;
    public final ReaderHost dispatcher;
    public NovelIdCallback2(LiteReaderActivity activity, ReaderHost dispatcher) {
        this.activity = activity;
        this.dispatcher = dispatcher;
    }
    @Override
    public void onLinkClick(String link) {
        // The clicked link is not passed on; only the current book info and the new callback reach
        // the host.
        dispatcher.setLinkListener(LiteReaderActivity.getBookInfo(activity), new NovelIdCallback3(this));
    }
    @Override
    public void onLinkLongClick(String link) {
        // A null or empty link changes nothing and triggers no refresh.
        if (!TextUtils.isEmpty(link)) {
            LiteReaderActivity.getNovel(activity).setNovelId(link);
            LiteReaderActivity.getBookInfo(activity).gid = link;
            // Both refreshes run after the novel id and gid are set, so they see the new link
            // value.
            LiteReaderActivity.refreshNovel(activity);
            LiteReaderActivity.refreshShelfButton(activity);
        }
    }
}
