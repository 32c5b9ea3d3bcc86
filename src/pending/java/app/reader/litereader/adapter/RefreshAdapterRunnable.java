/*
 * Posted task that calls c on the view's recycler adapter with a null list, then passes
 * XOH9cvćXOH9cv়ć from ILeO7NąILeO7N༷ą(view) to the view's UMOXRƄUMOXRੌƄ. Last, it notifies the
 * adapter that all data changed.
 */
package app.reader.litereader.adapter;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

import java.util.List;

public class RefreshAdapterRunnable implements Runnable {
    public final LiteReaderView view;
    public RefreshAdapterRunnable(LiteReaderView view) {
        this.view = view;
    }
    @Override
    public void run() {
        LiteReaderView.getRcvAdapter(view).c((List) null);
        view.UMOXRƄUMOXRੌƄ(LiteReaderView.ILeO7NąILeO7N༷ą(view).XOH9cvćXOH9cv়ć);
        // The full change notice comes last, so the list redraw sees both earlier updates.
        LiteReaderView.getRcvAdapter(view).notifyDataSetChanged();
    }
}
