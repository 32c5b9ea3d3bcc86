package app.shelf.media.action;

import app.novel.shelf3.ShelfMarker;

/**
 * Only carries the listener into ShelfList.openShelf; it declares no methods of its own.
 */
public final class ShelfRequestCallback implements ShelfMarker {
    public final com.baidu.searchbox.AAADyu103AAADyu774u103.MKA3B3u104MKA3B3ud1du104.AAADyu103AAADyu774u103 target;

    public ShelfRequestCallback(com.baidu.searchbox.AAADyu103AAADyu774u103.MKA3B3u104MKA3B3ud1du104.AAADyu103AAADyu774u103 listCallback) {
        this.target = listCallback;
    }
}
