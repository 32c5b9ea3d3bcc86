/*
 * Shows a fixed network-error toast, using the context of the host owner's list container, so that
 * container must already exist when the task runs.
 */
package app.novel.reader.tts.pay.listeners;

import app.novel.toast.ToastUtil;

/**
 * 网络错误提示任务
 */
public class NetworkErrorToastRunnable implements Runnable {
    public final BookInfoCallback host;

    public NetworkErrorToastRunnable(BookInfoCallback host) {
        this.host = host;
    }

    @Override
    public void run() {
        ToastUtil.makeText(host.owner.listContainer.getContext(),
                "网络异常，请稍后再试").show();
    }
}
