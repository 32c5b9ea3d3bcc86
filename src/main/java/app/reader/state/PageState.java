package app.reader.state;

/**
 * 阅读器中一页的状态：内容的加载结果，或这一页放的是哪类非正文内容。
 */
public enum PageState {
    Empty,
    Preparing,
    Ready,
    Failed_Data,
    Failed_Login,
    Failed_Pay,
    UNSHELVE,
    LOADING_TOP,
    LOADING_BOTTOM,
    LOADING_TOP_ERROR,
    LOADING_BOTTOM_ERROR,
    AD,
    OPERATE_BANNER,
    BOOKS_RECOMMEND,
    BOOK_TAIL_THANKS,
    CHAPTER_END_COMMENT,
    CHAPTER_TITLE_HAS_FILTER;

    /** A page without chapter text: empty, loading, failed, an ad or another inserted page. */
    public boolean isEmptyPage() {
        return this != Ready && this != CHAPTER_TITLE_HAS_FILTER;
    }
}
