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
        // back (4) or menu (82) released closes the menu
        boolean isBackup = true;
        // Only ACTION_UP (1) counts, so one press is not handled twice; down events are returned
        // unconsumed.
        if (event.getAction() != 1 || (keyCode != 4 && keyCode != 82)) {
            isBackup = false;
        }
        if (isBackup) {
            this.owner.host.dismiss();
        }
        return isBackup;
    }
}
