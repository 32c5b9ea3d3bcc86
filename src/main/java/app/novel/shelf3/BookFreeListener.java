/*
 * Callback that RedPointClickListener invokes with the clicked popup menu item.
 */
package app.novel.shelf3;

public interface BookFreeListener{

    void onBookFreeLoaded(PopMenuItem item);
}
