/*
 * Reacts to drags on the text size bar. It passes each new value to the shared style registry's
 * setTextAlignment and sends the bar's progress view code 19 or 18, depending on whether the value
 * rose or fell.
 */
package app.reader.menu;

import com.baidu.searchbox.reader.view.StickyProgressBar;
import com.baidu.searchbox.reader.view.TextSizeMenuView;

import app.text.style.TextStyleRegistry;

public class TextSizeSeekListener implements StickyProgressBar.OnProgressListener {
    public final TextSizeMenuView textSizeView;

    public TextSizeSeekListener(TextSizeMenuView textSizeView) {
        this.textSizeView = textSizeView;
    }

    @Override
    public void onTouchDown(int value, int delta) {
        TextStyleRegistry config = TextStyleRegistry.getInstance();
        // The old index is read before the update, so the direction compares against the previous
        // value.
        int old = config.getActiveIndex();
        // Touch down ignores an unchanged value.
        if (old == value) {
            return;
        }
        config.setTextAlignment(value);
        if (TextSizeMenuView.getProgressBar(textSizeView) != null) {
            // 19 when the value grew, 18 when it shrank
            int type = (value - old) > 0 ? 19 : 18;
            TextSizeMenuView.getProgressBar(textSizeView).onMenuAction(type);
        }
    }

    @Override
    public void onTouchMove(int value, int delta) {
        TextStyleRegistry config = TextStyleRegistry.getInstance();
        int old = config.getActiveIndex();
        // Move has no equality check. With old 3 and value 3 the difference is 0, which is not
        // positive, so the registry is still updated and code 18 is sent.
        config.setTextAlignment(value);
        if (TextSizeMenuView.getProgressBar(textSizeView) != null) {
            int type = (value - old) > 0 ? 19 : 18;
            TextSizeMenuView.getProgressBar(textSizeView).onMenuAction(type);
        }
    }

    /**
     * Release does nothing; all updates happen on down and move.
     */
    @Override
    public void onTouchUp(int value, int delta) {
    }
}
