/*
 * Runnable that calls loadPreviousPage and then refreshSelection on the reader's page view,
 * fetching the view separately for each call.
 */
package app.reader.action;

import org.geometerplus.android.fbreader.FBReader;

public class RepaintTask implements Runnable {
    public final FBReader reader;

    public RepaintTask(FBReader activity) {
        this.reader = activity;
    }

    @Override
    public void run() {
        FBReader.getPageView(reader).loadPreviousPage();
        FBReader.getPageView(reader).refreshSelection();
    }
}
