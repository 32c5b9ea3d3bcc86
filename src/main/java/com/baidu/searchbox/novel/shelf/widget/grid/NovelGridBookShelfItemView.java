package com.baidu.searchbox.novel.shelf.widget.grid;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.baidu.searchbox.novel.shelf.widget.base.AbsNovelBookShelfItemView;

/**
 * 宫格模式书架里的一本书（每行 3 本）：封面在上，书名等文字在封面下方居中；编辑模式下用勾选标记表示是否选中。
 */
public class NovelGridBookShelfItemView extends AbsNovelBookShelfItemView {

    public NovelGridBookShelfItemView(Context context) {
        super(context);
        if (lastRiskConditionKeysKey instanceof LinearLayout) {
            LinearLayout row = (LinearLayout) lastRiskConditionKeysKey;
            row.setOrientation(LinearLayout.VERTICAL);
            row.setGravity(Gravity.CENTER_HORIZONTAL);
        }
        textContainer.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        textParams.topMargin = dp(6);
        textContainer.setLayoutParams(textParams);
    }

    /** 复用前清掉上一本书留下的内容 */
    public void resetView() {
        reset();
    }

    /** 这本书在编辑模式里是否被选中 */
    public void setChecked(boolean checked) {
        setItemSelected(checked);
    }
}
