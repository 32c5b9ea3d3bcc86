package app.novel.reader2;

import android.view.View;

import app.novel.shelf3.ShelfPopMenu;

/**
 * 首页标题栏右侧"更多"按钮：在按钮下方弹出书架的更多菜单（编辑、宫格/列表、新建分组、
 * 添加到桌面、阅读历史）。
 */
public class HomeMenuListener implements View.OnClickListener {
    public final HomeInitRunnable parent;

    public HomeMenuListener(HomeInitRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        ShelfPopMenu.getInstance(parent.activity).show(v, 0, 0);
    }
}
