package engine.core.common.ReaderBase.options;

/**
 * 阅读器的一项文字设置（如页眉字体）：按分组和名字登记，带默认值。
 */
public class StringOption {
    public final String group;
    public final String name;
    public final String defaultValue;

    public StringOption(String group, String name, String defaultValue) {
        this.group = group;
        this.name = name;
        this.defaultValue = defaultValue;
    }
}
