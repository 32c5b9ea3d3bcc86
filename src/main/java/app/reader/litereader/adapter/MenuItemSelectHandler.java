package app.reader.litereader.adapter;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.reader.litereader.view.litemenu.NADefaultMenuView;

/**
 * 轻阅读目录菜单里选中一章（按目录顺序的章节序号）：阅读页跳到那一章，菜单收起。
 */
public class MenuItemSelectHandler implements NADefaultMenuView.OnItemSelectListener {
    public final LiteReaderActivity activity;

    public MenuItemSelectHandler(LiteReaderActivity activity) {
        this.activity = activity;
    }

    public void onItemSelected(int chapterIndex) {
        activity.openChapter(chapterIndex);
        if (activity.menuShown) {
            activity.toggleMenu();
        }
    }
}
