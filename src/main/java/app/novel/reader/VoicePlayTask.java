/*
 * Runnable that starts voice playback at the callback's fallback chapter id through the voice-play
 * manager of the current reader host. When there is no host or the host has no manager, it does
 * nothing.
 */
package app.novel.reader;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

import org.geometerplus.fbreader.fbreader.VoicePlayManager;

import app.reader.callback.ReaderHost;

import app.reader.ui.ReaderController;

public class VoicePlayTask implements Runnable {
    public final NovelCoreReaderManagerCallbackImpl callback;

    public VoicePlayTask(NovelCoreReaderManagerCallbackImpl callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // The controller is the last built reader host, and cid is read when run executes, not
        // at construction.
        long cid = callback.fallbackCid;
        ReaderHost controllerCallback = ReaderHost.instance;
        if (controllerCallback != null) {
            VoicePlayManager voicePlayManager = ((ReaderController) controllerCallback).voicePlayManager;
            if (voicePlayManager != null) {
                voicePlayManager.startPlay(cid, 0, 1, 0);
            }
        }
    }
}
