/*
 * When run, shows a fixed network-error toast in the activity reached through the owning
 * DownloadCallback's activity field.
 */
package app.novel.ui.listeners;

import app.novel.toast.ToastUtil;

public class AdVideoErrorToastRunnable implements Runnable {
    public final DownloadCallback owner;

    public AdVideoErrorToastRunnable(DownloadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run(){
        ToastUtil.makeText(owner.activity, "网络异常，请稍后再试").show();
    }
}
