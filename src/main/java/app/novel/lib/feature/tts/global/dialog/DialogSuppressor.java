/*
 * Sets and clears TtsDialogs.blocked, so other TtsDialogs entry points stay silent while
 * suppressed.
 */
package app.novel.lib.feature.tts.global.dialog;

public class DialogSuppressor {

    public DialogSuppressor() {
    }

    public void suppress() {
        TtsDialogs.blocked = true;
    }

    public void resume() {
        TtsDialogs.blocked = false;
    }
}
