/*
 * Handles a long click that carries a novel id by binding that id to the open book and adding the
 * book to the shelf. The id is written to the novel and the book info before the refresh. The
 * host, if any, then gets a success event with the book's gid and cid, and finally the shelf
 * state, shelf button and book-change notice are updated.
 */
package app.reader.litereader.adapter;

import android.text.TextUtils;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;

import org.json.JSONObject;

import app.reader.bridge.ReaderHost;
import app.reader.bridge.ReaderHolder;

public class NovelIdCallback implements ReaderHolder.ReaderLinkListener {

    public final AddShelfClickListener activity;
    public final ReaderHost listener;

    public NovelIdCallback(AddShelfClickListener activity, ReaderHost host) {
        this.activity = activity;
        this.listener = host;
    }

    @Override
    public void onLinkClick(String url) {

    }

    @Override
    public void onLinkLongClick(String novelId) {
        // A null or empty id leaves the book untouched.
        if (TextUtils.isEmpty(novelId)) {
            return;
        }
        LiteReaderActivity.getNovel(activity.activity).setNovelId(novelId);
        LiteReaderActivity.getBookInfo(activity.activity).gid = novelId;
        LiteReaderActivity.refreshNovel(activity.activity);
        activity.activity.addBookToShelf();
        if (listener != null) {
            JSONObject ext = new JSONObject();
            try {
                if (LiteReaderActivity.getBookInfo(activity.activity) != null) {
                    ext.put("gid", LiteReaderActivity.getBookInfo(activity.activity).gid);
                    ext.put("cid", LiteReaderActivity.getBookInfo(activity.activity).cid);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            listener.notifyEvent(
                    "SHOW_ADD_TO_BOOK_SHELF_SUCCESS_TOAST_OR_DLG", ext);
        }
        LiteReaderActivity.markAddedToShelf(activity.activity, true);
        LiteReaderActivity.refreshShelfButton(activity.activity);
        LiteReaderActivity.notifyBookChanged(activity.activity);
    }
}
