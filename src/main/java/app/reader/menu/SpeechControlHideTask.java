/*
 * Runnable that calls SpeechControlMenuView.setShowing with false on the held speech menu, so
 * hiding it can be deferred.
 */
package app.reader.menu;

import com.baidu.searchbox.reader.view.SpeechControlMenuView;

public class SpeechControlHideTask implements Runnable {
    public final SpeechControlMenuView speechMenuView;

    public SpeechControlHideTask(SpeechControlMenuView speechControlMenuView) {
        this.speechMenuView = speechControlMenuView;
    }

    @Override
    public void run() {
        SpeechControlMenuView.setShowing(this.speechMenuView, false);
    }
}
