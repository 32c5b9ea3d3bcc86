package app.reader.state;

/**
 * 承载一页内容的视图：能给出它正在显示的那一页（ReaderPage）。
 */
public interface ReaderPageHost {

    ReaderPage getPageInfo();
}
