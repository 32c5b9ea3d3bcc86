package app.reader.chapterlist;

/**
 * Empty marker type for the count listener. The child click listener casts it to a concrete type.
 */
public interface MenuCallback {
}
