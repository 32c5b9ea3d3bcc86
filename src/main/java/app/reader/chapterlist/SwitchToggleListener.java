/*
 * Flips the activity's switch state on each click and updates the menu's switch button to match.
 * The image is chosen from the state read before flipping: a switch that was on gets the turn-off
 * drawable, and one that was off gets the turn-on drawable. Nothing happens when the activity is
 * null.
 */
package app.reader.chapterlist;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.reader.litereader.view.litemenu.NADefaultMenuView;

import app.reader.menu.ReaderHelper;

public class SwitchToggleListener implements View.OnClickListener {
    public final LiteReaderActivity activity;
    public final NADefaultMenuView menuView;

    public SwitchToggleListener(NADefaultMenuView view, LiteReaderActivity activity) {
        this.menuView = view;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity != null) {
            boolean on = this.activity.isSwitchOn();
            this.activity.setSwitchOn(!on);
            Drawable drawable = ReaderHelper.getDrawableByName(on
                    ? "bdreader_switch_button_turn_off"
                    : "bdreader_switch_button_turn_on");
            NADefaultMenuView.getSwitchButton(this.menuView).setImageDrawable(drawable);
        }
    }
}
