/*
 * A page filter whose accept answers true for every entry.
 */
package app.reader.state;

/**
 * 接受所有页面过滤器
 */
public final class AcceptAllFilter implements PageFilter {
    @Override
    public boolean accept(PageEntry entry) {
        return true;
    }
}
