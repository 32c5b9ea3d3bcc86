/*
 * Runnable for the UI thread that shows a fixed short toast saying the image was saved to the
 * album, using the owner's context.
 */
package com.telsaria.jtrw.mzqjtrw.image;

import com.alnenix.capture.TaskSdkUtils;

public class ShowSavedToastTask implements Runnable {
    public final LocalSaveResultCallback owner;

    public ShowSavedToastTask(LocalSaveResultCallback owner2) {
        this.owner = owner2;
    }

    @Override
    public void run() {
        TaskSdkUtils.showShortToast(this.owner.context, "图片已保存至相册");
    }
}
