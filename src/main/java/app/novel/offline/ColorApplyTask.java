/*
 * Runnable that colors the bottom bar's looming text view. Each run picks loadingColor while the
 * reader reports loading and normalColor otherwise, parses it, and applies it as both the tint and
 * the text color.
 */
package app.novel.offline;

import android.graphics.Color;

import app.reader.bridge.ReaderManager;
import app.novel.jsbridge.NovelSkinUtils;

/**
 * 按状态为底栏文字着色
 */
public class ColorApplyTask implements Runnable {

    public final NovelBottomBar bottomBar;

    /**
     * The color strings are parsed with Color.parseColor on every run, so they must be in a form
     * it accepts, such as "#RRGGBB"; a bad string is caught and only logged.
     */
    public final String loadingColor;
    public final String normalColor;

    public ColorApplyTask(NovelBottomBar bottomBar, String loadingColor, String normalColor) {
        this.bottomBar = bottomBar;
        this.loadingColor = loadingColor;
        this.normalColor = normalColor;
    }

    @Override
    public void run() {
        // Without the text view there is nothing to color, so the loading state is not even
        // queried.
        if (NovelBottomBar.getLoomingTextView(bottomBar) == null) {
            return;
        }
        String color;
        if (ReaderManager.getInstance(NovelSkinUtils.getContext()).isLoading()) {
            color = loadingColor;
        } else {
            color = normalColor;
        }
        int parseColor;
        // Parsing sits inside the try, so an invalid color throws before either setter runs and
        // leaves the view's current tint and color as they were.
        try {
            parseColor = Color.parseColor(color);
            NovelBottomBar.getLoomingTextView(bottomBar).applyTintColor(parseColor);
            NovelBottomBar.getLoomingTextView(bottomBar).setTextColor(parseColor);
        } catch (Exception e) {
           e.printStackTrace();
        }
    }
}
