package lib.core.view.slide;

/**
 * 阅读页的显示选项：字号、行距、自动翻页、夜间模式、是否显示边框
 */
public class SlideOptions {
    public int fontSize;
    public int lineSpacing;
    public boolean autoScroll;
    public boolean nightMode;
    public boolean showBorder;
}
