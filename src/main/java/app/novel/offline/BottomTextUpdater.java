/*
 * Pushes one string into both text views of a NovelBottomBar, falling back to the bar's title text
 * when the string is null or empty.
 */
package app.novel.offline;

import android.text.TextUtils;

import app.novel.reader2.NovelLog;

public class BottomTextUpdater implements Runnable {
    public final NovelBottomBar holder;
    public final String text;

    public BottomTextUpdater(NovelBottomBar holder, String text) {
        this.holder = holder;
        this.text = text;
    }

    @Override
    public void run() {
        // Both views must exist, so the run does nothing once reset() has nulled them.
        if (NovelBottomBar.getLoomingTextView(holder) == null
                || NovelBottomBar.getNormalTextView(holder) == null) {
            return;
        }
        NovelLog.logDebugTagged("NovelNewActUtils",
                "setBottomText, bottonStr =  " + text + ",  defaultStr = " + NovelBottomBar.getTitleText(holder));
        NovelBottomBar.getLoomingTextView(holder).setText(
                TextUtils.isEmpty(text) ? NovelBottomBar.getTitleText(holder) : text);
        NovelBottomBar.getNormalTextView(holder).setText(
                TextUtils.isEmpty(text) ? NovelBottomBar.getTitleText(holder) : text);
    }
}
