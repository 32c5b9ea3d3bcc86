/*
 * Supplies the fixed set of scheme handlers that NestedDispatcher gives to a ListHolder as its
 * provider. A new list of five fresh handler instances is built on each get call, in the order
 * they are added here.
 */
package app.novel.net.core;

import java.util.ArrayList;
import java.util.List;

import app.novel.container.provider.ListProvider;
import app.bridge.sailor.delegate.scheme.EasyBrowseScheme;
import app.bridge.sailor.delegate.scheme.LinkageScheme;
import app.config.font.FontPlugin;
import app.novel.module.NovelModule;
import app.theme.bridge.dispatch.sdk.ThemeDispatcher;

public class SchemeHandlerListProvider implements ListProvider {

    @Override
    public Object get() {
        List<SchemeHandler> schemeHandlerList= new ArrayList();
        schemeHandlerList.add(new FontPlugin());
        schemeHandlerList.add(new LinkageScheme());
        schemeHandlerList.add(new EasyBrowseScheme());
        schemeHandlerList.add(new NovelModule());
        schemeHandlerList.add(new ThemeDispatcher());

        return schemeHandlerList;

    }
}
