package com.baidu.searchbox.noveladapter.appframework;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.searchbox.ui.BdActionBar;

/**
 * 小说页面用的操作栏（宿主 BdActionBar 的适配）：小说侧的标题模板与宿主模板同名，按名字对应。
 */
public class NovelActionBar extends BdActionBar {

    public enum TitleTemplate {
        BALCK_TITLE_TEMPLATE,
        WHITE_TITLE_TEMPLATE
    }

    public NovelActionBar(Context context) {
        super(context);
    }

    public NovelActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitleTemplate(TitleTemplate template) {
        setTitleTemplate(template == TitleTemplate.WHITE_TITLE_TEMPLATE
                ? BdActionBar.TitleTemplate.WHITE_TITLE_TEMPLATE : BdActionBar.TitleTemplate.BALCK_TITLE_TEMPLATE);
    }
}
