package app.novel.feature.util;

import app.novel.jsbridge.NovelSkinUtils;

/**
 * 连点判断：距上一次被接受的点击不足 intervalMs 毫秒即为连点（与 NovelSkinUtils 共用一次点击时间）。
 */
public class ClickUtils {

    public static boolean isFastClick(long intervalMs) {
        return NovelSkinUtils.isFastClick(intervalMs);
    }
}
