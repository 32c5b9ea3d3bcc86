/*
 * Holds the per-slot style data: a fixed table of 256 entry references, plus the slot's current
 * style and its index, with static accessors for the table and the index.
 */
package app.text.style;

public class StyleSlot {

    public final StyleEntry[] entries;

    public BaseTextStyle style;
    public int styleIndex;

    public StyleSlot(int index) {
        entries = new StyleEntry[256];
    }

    public static StyleEntry[] getEntries(StyleSlot slot) {
        return slot.entries;
    }

    public static int getStyleIndex(StyleSlot slot) {
        return slot.styleIndex;
    }
}
