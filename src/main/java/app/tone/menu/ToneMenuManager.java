/*
 * Singleton that owns the ToneMenuView it builds with the NovelSkinUtils context; updateToneMenu
 * reports the menu as shown only in night mode.
 */
package app.tone.menu;

import com.baidu.searchbox.novel.reader.tts.widget.tone.ToneMenuView;

import app.novel.jsbridge.NovelSkinUtils;
import app.novel.tts.bridge.ReaderMessenger;

public class ToneMenuManager {

    public static ToneMenuManager instance;

    public ToneMenuView toneMenuView;

    public void updateToneMenu(boolean visible) {

        // Nothing is sent until createToneMenuView has run, or whenever visible is false.
        if (visible && toneMenuView != null) {

            if (toneMenuView.isNightMode()) {

                ReaderMessenger.getInstance().sendMessage("READER_MSG_SHOW_TONE_MENU", "true");
            }
        }
    }

    public static ToneMenuManager getInstance() {

        if (instance == null) {

            instance = new ToneMenuManager();
        }

        return instance;
    }

    /**
     * Each call replaces the stored view with a new one, so later updates check only the newest
     * view.
     */
    public ToneMenuView createToneMenuView() {
        toneMenuView = new ToneMenuView(NovelSkinUtils.getContext());
        return toneMenuView;
    }
}
