package app.novel.detail.util;

import app.novel.reader.util.NovelUtils;

/**
 * 详情页里的链接（应用隐私、权限说明页）在轻浏览器中打开。
 */
public class NovelLinkUtils {

    public static void openUrl(String url) {
        NovelUtils.openObnoVik(url);
    }
}
