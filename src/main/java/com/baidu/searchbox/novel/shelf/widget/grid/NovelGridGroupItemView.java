package com.baidu.searchbox.novel.shelf.widget.grid;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.searchbox.novel.shelf.widget.base.NovelBaseShelfItemView;

import app.core.shelf.model.group.ShelfGroupInfo;
import app.novel.shelf.group.ShelfBookEntry;

/**
 * 宫格模式书架里的一个分组（每行 3 格）：分组名在上，其中的书数（如“3本”）在下，居中。
 */
public class NovelGridGroupItemView extends NovelBaseShelfItemView {

    public TextView nameView;
    public TextView countView;

    public NovelGridGroupItemView(Context context) {
        super(context);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6,
                getResources().getDisplayMetrics());
        column.setPadding(pad, pad, pad, pad);
        nameView = new TextView(context);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        nameView.setTextColor(Color.parseColor("#FF1F1F1F"));
        nameView.setGravity(Gravity.CENTER_HORIZONTAL);
        nameView.setMaxLines(2);
        column.addView(nameView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        countView = new TextView(context);
        countView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        countView.setTextColor(Color.parseColor("#FF999999"));
        countView.setGravity(Gravity.CENTER_HORIZONTAL);
        column.addView(countView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        lastRiskConditionKeysKey = column;
    }

    /** 复用前清掉上一个分组的内容 */
    public void resetView() {
        bookEntry = null;
        nameView.setText(null);
        countView.setText(null);
    }

    @Override
    public void refreshView() {
        ShelfBookEntry entry = bookEntry;
        if (entry == null) {
            return;
        }
        nameView.setText(entry.mItemTitle);
        if (entry instanceof ShelfGroupInfo) {
            ShelfGroupInfo group = (ShelfGroupInfo) entry;
            String count = group.countText;
            if (count == null && group.items != null) {
                count = group.items.size() + "本";
            }
            // an empty group shows its summary (applyEmptyGroupInfo: no books in the group yet)
            countView.setText(count != null ? count : group.summary);
        } else {
            countView.setText(entry.mItemSubTitle);
        }
    }
}
