/*
 * Runnable for the UI thread that shows a save-failure message as a short toast, using the owner's
 * context.
 */
package com.telsaria.jtrw.mzqjtrw.image;

import com.alnenix.capture.TaskSdkUtils;

public class ShowMessageTask implements Runnable {
    public final String message;
    public final LocalSaveResultCallback owner;

    public ShowMessageTask(LocalSaveResultCallback owner2, String message2) {
        this.owner = owner2;
        this.message = message2;
    }

    @Override
    public void run() {
        // Prefixing "" turns a null message into the text "null".
        TaskSdkUtils.showShortToast(this.owner.context, "" + this.message);
    }
}
