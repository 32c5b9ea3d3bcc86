package app.novel.reader2;

import org.json.JSONException;
import org.json.JSONObject;

import app.ads.core.ResultListener;
import app.novel.book.BookInfoWrapper;
import app.novel.jsbridge.callback.ExtendedCallback;
import app.novel.net.core.ResultCode.SchemeResults;
import app.novel.shelf.NovelShelfUtils;

/**
 * 充值成功后回复页面：状态 0，data 里带支付结果。
 */
public class RechargeSuccessCallback implements ResultListener {

    public final NovelJsDispatcher dispatcher;
    public final BookInfoWrapper entity;
    public final ExtendedCallback handler;

    public RechargeSuccessCallback(NovelJsDispatcher dispatcher, BookInfoWrapper entity, ExtendedCallback handler) {
        this.dispatcher = dispatcher;
        this.entity = entity;
        this.handler = handler;
    }

    @Override
    public void onResult(Object result) {
        JSONObject data = new JSONObject();
        try {
            data.put("result", result == null ? "" : String.valueOf(result));
        } catch (JSONException e) {
            NovelLog.error(NovelJsDispatcher.TAG);
        }
        NovelShelfUtils.sendRequestWithBody(handler, entity, SchemeResults.wrap(data, 0));
        // 价格与余额跟着变的页面（如下载选章页）据此重新取价
        NovelShelfUtils.postEvent(new novelcore.app.common.framework.event.ChargeEvent(true));
    }
}
