/*
 * Handles a click on the speech menu, ignoring it while the menu reports speech as busy. It checks
 * the network type at click time to choose between a host tip and online speech.
 */
package app.reader.menu;

import android.view.View;

import com.baidu.searchbox.reader.view.SpeechControlMenuView;

import app.reader.bridge.ReaderHost;
import app.reader.bridge.ReaderManager;
import app.imageutil.ImageUtils2;

/**
 * speechMenu 被点击时的处理：无网络时交给宿主，否则启动在线朗读
 */
public class SpeechMenuClickListener implements View.OnClickListener {
    public final SpeechControlMenuView speechMenu;

    public SpeechMenuClickListener(SpeechControlMenuView speechMenu){
        this.speechMenu = speechMenu;
    }

    @Override
    public void onClick(View v) {
        if(!SpeechControlMenuView.isSpeechBusy(speechMenu)){
            // Network type 0 hands off to the host through showTtsMessage(1) (its no-network tip). With no host, the click
            // does nothing.
            if(ImageUtils2.getNetworkType(speechMenu.getContext())==0){
                final ReaderHost manager = ReaderManager.getInstance(speechMenu.getContext()).readerHost;
                if(manager!=null){
                    manager.showTtsMessage(1);
                }
            }else{
                // The order matters: speech is prepared, then started, and only then is the mode
                // recorded as online.
                SpeechControlMenuView.prepareSpeech(speechMenu);
                SpeechControlMenuView.startSpeech(speechMenu);
                SpeechControlMenuView.setSpeechMode(speechMenu, "online");
            }
        }
    }
}
