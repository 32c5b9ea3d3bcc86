package app.reader.color;

/**
 * 阅读页用的颜色：红、绿、蓝三个分量和不透明度（0-255）。
 */
public final class ReaderColor {
    public final int red;
    public final int green;
    public final int blue;
    public final int alpha;

    public ReaderColor(int red, int green, int blue, int alpha) {
        this.red = red & 0xFF;
        this.green = green & 0xFF;
        this.blue = blue & 0xFF;
        this.alpha = alpha & 0xFF;
    }

    /** 由 ARGB 整数建立。 */
    public ReaderColor(int argb) {
        this(argb >> 16, argb >> 8, argb, argb >>> 24);
    }

    /** 不含不透明度的 RGB 值。 */
    public int intValue() {
        return (red << 16) | (green << 8) | blue;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ReaderColor)) {
            return false;
        }
        ReaderColor c = (ReaderColor) o;
        return c.red == red && c.green == green && c.blue == blue && c.alpha == alpha;
    }

    @Override
    public int hashCode() {
        return (alpha << 24) | intValue();
    }
}
