package novel.lib.ui.common.widget.view.loading.display;

import android.view.View;

/**
 * A loading display that can be shown and hidden and hands out its view; T is the implementing
 * view itself.
 */
public interface LoadingDisplay<T> {

    View getView();

    T getSelf();

    void show();

    void hide();
}
