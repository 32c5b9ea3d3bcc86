package app.text.style;

/**
 * The base text style of one style slot: the font family and the font size the slot's entries
 * are measured from.
 */
public class BaseTextStyle {
    public final String fontFamily;
    public final int fontSize;

    public BaseTextStyle(String fontFamily, int fontSize) {
        this.fontFamily = fontFamily;
        this.fontSize = fontSize;
    }
}
