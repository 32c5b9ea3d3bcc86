package app.render.theme;

/**
 * 阅读器主题里的一种颜色：透明度与红、绿、蓝四个分量（0-255），也可由 ARGB 整数得到。
 */
public final class ThemeColor {
    public final short alpha;
    public final short red;
    public final short green;
    public final short blue;

    public ThemeColor(int alpha, int red, int green, int blue) {
        this.alpha = (short) (alpha & 0xFF);
        this.red = (short) (red & 0xFF);
        this.green = (short) (green & 0xFF);
        this.blue = (short) (blue & 0xFF);
    }

    /**
     * 由 ARGB 整数构造；高 8 位为 0 时按不透明处理。
     */
    public ThemeColor(int argb) {
        this((argb >>> 24) == 0 ? 0xFF : argb >>> 24, argb >> 16, argb >> 8, argb);
    }

    public int getColor() {
        return (alpha << 24) | (red << 16) | (green << 8) | blue;
    }

    @Override
    public boolean equals(Object o) {
        return o == this || (o instanceof ThemeColor && ((ThemeColor) o).getColor() == getColor());
    }

    @Override
    public int hashCode() {
        return getColor();
    }
}
