/*
 * Immutable holder pairing a main menu view with a book-info object, usable wherever a
 * ReaderHolder.ReaderMarker is expected.
 */
package app.reader.menu;

import com.baidu.searchbox.reader.view.MainMenuView;

import app.reader.bridge.BookInfo;
import app.reader.bridge.ReaderHolder;

public class MainMenuBinding implements ReaderHolder.ReaderMarker {
    public final MainMenuView mainMenuView;
    public final BookInfo presenter;

    public MainMenuBinding(MainMenuView mainMenuView, BookInfo bookInfo) {
        this.mainMenuView = mainMenuView;
        this.presenter = bookInfo;
    }
}
