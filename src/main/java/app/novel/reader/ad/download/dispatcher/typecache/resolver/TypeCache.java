package app.novel.reader.ad.download.dispatcher.typecache.resolver;

/**
 * Turns a book gid into the text form the cloud sync entries carry as their type; NovelUtils.toBookId
 * reads it back. Gids of 0 or less have no text form and give "".
 */
public final class TypeCache {

    private TypeCache() {
    }

    public static String resolveType(long gid) {
        return gid > 0 ? String.valueOf(gid) : "";
    }
}
