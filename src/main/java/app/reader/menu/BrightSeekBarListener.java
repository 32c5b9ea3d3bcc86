/*
 * Forwards each seek bar callback (progress change, start of tracking, stop of tracking) unchanged
 * to the matching handler on the brightness menu, so the brightness logic stays in the menu.
 */
package app.reader.menu;

import android.widget.SeekBar;

import com.baidu.searchbox.reader.view.BrightMenuView;

/**
 * Seek bar listener delegating to BrightMenuView's internal handlers.
 */
public class BrightSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    /**
     * The menu that receives every forwarded callback; it is set once in the constructor.
     */
    public final BrightMenuView brightMenu;

    public BrightSeekBarListener(BrightMenuView brightMenu) {
        this.brightMenu = brightMenu;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        brightMenu.handleProgressChanged(seekBar, progress, fromUser);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        brightMenu.handleStartTracking(seekBar);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        brightMenu.handleStopTracking(seekBar);
    }
}
