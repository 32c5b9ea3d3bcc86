package app.novel.reader2;

import app.net.callback.ResultCallback;
import app.novel.book.BookInfoWrapper;
import app.novel.jsbridge.callback.ExtendedCallback;
import app.novel.shelf.NovelShelfUtils;

/**
 * 页面发起的书架同步结束后回复页面：同步成功状态 0，失败 1001（执行失败）。
 */
public class ShelfSyncCallback implements ResultCallback<Object> {

    public final NovelJsDispatcher dispatcher;
    public final ExtendedCallback handler;
    public final BookInfoWrapper entity;

    public ShelfSyncCallback(NovelJsDispatcher dispatcher, ExtendedCallback handler, BookInfoWrapper entity) {
        this.dispatcher = dispatcher;
        this.handler = handler;
        this.entity = entity;
    }

    @Override
    public void onSuccess(Object result) {
        NovelShelfUtils.sendRequestWithBody(handler, entity, NovelShelfUtils.createEmptyResult(0));
    }

    @Override
    public void onFailure() {
        NovelShelfUtils.sendRequestWithBody(handler, entity, NovelShelfUtils.createEmptyResult(1001));
    }
}
