package app.novel.net.core;

import android.content.Context;

/**
 * scheme 分发的宿主处理：不支持的 scheme 给用户提示，分发过程的打点交给统计。
 */
public final class UbcHolder {

    private UbcHolder() {
    }

    public interface UbcHandler {
        /** 提示当前版本不支持这个 scheme */
        void showUnsupportedScheme(Context context);

        /** 上报一条打点，内容为 JSON 字符串 */
        void reportEvent(String eventId, String contentJson);
    }
}
