/*
 * Hides the loading overlay when run on the reader view. This happens only if the view has a
 * loading callback.
 */
package app.reader.litereader.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;
import com.example.novelaarmerge.R;

public class HideLoadingTask implements Runnable {

    public final LiteReaderView view;

    public HideLoadingTask(LiteReaderView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // With no callback, the container stays visible. Otherwise the container is set to GONE
        // before the callback's hide() runs.
        if (LiteReaderView.getLoadingCallback(view) != null) {
            RelativeLayout loadingContainer = (RelativeLayout) view.findViewById(R.id.layoutLoadingContainer);
            loadingContainer.setVisibility(View.GONE);
            LiteReaderView.getLoadingCallback(view).hide();
        }
    }
}
