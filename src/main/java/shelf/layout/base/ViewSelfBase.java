/*
 * Captures RootViewProvider's root view as parentView when constructed and leaves self() to
 * subclasses.
 */
package shelf.layout.base;

import android.view.ViewGroup;

import app.novel.reader.shelf.layout.root.RootViewProvider;

public abstract class ViewSelfBase {
    public ViewGroup parentView;

    public ViewSelfBase() {
        parentView = RootViewProvider.getRootView();
    }

    public abstract ViewSelfBase self();
}
