package ad.feed.model;

/**
 * Plain holder filled by the parsers; parts absent from the JSON stay null.
 */
public class BookInfo {
    public String[][] details;
    public ChapterInfo.SaveAllInfo saveAll;
    public ChapterInfo.SumUpInfo sumUp;
    public String title;
}
