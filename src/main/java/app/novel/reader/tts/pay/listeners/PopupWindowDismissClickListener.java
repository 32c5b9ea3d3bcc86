/*
 * Dismisses through the host held by the AdCreative owner, which is looked up when the click
 * happens.
 */
package app.novel.reader.tts.pay.listeners;

import android.view.View;

public class PopupWindowDismissClickListener implements View.OnClickListener {
    public final AdCreative owner;

    public PopupWindowDismissClickListener(AdCreative owner, PayPopup popup) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.host.dismiss();
    }
}
