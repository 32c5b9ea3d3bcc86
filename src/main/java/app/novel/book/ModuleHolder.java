package app.novel.book;

import AppConfig.InjectJsRunnable.AdSourceConfig.ButtonClickCallback;
import app.novel.router.core.AdCallback;

public class ModuleHolder
        implements ButtonClickCallback {

    /**
     * Stores the callback exactly as given; null is kept as null.
     */
    public AdCallback source;

    public ModuleHolder(AdCallback callback) {
        source = callback;
    }
}
