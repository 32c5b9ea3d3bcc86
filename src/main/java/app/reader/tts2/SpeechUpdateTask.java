/*
 * Copies the position, text and title saved by saveState into the bridge's BookInfo, then passes
 * that BookInfo to TtsController. Nothing happens when the bridge has no BookInfo.
 */
package app.reader.tts2;

import android.text.TextUtils;

import app.reader.bridge.BookInfo;

public class SpeechUpdateTask implements Runnable {
    public final SpeechController owner;

    public SpeechUpdateTask(SpeechController controller) {
        owner = controller;
    }

    @Override
    public void run() {
        BookInfo info = ReaderBridge.getInstance().bookInfo;
        if (info != null) {
            // A negative position, or empty text or title, leaves the existing BookInfo field
            // unchanged.
            if (owner.savedPosition >= 0) {
                info.position = String.valueOf(owner.savedPosition);
            }
            if (!TextUtils.isEmpty(owner.savedText)) {
                info.text = owner.savedText;
            }
            if (!TextUtils.isEmpty(owner.savedTitle)) {
                info.title = owner.savedTitle;
            }
            TtsController.getInstance().setBookInfo(info);
        }
    }
}
