package textkit.util;

/**
 * Shortens a line of text for the page footer: a full-width (CJK) character counts two units,
 * any other character one; the room is maxChars full-width characters, never more than maxUnits
 * units. A clipped text ends with "...".
 */
public final class TextClipper {
    private static final String ELLIPSIS = "...";

    private TextClipper() {
    }

    public static String clip(String text, int maxChars, int maxUnits) {
        if (text == null) {
            return "";
        }
        int limit = Math.min(maxChars * 2, maxUnits);
        if (units(text) <= limit) {
            return text;
        }
        int room = limit - ELLIPSIS.length();
        StringBuilder sb = new StringBuilder();
        int used = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            int w = isWide(c) ? 2 : 1;
            if (used + w > room) {
                break;
            }
            sb.append(c);
            used += w;
        }
        return sb.append(ELLIPSIS).toString();
    }

    private static int units(String text) {
        int n = 0;
        for (int i = 0; i < text.length(); i++) {
            n += isWide(text.charAt(i)) ? 2 : 1;
        }
        return n;
    }

    private static boolean isWide(char c) {
        Character.UnicodeBlock b = Character.UnicodeBlock.of(c);
        return b == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || b == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || b == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
                || b == Character.UnicodeBlock.HIRAGANA
                || b == Character.UnicodeBlock.KATAKANA
                || b == Character.UnicodeBlock.HANGUL_SYLLABLES;
    }
}
