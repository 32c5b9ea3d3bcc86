package app.novel.reader;

import android.content.BroadcastReceiver;

import app.novel.jsbridge.NovelSkinUtils;

public abstract class BaseReceiver extends BroadcastReceiver {

    static {
        // The value is unused. Reading it forces NovelSkinUtils to initialize when a receiver
        // class loads.
        boolean skinEnabled = NovelSkinUtils.skinEnabled;
    }

}
