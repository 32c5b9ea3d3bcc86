package bridge;

/**
 * What the search result page's JS object asks of its activity.
 */
public interface JsBridgeListener {
    void reloadWebView();

    void evaluateJs(String script);

    void closePage();

    /** The guide JSON the activity was opened with. */
    String getIntentJsString();
}
