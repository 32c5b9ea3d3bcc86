package jsbridge;

/**
 * What the hot word page's JS object asks of its activity.
 */
public interface JsBridgeListener {
    String getPageTitle();

    void evaluateJs(String script);

    void reloadPage();

    void closePage();
}
