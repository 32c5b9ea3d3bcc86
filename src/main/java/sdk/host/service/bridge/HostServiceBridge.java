package sdk.host.service.bridge;

import app.novel.jsbridge.NovelSkinUtils;
import app.reader.bridge.ReaderManager;

/**
 * 广告一侧调阅读器插件的服务方法（如 "updateAdBitmap" 让阅读器重绘广告页），经 ReaderManager 转交。
 */
public class HostServiceBridge {

    public static Object invokeServiceMethod(String key, String value) {
        return ReaderManager.getInstance(NovelSkinUtils.getContext()).invokeServiceMethod(key, value);
    }
}
