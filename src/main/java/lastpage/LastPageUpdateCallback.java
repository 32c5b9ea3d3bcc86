/*
 * On a type 0 event whose single payload is a BookInfo, copies its read type onto the current
 * reader, then asks LastPageHelper to show the reader's stored last page; with no reader nothing
 * happens.
 */
package lastpage;

import app.reader.bridge.BookInfo;
import app.reader.menu.ReaderHelper;

import app.reader.ui.ReaderController;

import app.data.store.cache.disk.CacheListener;

public final class LastPageUpdateCallback implements CacheListener {

    @Override
    public void onEvent(int type, Object... datas) {
        ReaderController reader = ReaderHelper.getReader();
        if (reader == null) {
            return;
        }
        if (type == 0) {
            if (datas != null && datas.length == 1 && (datas[0] instanceof BookInfo)) {
                reader.setReadType(((BookInfo) datas[0]).readType);
                LastPageHelper.showLastPage(reader.lastPageName);
            }
        }
    }
}
