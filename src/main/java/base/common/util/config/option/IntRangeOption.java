package base.common.util.config.option;

/**
 * 阅读器的一项取值在一个整数范围内的设置（如选中的第几套文字样式）：按分组和名字登记，
 * 取值限定在 [min, max] 之间，起初为默认值。
 */
public class IntRangeOption {
    public final String group;
    public final String name;
    public final int min;
    public final int max;
    public final int defaultValue;
    public int value;

    public IntRangeOption(String group, String name, int min, int max, int defaultValue) {
        this.group = group;
        this.name = name;
        this.min = min;
        this.max = max;
        this.defaultValue = defaultValue;
        this.value = clamp(defaultValue);
    }

    public int getIndex() {
        return value;
    }

    public void setIndex(int index) {
        value = clamp(index);
    }

    public int clamp(int index) {
        return Math.min(Math.max(index, min), max);
    }
}
