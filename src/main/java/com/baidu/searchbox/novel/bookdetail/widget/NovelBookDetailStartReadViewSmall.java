/*
 * The small start-reading button keeps all binding, styling and listener behavior of the large
 * view and only swaps in the small layout through getLayoutId.
 */
package com.baidu.searchbox.novel.bookdetail.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.example.novelaarmerge.R;

public class NovelBookDetailStartReadViewSmall extends NovelBookDetailStartReadViewLarge {

    public NovelBookDetailStartReadViewSmall(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_book_detail_start_read_small;
    }
}
