/*
 * Touch listener for the change-page menu that acts only on finger release, scheduling showTask on
 * the view's repeat handler 2000 ms later. If a next-page long press was running, it first cancels
 * the pending hideTask, tells the view the press ended and consumes the event. In both cases the
 * shared static long-press flag is cleared.
 */
package app.reader.menu;

import android.view.MotionEvent;
import android.view.View;

import com.baidu.searchbox.reader.view.ChangePageMenuView;

public class MenuTouchListener implements View.OnTouchListener {
    public final ChangePageMenuView menuView;
    public final Runnable hideTask;
    public final Runnable showTask;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (ChangePageMenuView.sNextLongPressing) {
                ChangePageMenuView.getRepeatHandler(menuView).removeCallbacks(hideTask);
                menuView.onNextLongPressReleased();
                ChangePageMenuView.getRepeatHandler(menuView).postDelayed(showTask, 2000L);
                ChangePageMenuView.sNextLongPressing = false;
                // Returning true keeps the view from treating this release as a click.
                return true;
            }
            ChangePageMenuView.sNextLongPressing = false;
            ChangePageMenuView.getRepeatHandler(menuView).postDelayed(showTask, 2000L);
        }
        return false;
    }

    public MenuTouchListener(ChangePageMenuView view, Runnable hideRunnable, Runnable showRunnable) {
        this.menuView = view;
        this.hideTask = hideRunnable;
        this.showTask = showRunnable;
    }
}
