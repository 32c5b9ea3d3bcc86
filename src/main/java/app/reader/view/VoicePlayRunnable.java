/*
 * Wraps a VoicePlayManager in a Runnable, so that running it on any thread or handler calls
 * togglePlay on that manager.
 */
package app.reader.view;

import org.geometerplus.fbreader.fbreader.VoicePlayManager;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

public class VoicePlayRunnable implements Runnable {
    public final VoicePlayManager voicePlayManager;

    public VoicePlayRunnable(ZLAndroidWidget widget, VoicePlayManager voicePlayManager) {
        this.voicePlayManager = voicePlayManager;
    }

    @Override
    public void run() {
        voicePlayManager.togglePlay();
    }
}
