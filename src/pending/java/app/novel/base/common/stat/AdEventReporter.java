package app.novel.base.common.stat;

import app.novel.shelf.NovelShelfUtils;

/**
 * 广告打点：事件号、类型、页面、来源、from、值和扩展串，交给书架的打点统一上报。
 */
public final class AdEventReporter {

    private AdEventReporter() {
    }

    public static void report(String event, String type, String page, String source, String from,
                              String value, String ext) {
        NovelShelfUtils.reportEvent(event, type, page, source, from, value, ext);
    }
}
