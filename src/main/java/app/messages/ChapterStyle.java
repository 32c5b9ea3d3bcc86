package app.messages;

/**
 * 消息中的阅读类型字段，number 为写进消息的编号
 */
public enum ChapterStyle {
    ORGANIZED_REMOTE(0),
    PLAIN_LOCAL(1),
    ORGANIZED_LOCAL(2),
    ORGANIZED_MIXTURE(3),
    LOCAL_TXT(4);

    public final int number;

    ChapterStyle(int number) {
        this.number = number;
    }

    /** 编号没有对应的类型时返回 null */
    public static ChapterStyle forNumber(int number) {
        for (ChapterStyle style : values()) {
            if (style.number == number) {
                return style;
            }
        }
        return null;
    }

    public static ChapterStyle valueOf(int number) {
        return forNumber(number);
    }
}
