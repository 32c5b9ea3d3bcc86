package app.reader.menu;

import android.view.View;

/**
 * 换源菜单里的“目录”：换到章节目录菜单（菜单类型 5）。
 */
public class ChangeSrcCatalogListener implements View.OnClickListener {
    public final ReaderMenuController owner;

    public ChangeSrcCatalogListener(ReaderMenuController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.showMenuByType(5);
    }
}
