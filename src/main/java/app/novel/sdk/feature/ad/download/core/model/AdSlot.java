package app.novel.sdk.feature.ad.download.core.model;

/**
 * A book's download unlocked by a watched ad: while it lasts, the reader's download button
 * downloads the book straight away instead of showing the download dialog.
 */
public class AdSlot {
    public final String bookId;
    /** When the unlock runs out (milliseconds since the epoch). */
    public final long expireTime;

    public AdSlot(String bookId, long expireTime) {
        this.bookId = bookId;
        this.expireTime = expireTime;
    }

    public boolean isAvailable() {
        return System.currentTimeMillis() < expireTime;
    }
}
