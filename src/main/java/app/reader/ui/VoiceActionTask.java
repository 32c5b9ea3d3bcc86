/*
 * Each run toggles playback on the VoicePlayManager supplied at construction.
 */
package app.reader.ui;

import org.geometerplus.fbreader.fbreader.VoicePlayManager;

public class VoiceActionTask implements Runnable {
    public final VoicePlayManager listContainer;

    public VoiceActionTask(VoicePlayManager listContainer) {
        this.listContainer = listContainer;
    }

    @Override
    public void run() {
        listContainer.togglePlay();
    }
}
