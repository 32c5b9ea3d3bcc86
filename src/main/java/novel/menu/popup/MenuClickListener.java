/*
 * Takes a menu view in its constructor but keeps nothing and does nothing on click.
 */
package novel.menu.popup;

import android.view.View;

import com.baidu.searchbox.novel.common.ui.bdview.novelmenu.BaseMenuView;

public class MenuClickListener implements View.OnClickListener {
    public MenuClickListener(BaseMenuView menuView) {

    }

    @Override
    public void onClick(View v) {

    }
}
