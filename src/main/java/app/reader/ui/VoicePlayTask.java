/*
 * Runnable that resumes the given voice play manager whenever it is run.
 */
package app.reader.ui;

import org.geometerplus.fbreader.fbreader.VoicePlayManager;

public class VoicePlayTask implements Runnable {
    public final VoicePlayManager manager;

    public VoicePlayTask(VoicePlayManager mgr) {
        manager = mgr;
    }

    @Override
    public void run() {
        manager.resume();
    }

}
