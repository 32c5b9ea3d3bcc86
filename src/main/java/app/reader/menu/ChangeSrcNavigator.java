package app.reader.menu;

import com.baidu.searchbox.reader.view.BMenuView;

/**
 * 换源菜单自身的动作（选中来源走 ChapterItemSelectListener，“目录”走 ChangeSrcCatalogListener）：
 * 任何其它动作都收起当前菜单。
 */
public class ChangeSrcNavigator implements BMenuView.ChapterNavigator {
    public final ReaderMenuController owner;

    public ChangeSrcNavigator(ReaderMenuController owner) {
        this.owner = owner;
    }

    @Override
    public void onMenuItemClick(int position) {
        owner.hideCurrentMenu();
    }
}
