package app.novel.offline;

public class CommonActItem {

    public String url;
    public String title;
    public String cover;
    public long timestamp;
    public String date;
    public String path;

    /**
     * Stores nothing from its arguments, so every field keeps its default value.
     */
    public CommonActItem(OfflineItemOwner owner, OfflineItemRecord record) {
    }

}
