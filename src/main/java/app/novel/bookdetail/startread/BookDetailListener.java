/*
 * Declares one no-argument callback, onShelfChanged, for implementers to handle.
 */
package app.novel.bookdetail.startread;

public interface BookDetailListener {
    void onShelfChanged();
}
