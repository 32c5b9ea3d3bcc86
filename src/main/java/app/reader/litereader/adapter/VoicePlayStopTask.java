/*
 * Calls block on the current reader's voice play manager when run; if there is no reader or no
 * manager it does nothing, and the view passed to the constructor is not kept.
 */
package app.reader.litereader.adapter;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

import org.geometerplus.fbreader.fbreader.VoicePlayManager;

import app.reader.menu.ReaderHelper;
import app.reader.ui.ReaderController;

public class VoicePlayStopTask implements Runnable {
    public VoicePlayStopTask(LiteReaderView view) {
    }

    @Override
    public void run() {
        ReaderController reader = ReaderHelper.getReader();
        if (reader != null) {
            VoicePlayManager manager = reader.voicePlayManager;
            if (manager != null) {
                manager.block();
            }
        }
    }
}
