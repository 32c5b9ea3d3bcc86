/*
 * On click, asks the owner's reader to dismiss its menu when a reader is set. It then hides the
 * owner's current menu in either case.
 */
package app.reader.menu;

import android.view.View;

/**
 * 点击后通知 FBReader 并隐藏当前菜单
 */
public class ExitReaderClickListener implements View.OnClickListener {
    public final ReaderMenuController owner;

    public ExitReaderClickListener(ReaderMenuController owner){
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.reader != null) {
            owner.reader.dismissMenu();
        }
        owner.hideCurrentMenu();
    }
}
