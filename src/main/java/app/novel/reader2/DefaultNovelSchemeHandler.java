package app.novel.reader2;

import android.content.Context;

import app.novel.book.BookInfoWrapper;
import app.novel.jsbridge.callback.ExtendedCallback;
import host.lib.novel.runtime.scheme.SchemeDispatcher;

/**
 * The default novel scheme handler: each call goes to a fresh novel dispatcher from DefaultFactory.
 */
public class DefaultNovelSchemeHandler implements SchemeDispatcher {

    @Override
    public boolean invoke(Context context, BookInfoWrapper entity, ExtendedCallback handler) {
        return new DefaultFactory().create().invoke(context, entity, handler);
    }
}
