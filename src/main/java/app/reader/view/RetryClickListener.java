/*
 * Click listener that retries loading the chapter held in its ReaderPage by passing that chapter
 * index to the ReaderController's retryLoad.
 */
package app.reader.view;

import android.view.View;

import app.reader.ui.ReaderController;
import app.reader.state.ReaderPage;

public class RetryClickListener implements View.OnClickListener {
    public final ReaderController view;
    public final ReaderPage state;

    public RetryClickListener(ShiftPageAdapter adapter, ReaderController view, ReaderPage state) {
        this.view = view;
        this.state = state;
    }

    @Override
    public void onClick(View v) {
        view.retryLoad(state.chapterIndex);
    }
}
