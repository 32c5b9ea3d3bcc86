/*
 * Smaller variant of the add-to-shelf button that keeps all binding, show reporting and styling
 * from the large view and only swaps in a smaller layout.
 */
package com.baidu.searchbox.novel.bookdetail.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.example.novelaarmerge.R;

public class NovelBookDetailAddToShelfViewSmall extends NovelBookDetailAddToShelfViewLarge {

    public NovelBookDetailAddToShelfViewSmall(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_book_detail_add_to_shelf_small;
    }
}
