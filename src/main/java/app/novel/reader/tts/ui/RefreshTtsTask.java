package app.novel.reader.tts.ui;

import app.reader.playback.VoicePlayerPresenter;
import app.tone.menu.ToneMenuManager;

public class RefreshTtsTask implements Runnable {

    public final VipStatusCallback holder;

    public RefreshTtsTask(VipStatusCallback holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        // The tone view gets the new VIP state before the tone menu refresh; holder.presenter must
        // be non-null.
        VoicePlayerPresenter.getInstance().refreshToneView(holder.presenter.view);
        ToneMenuManager.getInstance().updateToneMenu(true);
    }
}
