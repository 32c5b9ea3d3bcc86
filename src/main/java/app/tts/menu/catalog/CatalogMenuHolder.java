/*
 * Lazily creates one shared holder. Each getCatalogMenuView call builds a new catalog view from
 * the skin context and replaces the stored one.
 */
package app.tts.menu.catalog;

import com.baidu.searchbox.novel.reader.tts.widget.catalog.CatalogMenuView;

import app.novel.jsbridge.NovelSkinUtils;

public class CatalogMenuHolder {
    public static CatalogMenuHolder instance;
    public CatalogMenuView catalogMenuView;

    public static CatalogMenuHolder getInstance() {
        if (instance == null) {
            instance = new CatalogMenuHolder();
        }
        return instance;
    }

    public CatalogMenuView getCatalogMenuView() {
        catalogMenuView = new CatalogMenuView(NovelSkinUtils.getContext());
        return catalogMenuView;
    }
}
