package app.novel.sdk.business.danmu.send.view;

/**
 * Keeps the danmaku input bar that text is applied to (see CommentTextSetter).
 */
public class SearchHolder {
    public final SearchBar listContainer;

    public SearchHolder(SearchBar listContainer) {
        this.listContainer = listContainer;
    }
}
