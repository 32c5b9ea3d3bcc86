package app.bridge.sailor.delegate.container.host;

/**
 * 网页容器的页面设置：页面自己给了标题时，标题栏用它，不再跟着网页标题变。
 */
public class PageConfig {
    /** 页面给的标题；为 null 时用网页标题。 */
    public String title;

    public PageConfig(String title) {
        this.title = title;
    }

    public boolean useWebTitle() {
        return title == null;
    }
}
