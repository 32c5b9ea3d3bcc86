package app.reader.menu;

import java.util.Map;

/**
 * Supplies the extra params the reader menu sends with its requests; asked each time the menu
 * builds them.
 */
public interface ReaderMenuCallback {
    Map<String, String> getMenuParams();
}
