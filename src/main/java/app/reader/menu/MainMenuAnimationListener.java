/*
 * Animation listener for a MainMenuView's show animation. At the start it makes the menu content
 * visible if the content exists, and at the end it hands control to
 * MainMenuView.onShowAnimationEnd. Repeats are ignored.
 */
package app.reader.menu;

import android.view.View;
import android.view.animation.Animation;

import com.baidu.searchbox.reader.view.MainMenuView;

public class MainMenuAnimationListener implements Animation.AnimationListener {
    public final MainMenuView view;

    public MainMenuAnimationListener(MainMenuView view) {
        this.view = view;
    }

    public void onAnimationStart(Animation animation) {
        if (MainMenuView.getMenuContent(this.view) != null) {
            MainMenuView.getMenuContent(this.view).setVisibility(View.VISIBLE);
        }
    }

    public void onAnimationEnd(Animation animation) {
        MainMenuView.onShowAnimationEnd(this.view);
    }

    public void onAnimationRepeat(Animation animation) {
    }
}
