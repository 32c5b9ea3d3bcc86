/*
 * Click listener that takes a main menu view, keeps nothing, and does nothing on click.
 */
package app.reader.menu;

import android.view.View;

import com.baidu.searchbox.reader.view.MainMenuView;

public class NoopClickListener implements View.OnClickListener {
    public NoopClickListener(MainMenuView menuView) {
    }

    @Override
    public void onClick(View v) {
    }
}
