/*
 * Runnable that calls ToastManager.cancelPending when run.
 */
package app.novel.toast;

/**
 * 取消
 */
public final class ToastCancelTask implements Runnable {

    @Override
    public void run() {
        ToastManager.cancelPending();
    }
}
