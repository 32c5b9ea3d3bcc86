package ad.feed;

import android.text.TextUtils;

/**
 * 接口里以文本下发的数值的解析。
 */
public final class NovelParseUtils {

    private NovelParseUtils() {
    }

    /**
     * 限免结束时间（秒）：文本为空、不是整数或为负时为 0。
     */
    public static long parseFreeEndTime(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0L;
        }
        try {
            long value = Long.parseLong(text.trim());
            return value > 0 ? value : 0L;
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
