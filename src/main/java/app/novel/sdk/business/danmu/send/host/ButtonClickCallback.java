package app.novel.sdk.business.danmu.send.host;

/**
 * 弹幕发送条的宿主：告诉发送条现在能否响应点击（开关、发弹幕）。
 */
public interface ButtonClickCallback {
    boolean rootFlag();
}
