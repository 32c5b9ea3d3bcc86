/*
 * Four text size scale factors, where index 1 is the unscaled 1.0.
 */
package app.novel.util;

public final class FontScales {
    /**
     * 字体大小对应的字号比例(1.0倍为100%)
     */
    public static final Float[] fontScales;

    static {
        new FontScales();
        fontScales = new Float[] { 0.82f, 1.0f, 1.12f, 1.24f };
    }
}
