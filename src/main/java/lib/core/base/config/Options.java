package lib.core.base.config;

import app.render.theme.ThemeColor;

/**
 * 阅读器设置项：每项按分组和名字登记，带默认值。
 */
public class Options {

    /** 文字设置项（如背景图的路径） */
    public static class StringOption {
        public final String group;
        public final String name;
        public final String defaultValue;

        public StringOption(String group, String name, String defaultValue) {
            this.group = group;
            this.name = name;
            this.defaultValue = defaultValue;
        }
    }

    /** 颜色设置项 */
    public static class ColorOption {
        public final String group;
        public final String name;
        public final ThemeColor defaultValue;

        public ColorOption(String group, String name, ThemeColor defaultValue) {
            this.group = group;
            this.name = name;
            this.defaultValue = defaultValue;
        }
    }
}
