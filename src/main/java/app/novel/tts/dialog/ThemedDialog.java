/*
 * Declares the dismiss, night-mode and theme-change hooks a themed dialog exposes.
 */
package app.novel.tts.dialog;

public interface ThemedDialog {
    void dismiss();
    boolean isNightMode();

    void onThemeChanged();
}
