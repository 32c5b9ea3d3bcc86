package novel.reader.engine.platform.android.bridge;

import org.geometerplus.fbreader.fbreader.VoicePlayManager;

import app.reader.menu.ReaderHelper;
import app.reader.ui.ReaderController;

/**
 * The reader's voice playback as the page-turn keys see it: whether it is playing, and whether it
 * follows the pages the reader turns by hand.
 */
public final class PlaybackState {
    /** Playback moves along with a page turned by hand (on unless the reader turns it off). */
    public static volatile boolean syncWithPage = true;

    private PlaybackState() {
    }

    public static boolean isPlaying() {
        ReaderController controller = ReaderHelper.getReader();
        VoicePlayManager manager = controller == null ? null : controller.voicePlayManager;
        return manager != null && manager.getPlayState() == VoicePlayManager.PlayState.PLAYING;
    }
}
