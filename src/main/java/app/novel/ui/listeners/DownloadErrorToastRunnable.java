/*
 * When run, shows a fixed network-error toast in the activity held by the owning
 * DownloadItemCallback, which posts it when its request fails.
 */
package app.novel.ui.listeners;

import app.novel.toast.ToastUtil;

public class DownloadErrorToastRunnable implements Runnable {
    public final DownloadItemCallback owner;

    public DownloadErrorToastRunnable(DownloadItemCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run(){
        ToastUtil.makeText(owner.activity, "网络异常，请稍后再试").show();
    }
}
