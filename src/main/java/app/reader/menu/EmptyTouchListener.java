/*
 * Touch listener that ignores the main menu view it is given and returns false, so every touch
 * goes on to the view's normal handling.
 */
package app.reader.menu;

import android.view.MotionEvent;
import android.view.View;

import com.baidu.searchbox.reader.view.MainMenuView;

/**
 * Touch listener that never consumes touch events.
 */
public class EmptyTouchListener implements View.OnTouchListener {

    public EmptyTouchListener(MainMenuView mainMenuView) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
