/*
 * Ends a long-press repeat when the finger lifts. On ACTION_UP while the shared long-press flag is
 * set, it stops the repeating refresh, notifies the view, schedules the hide runnable, clears the
 * flag and consumes the event. Every other case returns false.
 */
package app.reader.menu;

import android.view.MotionEvent;
import android.view.View;

import com.baidu.searchbox.reader.view.ChangePageMenuView;

public class PageMenuTouchListener implements View.OnTouchListener {
    /**
     * Both runnables must be the same instances the view posts to its handler, because
     * removeCallbacks matches by identity.
     */
    public final Runnable hideMenuRunnable;
    public final Runnable refreshMenuRunnable;
    public final ChangePageMenuView view;

    public PageMenuTouchListener(ChangePageMenuView menuView, Runnable refreshMenuRunnable, Runnable hideMenuRunnable) {
        this.refreshMenuRunnable = refreshMenuRunnable;
        this.hideMenuRunnable = hideMenuRunnable;
        this.view = menuView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // On release after a long press, stop repeating and schedule hiding the menu.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // sLongPressing is static, so it is shared by every ChangePageMenuView instance.
            if (ChangePageMenuView.sLongPressing) {
                ChangePageMenuView.getHandler(this.view).removeCallbacks(this.refreshMenuRunnable);
                this.view.onLongPressReleased();
                // The menu is hidden 2000 ms after the release unless that callback is removed
                // first.
                ChangePageMenuView.getHandler(this.view).postDelayed(this.hideMenuRunnable, 2000);
                ChangePageMenuView.sLongPressing = false;
                return true;
            }
            // A plain release also clears the flag, so a stale value cannot affect the next touch.
            ChangePageMenuView.sLongPressing = false;
        }
        // Returning false leaves the event to the view's own onTouchEvent handling.
        return false;
    }
}
