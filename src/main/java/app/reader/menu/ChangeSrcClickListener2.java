/*
 * Forwards every click on a view it is set on to the held change-source menu view's handleClick,
 * keeping no other state.
 */
package app.reader.menu;

import android.view.View;

import com.baidu.searchbox.reader.view.ChangeSrcMenuView;

public class ChangeSrcClickListener2 implements View.OnClickListener {
    public final ChangeSrcMenuView menuView;

    public ChangeSrcClickListener2(ChangeSrcMenuView changeSrcMenuView) {
        this.menuView = changeSrcMenuView;
    }

    @Override
    public void onClick(View view) {
        this.menuView.handleClick();
    }
}
