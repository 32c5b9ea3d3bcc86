package app.reader.font;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Groups the font files found in the fonts directory by family. Each family maps to four files:
 * regular, bold, italic and bold italic (an entry is null where the family has no such file). The
 * family and style come from the file name, e.g. "Droid Serif-BoldItalic.ttf".
 */
public class FontFamilyLoader {

    public Map<String, File[]> load(Set<File> files) {
        final HashMap<String, File[]> families = new HashMap<>();
        if (files == null) {
            return families;
        }
        for (File file : files) {
            String name = file.getName();
            final int dot = name.lastIndexOf('.');
            if (dot > 0) {
                name = name.substring(0, dot);
            }
            final String lower = name.toLowerCase();
            final boolean bold = lower.contains("bold");
            final boolean italic = lower.contains("italic") || lower.contains("oblique");
            String family = name;
            final int dash = Math.max(name.lastIndexOf('-'), name.lastIndexOf('_'));
            if (dash > 0 && (bold || italic || lower.endsWith("regular"))) {
                family = name.substring(0, dash);
            }
            File[] styles = families.get(family);
            if (styles == null) {
                styles = new File[4];
                families.put(family, styles);
            }
            styles[(bold ? 1 : 0) + (italic ? 2 : 0)] = file;
        }
        return families;
    }
}
