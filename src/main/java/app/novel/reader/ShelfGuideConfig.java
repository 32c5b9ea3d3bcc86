package app.novel.reader;

/**
 * 书架给阅读器的引导：引导类型（如 "bookfree"、"7daysfree"）与其内容，由书架提示管理器在
 * 书籍限免等结果回来时写入。
 */
public class ShelfGuideConfig {
    public static String guideTag;
    public static String guideContent;
}
