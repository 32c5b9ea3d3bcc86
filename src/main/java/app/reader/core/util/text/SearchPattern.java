package app.reader.core.util.text;

/**
 * A text to find in a book. Matched case-insensitively, chars holds its lower-case form and
 * altChars the upper-case form of each char, so a text char may equal either.
 */
public class SearchPattern {
    public final boolean caseInsensitive;
    public final char[] chars;
    public final char[] altChars;

    public SearchPattern(String pattern, boolean ignoreCase) {
        caseInsensitive = ignoreCase;
        if (ignoreCase) {
            chars = pattern.toLowerCase().toCharArray();
            char[] upper = pattern.toUpperCase().toCharArray();
            // A char whose upper case has another length (e.g. "ß") leaves the pattern matched as
            // written in lower case, so both arrays keep one length.
            altChars = upper.length == chars.length ? upper : chars.clone();
        } else {
            chars = pattern.toCharArray();
            altChars = null;
        }
    }
}
