package app.novel.tts.bridge;

import app.reader.tts.dispatch.MessageDispatcher;

/**
 * 把听书侧的消息（READER_MSG_*）交给阅读器的消息分发处理。
 */
public final class ChapterSourceStrings {

    public static void dispatchMessage(String type, String msg) {
        MessageDispatcher.getInstance().dispatch(type, msg);
    }
}
