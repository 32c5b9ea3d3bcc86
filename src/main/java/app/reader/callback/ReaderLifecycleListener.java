/*
 * Callbacks for the reader's lifecycle stages from init to destroy, plus layout size changes, page
 * selection and view attachment.
 */
package app.reader.callback;

import android.content.Context;
import android.view.View;

public interface ReaderLifecycleListener {

    void onInit(Context ctx);
    void onStart(Context ctx);
    void onResume(Context ctx);
    void onPause(Context ctx);
    void onStop(Context ctx);
    void onDestroy(Context ctx);

    void onLayoutChanged(int widthPx, int heightPx, int cols, int rows);

    void onPageSelected(int pos);

    void onViewAttached(String relId, View view, boolean show);
}
