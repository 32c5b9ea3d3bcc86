/*
 * Handles taps on the add-to-shelf button. It reports the click first, then takes one of two
 * paths. When the book may be added but has no gid yet, it asks the host to link the book and lets
 * a NovelIdCallback continue. Otherwise it adds the book at once, sends the host a toast-or-dialog
 * event with gid and cid, and updates the activity's shelf flag, button and listeners.
 */
package app.reader.litereader.adapter;

import android.text.TextUtils;
import android.view.View;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import bookkit.base.novel.reader.ui.ReaderUtils;
import app.reader.bridge.ReaderHost;

import org.json.JSONObject;

public class AddShelfClickListener implements View.OnClickListener {
    public final LiteReaderActivity activity;

    @Override
    public void onClick(View view) {
        ReaderUtils.reportClick(LiteReaderActivity.getBookInfo(this.activity), "addshelf");
        // Missing book info fails this check and falls through to the direct add below.
        if (LiteReaderActivity.getBookInfo(this.activity) != null
                && LiteReaderActivity.getBookInfo(this.activity).canAddToShelf
                && TextUtils.isEmpty(LiteReaderActivity.getBookInfo(this.activity).gid)) {
            ReaderHost host = LiteReaderActivity.getReaderHost(this.activity);
            if (host != null) {
                // The shelf add is left to the callback; with no host, nothing is added on this
                // path.
                host.setLinkListener(LiteReaderActivity.getBookInfo(this.activity),
                        new NovelIdCallback(this, host));
            }
        } else {
            this.activity.addToShelf();
            ReaderHost host = LiteReaderActivity.getReaderHost(this.activity);
            if (host != null) {
                JSONObject object = new JSONObject();
                try {
                    // With no book info, the event is sent with an empty JSON object.
                    if (LiteReaderActivity.getBookInfo(this.activity) != null) {
                        object.put("gid", LiteReaderActivity.getBookInfo(this.activity).gid);
                        object.put("cid", LiteReaderActivity.getBookInfo(this.activity).cid);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                host.sendEvent("SHOW_ADD_TO_BOOK_SHELF_SUCCESS_TOAST_OR_DLG", object);
            }
            // These local updates run even when there is no host to send the event to.
            LiteReaderActivity.setAddedToShelf(this.activity, true);
            LiteReaderActivity.updateShelfButton(this.activity);
            LiteReaderActivity.notifyShelfChanged(this.activity);
        }
    }

    public AddShelfClickListener(LiteReaderActivity activity) {
        this.activity = activity;
    }
}
