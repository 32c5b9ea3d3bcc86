/*
 * Stores entry headers by name without regard to case. Both get and put lower-case the String key
 * before the LinkedHashMap sees it, so "A.TXT" and "a.txt" share one slot.
 */
package app.archive;

import java.util.LinkedHashMap;

public class CaseInsensitiveMap extends LinkedHashMap {
    @Override
    public Object get(Object key) {
        return (EntryHeader) super.get(((String) key).toLowerCase());
    }

    @Override
    public Object put(Object key, Object value) {
        String string = (String) key;
        EntryHeader entry = (EntryHeader) value;
        return (EntryHeader) super.put(string.toLowerCase(), entry);
    }

    public CaseInsensitiveMap(ArchiveFile appContextHolder) {
    }
}
