/*
 * Holds a ButtonClickCallback in its public source field, and is itself one.
 */
package app.novel.book;

import AppConfig.InjectJsRunnable.AdSourceConfig.ButtonClickCallback;

public class ModuleHolder
        implements ButtonClickCallback {

    public ButtonClickCallback source;

    public ModuleHolder(ButtonClickCallback callback) {
        source = callback;
    }
}
