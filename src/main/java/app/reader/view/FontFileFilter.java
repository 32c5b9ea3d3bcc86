/*
 * Accepts only font files: names ending in .ttf or .otf in any letter case. A name starting with a
 * dot is rejected first, so ".ttf" fails.
 */
package app.reader.view;

import java.io.File;
import java.io.FilenameFilter;

public final class FontFileFilter implements FilenameFilter {

    @Override // java.io.FilenameFilter
    public boolean accept(File directory, String fileName) {
        if (fileName.startsWith(".")) {
            return false;
        }
        final String lowerCase = fileName.toLowerCase();
        return lowerCase.endsWith(".ttf") || lowerCase.endsWith(".otf");
    }
}
