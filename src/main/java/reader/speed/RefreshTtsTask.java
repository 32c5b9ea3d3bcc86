/*
 * When run, cancels the shared TtsController's request, then removes its listener, passing the
 * class of TonePanel.instance.
 */
package reader.speed;

import app.reader.ui.TtsController;

public class RefreshTtsTask implements Runnable {

    public RefreshTtsTask(TonePanel ttsController) {
    }

    @Override
    public void run() {
        TtsController.getInstance().cancelRequest();
        TtsController.getInstance().removeListener(TonePanel.instance.getClass());
    }
}
