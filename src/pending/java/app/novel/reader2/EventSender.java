package app.novel.reader2;

/**
 * 把拼好的页面回调脚本（如 cb({...})）送回网页的一方：JsonCallbackTask 取到筛选/分页数据后经它回调。
 */
public interface EventSender {

    /** 把回调脚本 js 交给网页执行。 */
    void sendEvent(String js);
}
