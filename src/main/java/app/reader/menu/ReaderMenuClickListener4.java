package app.reader.menu;

import com.baidu.searchbox.reader.view.BMenuView;

/**
 * 设置菜单亮度条的页面监听，持有菜单控制器；它自己不加回调。
 */
public class ReaderMenuClickListener4 implements BMenuView.PageView {
    public final ReaderMenuController owner;

    public ReaderMenuClickListener4(ReaderMenuController owner) {
        this.owner = owner;
    }
}
