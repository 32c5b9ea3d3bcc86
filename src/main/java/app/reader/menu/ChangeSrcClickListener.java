/*
 * Passes a click on to the listener stored on a ChangeSrcMenuView. The listener is looked up at
 * click time, so one set later is still used. With none set, the click is dropped.
 */
package app.reader.menu;

import android.view.View;

import com.baidu.searchbox.reader.view.ChangeSrcMenuView;

// 将点击转发给 ChangeSrcMenuView 上注册的 listener
public class ChangeSrcClickListener implements View.OnClickListener {
    public final ChangeSrcMenuView menuView;

    public ChangeSrcClickListener(ChangeSrcMenuView menuView) {
        this.menuView = menuView;
    }

    @Override
    public void onClick(View view) {
        if (ChangeSrcMenuView.getClickListener(menuView) != null) {
            ChangeSrcMenuView.getClickListener(menuView).onClick(view);
        }
    }
}
