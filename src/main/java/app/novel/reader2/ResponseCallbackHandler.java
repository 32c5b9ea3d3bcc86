/*
 * Answers a bridge call with an empty result from NovelShelfUtils.createEmptyResult with code
 * 1001, ignoring the object it receives. Whatever sendRequestWithBody returns is stored back into
 * the BookInfoWrapper through setResult.
 */
package app.novel.reader2;

import app.novel.jsbridge.callback.ExtendedCallback;
import app.novel.book.BookInfoWrapper;
import app.ads.core.ResultListener;
import app.novel.shelf.NovelShelfUtils;

public class ResponseCallbackHandler implements ResultListener {
    public final BookInfoWrapper bridge;
    public final ExtendedCallback target;

    @Override
    public void onResult(Object result) {
        this.bridge.setResult(NovelShelfUtils.sendRequestWithBody(this.target, this.bridge, NovelShelfUtils.createEmptyResult(1001)));
    }

    public ResponseCallbackHandler(NovelJsDispatcher dispatcher, BookInfoWrapper bridge, ExtendedCallback callbackTarget) {
        this.bridge = bridge;
        this.target = callbackTarget;
    }
}
