/*
 * Small variant of the bottom-card ad tag view. Only getLayoutId is overridden, so all behavior
 * comes from the large view and the only difference is the small layout resource it reports.
 */
package com.baidu.searchbox.novel.ad.video.vv.widget.small;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.searchbox.novel.ad.video.vv.widget.large.NovelAdVvBottomCardAdTagViewLarge;
import com.example.novelaarmerge.R;

public class NovelAdVvBottomCardAdTagViewSmall extends NovelAdVvBottomCardAdTagViewLarge {

    public NovelAdVvBottomCardAdTagViewSmall(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_ad_vv_bottom_card_ad_tag_small;
    }
}
