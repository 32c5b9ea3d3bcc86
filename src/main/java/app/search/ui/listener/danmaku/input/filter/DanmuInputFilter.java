package app.search.ui.listener.danmaku.input.filter;

import android.text.InputFilter;

/**
 * 弹幕输入最多 20 个字（输入框旁显示“/20”），超出的部分截掉。
 */
public class DanmuInputFilter extends InputFilter.LengthFilter {
    public static final int MAX_LENGTH = 20;

    public DanmuInputFilter() {
        super(MAX_LENGTH);
    }
}
