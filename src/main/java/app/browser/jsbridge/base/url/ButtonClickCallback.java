package app.browser.jsbridge.base.url;

/**
 * 按网页地址来源给 JS 桥标明注入者：标识取来源的当前网页地址。
 */
public class ButtonClickCallback implements JsInjector {

    public final UrlSource urlSource;
    public final String tag;

    public ButtonClickCallback(UrlSource urlSource, String tag) {
        this.urlSource = urlSource;
        this.tag = tag;
    }

    @Override
    public String getInjectorKey() {
        if (urlSource == null) {
            return "";
        }
        String url = urlSource.getCurrentUrl();
        return url == null ? "" : url;
    }
}
