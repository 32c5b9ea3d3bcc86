package app.novel.toast;

import android.view.View;

/**
 * Toast 可点击封装类
 */
public final class ToastClickListener implements View.OnClickListener {

    /** 点击回调 */
    public final ClickAction callback;

    public ToastClickListener(ClickAction callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        if (callback != null) {
            callback.perform();
        }
        // The toast is dismissed after every click, even when no callback was given.
        ToastUtils2.cancelToasts();
    }
}
