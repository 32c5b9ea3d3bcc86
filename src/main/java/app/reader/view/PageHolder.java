/*
 * Holds a page index together with the adapter that owns it. The url argument is not stored.
 */
package app.reader.view;

public class PageHolder {
    public int index;
    public final ShiftPageAdapter pageManager;

    public PageHolder(ShiftPageAdapter ap, int v, String url) {
        this.pageManager = ap;
        this.index = v;
    }
}
