package app.util.text;

/**
 * Chained string building for the task screens: TextBuilder.of("剩余").append(time).toString().
 */
public class TextBuilder {

    private final StringBuilder builder;

    public TextBuilder(Object start) {
        builder = new StringBuilder(String.valueOf(start));
    }

    public static TextBuilder of(Object start) {
        return new TextBuilder(start);
    }

    public static TextBuilder create(Object start) {
        return new TextBuilder(start);
    }

    public static TextBuilder start(Object start) {
        return new TextBuilder(start);
    }

    public static TextBuilder text(Object start) {
        return new TextBuilder(start);
    }

    public TextBuilder append(Object value) {
        builder.append(value);
        return this;
    }

    @Override
    public String toString() {
        return builder.toString();
    }
}
