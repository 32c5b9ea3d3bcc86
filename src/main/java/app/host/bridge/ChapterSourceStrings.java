package app.host.bridge;

import app.novel.reader.core.menu.ReaderHelper;

/**
 * 阅读器交给宿主的命令（如 callshowlastpage 打开末页）：按命令名交给 ReaderHelper.handleNativeCommand。
 */
public final class ChapterSourceStrings {

    public static void callShowLastPage(String method, String params) {
        ReaderHelper.handleNativeCommand(method, params);
    }
}
