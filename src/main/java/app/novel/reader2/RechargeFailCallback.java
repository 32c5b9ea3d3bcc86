package app.novel.reader2;

import app.ads.core.ResultListener;
import app.novel.book.BookInfoWrapper;
import app.novel.jsbridge.callback.ExtendedCallback;
import app.novel.shelf.NovelShelfUtils;

/**
 * 充值失败（未登录、下单失败、取消）后回复页面：状态 1001（执行失败）。
 */
public class RechargeFailCallback implements ResultListener {

    public final NovelJsDispatcher dispatcher;
    public final BookInfoWrapper entity;
    public final ExtendedCallback handler;

    public RechargeFailCallback(NovelJsDispatcher dispatcher, BookInfoWrapper entity, ExtendedCallback handler) {
        this.dispatcher = dispatcher;
        this.entity = entity;
        this.handler = handler;
    }

    @Override
    public void onResult(Object result) {
        NovelShelfUtils.sendRequestWithBody(handler, entity, NovelShelfUtils.createEmptyResult(1001));
    }
}
