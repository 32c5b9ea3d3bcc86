package com.reader.sdk.bridge.menu;

import java.util.ArrayList;
import java.util.List;

import com.baidu.searchbox.reader.view.ChangeSrcMenuView;

import app.reader.menu.ResetTask;

/**
 * Posted on the UI thread when a source load succeeded: shows the controller's results in the
 * change-source menu and marks the current source with the message.
 */
public class ResultRunnable implements Runnable {
    public final ResetTask callback;
    public final String message;

    public ResultRunnable(ResetTask callback, String message) {
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void run() {
        ChangeSrcMenuView menu = callback.owner.changeSrcMenu;
        if (menu == null) {
            return;
        }
        List results = callback.owner.results;
        menu.setItems(results == null ? new ArrayList() : new ArrayList(results));
        menu.select(message);
    }
}
