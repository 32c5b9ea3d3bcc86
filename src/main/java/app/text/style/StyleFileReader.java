package app.text.style;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import org.geometerplus.zlibrary.core.filesystem.ZLFile;

import app.core.xml.ElementHandler;
import app.core.xml.ElementReader;
import app.reader.bridge.AppRuntime;

/**
 * Reads one styles file into a slot of the registry: the base element gives the slot's base style
 * (family, fontSize), each style element an entry under its id (name, fontSizeDelta, bold,
 * italic).
 */
public class StyleFileReader extends ElementHandler {
    public final TextStyleRegistry registry;
    public final int slotIndex;

    public StyleFileReader(TextStyleRegistry registry, int slotIndex) {
        this.registry = registry;
        this.slotIndex = slotIndex;
    }

    /**
     * Reads the file from disk when it is there, otherwise from the app's assets. False when it
     * cannot be opened or read.
     */
    public boolean load(ZLFile file) {
        if (file == null) {
            return false;
        }
        if (file.exists()) {
            return parse(file);
        }
        Context context = AppRuntime.getAppContext();
        if (context == null) {
            return false;
        }
        try (InputStream in = context.getAssets().open(file.getPath())) {
            return parse(in);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public boolean handleStart(String name, ElementReader reader) {
        StyleSlot slot = registry.slots[slotIndex];
        if ("base".equals(name)) {
            slot.style = new BaseTextStyle(reader.getAttribute("family"), intValue(reader.getAttribute("fontSize"), 0));
            slot.styleIndex = slotIndex;
        } else if ("style".equals(name)) {
            int id = intValue(reader.getAttribute("id"), -1);
            // Ids outside the slot's 256 entries are skipped.
            if (id >= 0 && id < slot.entries.length) {
                slot.entries[id] = new StyleEntry(reader.getAttribute("name"),
                        intValue(reader.getAttribute("fontSizeDelta"), 0),
                        "true".equals(reader.getAttribute("bold")),
                        "true".equals(reader.getAttribute("italic")));
            }
        }
        return false;
    }

    public static int intValue(String value, int defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
