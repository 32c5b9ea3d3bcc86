package org.geometerplus.zlibrary.core.encodings;

/**
 * One text encoding a book can be read in: the group it is listed under, its charset name and the
 * name shown to the reader.
 */
public class Encoding {
    public final String Family;
    public final String Name;
    public final String DisplayName;

    public Encoding(String family, String name, String displayName) {
        Family = family;
        Name = name;
        DisplayName = displayName;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Encoding && Name.equals(((Encoding) other).Name);
    }

    @Override
    public int hashCode() {
        return Name.hashCode();
    }
}
