/*
 * Runnable that, when run, asks the FBReader it was built with to redraw; only the reader argument
 * is kept.
 */
package app.tts.playback;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.fbreader.tts.controller.impl.VoiceBookControllerImpl;

public class ReaderRefreshTask implements Runnable {

    public final FBReader reader;

    public ReaderRefreshTask(VoiceBookControllerImpl controller, FBReader reader) {
        this.reader = reader;
    }

    @Override
    public void run() {
        reader.redraw();
    }
}
