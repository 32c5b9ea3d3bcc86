package app.novel.reader.ui.activity.util;

import android.app.Activity;

import app.novel.shelf.NovelShelfUtils;

/**
 * 听书菜单用的界面小工具：取当前最上层的 Activity（弹窗以它的内容区为锚点）。
 */
public abstract class Utility {

    public static Activity getTopActivity() {
        return NovelShelfUtils.getTopActivity();
    }
}
