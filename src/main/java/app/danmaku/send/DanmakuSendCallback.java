/*
 * Event consumer posted once the login screen opens; it keeps the comment and text to send, and
 * accept casts the received event to BaseTabCallback.
 */
package app.danmaku.send;

import app.novel.shelf2.BaseTabCallback;

import app.novel.callback.EventConsumer;

public class DanmakuSendCallback implements EventConsumer {
    public final DanmakuComment comment;
    public final String text;

    public DanmakuSendCallback(DanmakuComment comment, String text) {
        this.comment = comment;
        this.text = text;
    }

    @Override
    public void accept(Object t) {
        if (((BaseTabCallback) t) != null) {
            throw null;
        }
    }
}
