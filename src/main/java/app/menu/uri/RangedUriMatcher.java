package app.menu.uri;

import android.content.UriMatcher;

/**
 * When adding a new pattern, the uri code must lie within the range of minCode and maxCode, which means:
 * if the minCode is 0x01 and the maxCode is 0x0F, the uri code is bound to 0x01 to 0x0F.
 * <p>
 * We add a mechanism here to check if the pattern is out of the range.
 * </p>
 */
public class RangedUriMatcher extends UriMatcher {
    /**
     * Both bounds are inclusive and default to 0, so only code 0 passes until they are assigned.
     */
    public int minCode;
    public int maxCode;

    public RangedUriMatcher(final int code) {
        super(code);
    }

    @Override
    public void addURI(String authority, String path, int code) {
        // For example, with minCode 0x01 and maxCode 0x0F, code 0x10 throws here and is never
        // registered.
        if (code < minCode || code > maxCode) {
            throw new IllegalArgumentException("The minCode is : " + minCode + "The maxCode is : " +
                    "" + maxCode + "The error code is : " + code);
        }
        super.addURI(authority, path, code);
    }
}
