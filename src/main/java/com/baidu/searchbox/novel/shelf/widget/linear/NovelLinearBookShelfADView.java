package com.baidu.searchbox.novel.shelf.widget.linear;

import android.content.Context;

import com.baidu.searchbox.novel.shelf.widget.base.AbsNovelBookShelfADView;

/**
 * 列表模式书架里的广告行。
 */
public class NovelLinearBookShelfADView extends AbsNovelBookShelfADView {

    public NovelLinearBookShelfADView(Context context) {
        super(context);
    }
}
