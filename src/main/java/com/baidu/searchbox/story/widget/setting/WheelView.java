package com.baidu.searchbox.story.widget.setting;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 时间选择器里的一个滚轮（小时或分钟）：拨到哪一项就选中哪一项，可整体停用拨动。
 */
public class WheelView extends BdGallery {

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 停到第 position 项。 */
    public void setCurrentItem(int position) {
        setSelection(position);
    }

    /** 能否用手拨动。 */
    public void setWheelEnabled(boolean enabled) {
        scrollEnabled = enabled;
    }
}
