package app.text.style;

/**
 * One style of a slot (a heading, a quote...), kept under its id: its name and how it changes
 * the slot's base style.
 */
public class StyleEntry {
    public final String name;
    public final int fontSizeDelta;
    public final boolean bold;
    public final boolean italic;

    public StyleEntry(String name, int fontSizeDelta, boolean bold, boolean italic) {
        this.name = name;
        this.fontSizeDelta = fontSizeDelta;
        this.bold = bold;
        this.italic = italic;
    }
}
