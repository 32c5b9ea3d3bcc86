/*
 * Gives an empty body to every ReaderLifecycleListener method, so a subclass overrides only the
 * callbacks it needs. The class is abstract even though nothing is left unimplemented, so it is
 * used only through a subclass.
 */
package app.reader.callback;

import android.content.Context;
import android.view.View;

/**
 * 可用的生命周期
 */
public abstract class ReaderLifecycleAdapter implements ReaderLifecycleListener {

    @Override
    public void onInit(Context ctx) { }

    @Override
    public void onStart(Context ctx) { }

    @Override
    public void onResume(Context ctx) { }

    @Override
    public void onPause(Context ctx) { }

    @Override
    public void onStop(Context ctx) { }

    @Override
    public void onDestroy(Context ctx) { }

    @Override
    public void onLayoutChanged(int widthPx, int heightPx, int cols, int rows) {}

    @Override
    public void onPageSelected(int pos) {}

    @Override
    public void onViewAttached(String relId, View view, boolean adShowing) {}
}
