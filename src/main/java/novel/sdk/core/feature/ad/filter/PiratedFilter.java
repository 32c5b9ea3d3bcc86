package novel.sdk.core.feature.ad.filter;

import app.model.book.BaseBookInfo;
import app.novel.reader2.NovelBookShelfItemInfo;

/**
 * Tells pirated shelf books by their gid: a gid outside the legal range is a pirated source's
 * book, the same test the shelf manager uses when it stores a book's type.
 */
public final class PiratedFilter {

    public static final class Holder {
        public static final PiratedFilter INSTANCE = new PiratedFilter();
    }

    public boolean isPirated(NovelBookShelfItemInfo item) {
        return item != null && BaseBookInfo.isOutOfRange(item.mGid);
    }
}
