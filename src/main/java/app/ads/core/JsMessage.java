/*
 * Holds an action and payload for a JS message; the constructor keeps only those two.
 */
package app.ads.core;

public class JsMessage {
    public JsMessage(String action, String payload, Boolean showMiniToast, String template, String baseData) {
        this.action = action;
        this.payload = payload;
    }

    public String action;

    public String payload;
}
