package lib.core.view.slide;

/**
 * 逐项设置显示选项，build 时生成选项对象；设置项先记在这里
 */
public abstract class SlideOptionsBuilder {
    public int fontSize;
    public int lineSpacing;
    public boolean autoScroll;
    public boolean nightMode;
    public boolean showBorder;

    public abstract SlideOptionsBuilder setAutoScroll(boolean autoScroll);

    public abstract SlideOptionsBuilder setFontSize(int fontSize);

    public abstract SlideOptionsBuilder setNightMode(boolean nightMode);

    public abstract SlideOptionsBuilder setShowBorder(boolean showBorder);

    public abstract SlideOptionsBuilder setLineSpacing(int lineSpacing);

    public abstract Object build();
}
