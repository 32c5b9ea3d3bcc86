package app.browser.model;

import java.util.ArrayList;

import AppConfig.InjectJsRunnable.AdSourceConfig.ButtonClickCallback;

public class BrowserInfo implements ButtonClickCallback {

    public String action;
    public String type;

    /**
     * action and type start null and are set directly.
     */
    public BrowserInfo() {
        // the lists are created but not kept
        new ArrayList<>();
        new ArrayList<>();
    }

}
