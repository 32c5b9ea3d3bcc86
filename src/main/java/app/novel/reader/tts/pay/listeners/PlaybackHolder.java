package app.novel.reader.tts.pay.listeners;

import android.view.KeyEvent;
import android.view.View;

public class PlaybackHolder implements View.OnKeyListener {

    public final AdCreative owner;

    public PlaybackHolder(AdCreative popup, PayPopup host) {
        this.owner = popup;
    }

    @Override // android.view.View.OnKeyListener
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // back or menu released closes the menu
        boolean isBackup = true;
        // Only ACTION_UP counts, so one press is not handled twice; down events are returned
        // unconsumed.
        if (event.getAction() != KeyEvent.ACTION_UP || (keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_MENU)) {
            isBackup = false;
        }
        if (isBackup) {
            this.owner.host.dismiss();
        }
        return isBackup;
    }
}
