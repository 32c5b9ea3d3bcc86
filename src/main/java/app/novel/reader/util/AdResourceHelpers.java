package app.novel.reader.util;

/**
 * 资源与提示的小工具：按日夜间主题取颜色、弹出提示文案。
 */
public abstract class AdResourceHelpers {

    public static int getColor(int colorId) {
        return app.novel.reader.util.NovelUtils.getThemeColor(colorId);
    }

    // Shows the given text (a network error tip, for example) as a centred toast.
    public static void removeChapter(String text) {
        app.novel.reader.util.NovelUtils.showToast(text);
    }
}
