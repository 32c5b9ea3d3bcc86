/*
 * Callbacks for selecting a page by index and for page position changes.
 */
package app.reader.callback;

public interface PageIndexListener {
    void onPageSelected(int index);
    void onPageChanged(int position);
}
