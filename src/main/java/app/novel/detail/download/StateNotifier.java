/*
 * Delivers one state update to a controller's listeners: the state and progress are fixed when the
 * notifier is built, and run passes them to showToast on each non-null listener in list order,
 * doing nothing for a null or empty list.
 */
package app.novel.detail.download;

import app.novel.toast.api.DownloadState;
import app.novel.toast.api.ToastDisplay;

public class StateNotifier implements Runnable {
    public final DownloadController2 controller;
    public final DownloadState state;
    public final int progress;

    public StateNotifier(DownloadController2 controller, DownloadState state, int progress) {
        this.controller = controller;
        this.state = state;
        this.progress = progress;
    }

    @Override
    public void run() {
        if (controller.listeners == null || controller.listeners.isEmpty()) {
            return;
        }
        for (ToastDisplay listener : controller.listeners) {
            if (null != listener) {
                listener.showToast(state, progress);
            }
        }
    }
}
