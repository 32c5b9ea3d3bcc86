package ad.reader;

import sdk.novel.ad.skin.night.NightModeHelper;

/**
 * 阅读器外壳的状态：阅读页广告按它取夜间模式。
 */
public class NovelReaderShellManager {

    public static boolean isNightMode() {
        return NightModeHelper.isNightMode();
    }
}
