package novel.sdk.story.reader.search;

/**
 * 进书前搜索页的搜索词，阅读页的书内搜索读取它。
 */
public class SearchQueryHolder {

    public static final SearchQueryHolder INSTANCE = new SearchQueryHolder();

    private volatile String query = "";

    public void setQuery(String query) {
        this.query = query == null ? "" : query;
    }

    public String getQuery() {
        return query;
    }
}
