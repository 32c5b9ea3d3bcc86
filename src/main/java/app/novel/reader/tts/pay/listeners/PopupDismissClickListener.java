/*
 * This click listener is installed on the pay container by PayPopup.createPopup, and any click
 * runs the popup's animated dismiss.
 */
package app.novel.reader.tts.pay.listeners;

import android.view.View;

/**
 * 点击支付容器时关闭支付弹窗的监听器
 */
public class PopupDismissClickListener implements View.OnClickListener {
    public final PayPopup popup;

    public PopupDismissClickListener(PayPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
    }
}
