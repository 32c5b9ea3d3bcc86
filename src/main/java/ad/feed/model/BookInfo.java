/*
 * Parsed book or discount details, filled by parseBookInfo and parseDiscount.
 */
package ad.feed.model;

import java.io.Serializable;

public class BookInfo implements Serializable {
    public String[][] details;
    public ChapterInfo.SaveAllInfo saveAll;
    public ChapterInfo.SumUpInfo sumUp;
    public String title;
}
