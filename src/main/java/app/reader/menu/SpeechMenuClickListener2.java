package app.reader.menu;

import android.view.View;

import com.baidu.searchbox.reader.view.SpeechControlMenuView;

/**
 * Click listener of the speech control menu that switches speech to the "offline" source,
 * unless the menu is still busy.
 */
public class SpeechMenuClickListener2 implements View.OnClickListener {
    public final SpeechControlMenuView menuView;

    public SpeechMenuClickListener2(SpeechControlMenuView menuView) {
        this.menuView = menuView;
    }

    @Override
    public void onClick(View v) {
        //Ignore the click while the menu is busy
        if (SpeechControlMenuView.isProcessing(menuView)) {
            return;
        }
        // Preparation and the state reset both run before the source switch, so the "offline"
        // request is always the last call.
        SpeechControlMenuView.prepareSpeech(menuView);
        SpeechControlMenuView.resetState(menuView);
        SpeechControlMenuView.speakWithSource(menuView, "offline");
    }
}
