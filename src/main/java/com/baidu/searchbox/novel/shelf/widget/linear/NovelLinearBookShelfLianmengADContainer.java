/*
 * Linear-mode shelf item that shows no book data and reacts to no clicks; its only working
 * override restyles a button from the base item view with pressed and default background colors.
 */
package com.baidu.searchbox.novel.shelf.widget.linear;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.searchbox.novel.shelf.widget.base.NovelBaseShelfItemView;
import com.example.novelaarmerge.R;

import app.novel.reader.util.NovelUtils;
import app.novel.shelf.group.ShelfBookEntry;

public class NovelLinearBookShelfLianmengADContainer extends NovelBaseShelfItemView {

    public NovelLinearBookShelfLianmengADContainer(Context context) {
        super(context);
    }

    public NovelLinearBookShelfLianmengADContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NovelLinearBookShelfLianmengADContainer(Context context, AttributeSet attrs,
                                                   int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bindData(ShelfBookEntry bookEntry) {
    }

    @Override
    public void setupButtonBackground() {
        // The button comes from the base view and may be absent, in which case nothing is
        // restyled.
        if (lastRiskConditionKeysKey != null) {
            StateListDrawable stateListDrawable = (StateListDrawable) NovelUtils.getDrawable
                (R.drawable.novel_private_item_button_selector);
            // A StateListDrawable uses the first entry whose states match, and the empty set
            // matches every state, so the pressed entry must be added first.
            stateListDrawable.addState(new int[] { android.R.attr.state_pressed }, NovelUtils.getDrawable
                (R.color.GC72));
            stateListDrawable.addState(new int[] {}, NovelUtils.getDrawable(R.color.GC9));
            lastRiskConditionKeysKey.setBackground(stateListDrawable);
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning false leaves the long press unconsumed.
        return false;
    }
}
