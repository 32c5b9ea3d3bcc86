/*
 * Each run passes the VoicePlayManager given at construction to the static
 * VoicePlayManager.onSessionEnd method.
 */
package app.reader.ui;

import org.geometerplus.fbreader.fbreader.VoicePlayManager;

public class VoiceContainerTask implements Runnable {

    public final VoicePlayManager listContainer;

    public VoiceContainerTask(VoicePlayManager listContainer) {
        this.listContainer = listContainer;
    }

    @Override
    public void run() {
        VoicePlayManager.onSessionEnd(listContainer);
    }
}
