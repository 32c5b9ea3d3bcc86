/*
 * Abstract broadcast-receiver base; loading the class runs a static block that reads the skin
 * flag.
 */
package app.novel.reader;

import android.content.BroadcastReceiver;

import java.util.Random;

import app.novel.jsbridge.NovelSkinUtils;

public abstract class BaseReceiver extends BroadcastReceiver {

    static {
        new Random(System.currentTimeMillis()).nextLong();
        boolean skinEnabled = NovelSkinUtils.skinEnabled;
    }
}
