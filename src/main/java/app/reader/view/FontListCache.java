/*
 * Keeps a process-wide cache of the font files in the configured fonts directory and of those
 * files grouped by family. The grouping is rebuilt only when a scan finds a different set of
 * files.
 */
package app.reader.view;

import android.graphics.Typeface;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.geometerplus.fbreader.Paths;

import app.reader.font.FontFamilyLoader;

public abstract class FontListCache {
    public static final HashMap<String, Typeface[]> typefaceCache = new HashMap<>();
    public static Set<File> fontFiles;
    public static Map<String, File[]> fontsByFamily;
    public static long lastScanTime;

    public static Map<String, File[]> loadFontFamilies(boolean force) {
        long now = System.currentTimeMillis();
        // A forced rescan within a second of the previous call is skipped
        boolean rescan = force && now < lastScanTime + 1000 ? false : force;
        // The time is recorded on every call, so forced calls that keep arriving less than a
        // second apart keep skipping the rescan.
        lastScanTime = now;
        if (fontFiles == null || rescan) {
            HashSet<File> cache = new HashSet<>();
            FontFileFilter filter = new FontFileFilter();
            File[] files = new File(Paths.FontsDirectoryOption().getValue()).listFiles(filter);
            // listFiles returns null when the directory is missing or unreadable, so the scan
            // result is then an empty set.
            if (files != null) {
                cache.addAll(Arrays.asList(files));
            }
            // HashSet equality compares contents, so an unchanged directory keeps the existing
            // family map instead of loading it again.
            if (!cache.equals(fontFiles)) {
                fontFiles = cache;
                fontsByFamily = new FontFamilyLoader().load(cache);
            }
        }
        // If the map is still null after the scan, the loader is called with a null file set.
        if (fontsByFamily == null) {
            fontsByFamily = new FontFamilyLoader().load(null);
        }
        return fontsByFamily;
    }
}
