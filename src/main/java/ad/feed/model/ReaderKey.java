/*
 * Identifies a reading target by book, chapter, title, name, description and cover image, and
 * compares all six.
 */
package ad.feed.model;

import java.util.Objects;

public class ReaderKey
{

    public String name, desc;
    public String chapterId;
    public String title;
    public String bookId;
    public String coverImage;

    /**
     * Equal keys share a hash. Because the fields are public and mutable, changing one after the
     * key is placed in a hash set or map makes it unfindable there.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        ReaderKey readerKey = (ReaderKey) obj;
        return Objects.equals(chapterId, readerKey.chapterId) && Objects.equals(name, readerKey.name) &&
                Objects.equals(desc, readerKey.desc) && Objects.equals(bookId, readerKey.bookId) &&
                Objects.equals(title, readerKey.title) && Objects.equals(coverImage, readerKey.coverImage);
    }

    @Override
    public int hashCode() {
        return Objects.hash(chapterId, name, desc, bookId, title, coverImage);
    }


}
