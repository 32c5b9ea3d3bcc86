package app.theme.bridge.dispatch.sdk;

/**
 * 宿主给 SDK 的合并服务（ServiceRegistry.getSdkProvider）：网页 Cookie 的写入与同步，以及宿主的显示名和副标题。
 */
public interface UnionSdkProvider {

    /** 给 url 写一条 Cookie；sync 为真时立即同步到存储。 */
    void setCookie(String url, String cookie, boolean sync);

    /** 把内存里的 Cookie 同步到存储。 */
    void refresh();

    /** 宿主的显示名。 */
    String getLabel();

    /** 宿主显示名下的副标题（版本名）。 */
    String getSubtitle();
}
