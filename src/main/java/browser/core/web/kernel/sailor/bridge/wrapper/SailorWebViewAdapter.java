/*
 * Holds a SailorViewDelegate in a public field so it can be passed around as a WebComponent.
 */
package browser.core.web.kernel.sailor.bridge.wrapper;

import app.webkit.sailor.client.SailorViewDelegate;
import browser.core.web.WebComponent;

public class SailorWebViewAdapter implements WebComponent {

    public SailorViewDelegate delegate;

    public SailorWebViewAdapter(SailorViewDelegate webViewClient) {
        this.delegate = webViewClient;
    }

}
