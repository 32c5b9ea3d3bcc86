package app.novel.reader2;

import app.novel.book.BookInfoWrapper;
import app.novel.jsbridge.callback.CallbackWrapper;
import app.novel.jsbridge.callback.ExtendedCallback;

/**
 * 一次网页请求的回调出口：stats 为页面的回调处理者，config 为这次请求（回调名、参数）。JsonCallbackTask
 * 取到数据后，或经 NovelShelfUtils.sendRequestWithBody(stats, config, data) 回给请求，或把拼好的
 * "回调名(JSON)" 经 sendEvent 交给页面。
 */
public class EventSender {
    public final ExtendedCallback stats;
    public final BookInfoWrapper config;

    public EventSender(ExtendedCallback stats, BookInfoWrapper config) {
        this.stats = stats;
        this.config = config;
    }

    /**
     * js 形如 cb({...})：拆成回调名与 JSON，交给页面的回调（UbcReporter.reportEvent 即调页面的这个函数）。
     * 没有回调处理者或不是这种形式时不发。
     */
    public void sendEvent(String js) {
        if (stats == null || js == null) {
            return;
        }
        int open = js.indexOf('(');
        if (open <= 0 || !js.endsWith(")")) {
            return;
        }
        new CallbackWrapper(stats).reportEvent(js.substring(0, open), js.substring(open + 1, js.length() - 1));
    }
}
