package engine.core.common.ReaderBase.options;

/**
 * 阅读器的一项开关设置：按分组和名字登记，带默认值。
 */
public class BooleanOption {
    public final String group;
    public final String name;
    public final boolean defaultValue;

    public BooleanOption(String group, String name, boolean defaultValue) {
        this.group = group;
        this.name = name;
        this.defaultValue = defaultValue;
    }
}
