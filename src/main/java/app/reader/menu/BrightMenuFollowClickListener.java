/*
 * On a tap, switches the brightness menu to follow the system brightness, then logs the click
 * under reader_setting with the followsystem label, using the menu's shared application context.
 */
package app.reader.menu;

import android.view.View;

import com.baidu.searchbox.reader.view.BrightMenuView;

/**
 * Click listener for follow system brightness button.
 */
public class BrightMenuFollowClickListener implements View.OnClickListener {

    public final BrightMenuView brightMenu;

    public BrightMenuFollowClickListener(BrightMenuView brightMenu) {
        this.brightMenu = brightMenu;
    }

    @Override
    public void onClick(View v) {
        BrightMenuView.setFollowSystem(brightMenu, true);
        app.browser.model.ReaderStatLogger.logClickEvent(
                BrightMenuView.appContext, "click", "reader_setting", "followsystem", "");
    }
}
