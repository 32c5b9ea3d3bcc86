package com.reader.sdk.bridge.menu;

import com.baidu.searchbox.reader.view.ChangeSrcMenuView;

import app.reader.menu.ResetTask;

/**
 * Posted on the UI thread when a source load was stopped: empties the change-source menu.
 */
public class ClearRunnable implements Runnable {
    public final ResetTask callback;

    public ClearRunnable(ResetTask callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        ChangeSrcMenuView menu = callback.owner.changeSrcMenu;
        if (menu != null) {
            menu.clear();
        }
    }
}
