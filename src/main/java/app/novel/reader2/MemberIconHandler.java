/*
 * Reader menu item that hands icon taps to the ReaderMenuManager it holds, choosing the action by
 * the icon's id.
 */
package app.novel.reader2;

import android.content.Context;

import app.reader.bridge.BookInfo;
import app.reader.bridge.ReaderItem;
import app.reader.menu.MenuItem2;

public class MemberIconHandler implements ReaderItem
{
	public final ReaderMenuManager handler;
	public final String source;

	public MemberIconHandler(ReaderMenuManager handler2, String from) {
		handler = handler2;
		source = from;
	}

	/*handle 3/4 to handleCommentItemFrom,  5 to checkNetworkAndSync, 6 to markRewardEnteredFrom*/
	public void handleStatus(MenuItem2 icon, Context context, BookInfo book) {

		// A null icon, context or book makes the call a no-op.
		if (icon == null || context == null || book == null) {
            return;
        }

		// Any other id matches no case and does nothing. Case 5 passes a fixed tag, and only case
		// 6 uses the source from the constructor.
		switch (icon.id) {
            case 3:
            case 4:
                ReaderMenuManager.handleCommentItemFrom(handler, icon, context, book);
                break;

            case 5:
                handler.checkNetworkAndSync("memberReaderTopIcon");
                break;
            case 6:
                ReaderMenuManager.markRewardEnteredFrom(handler, source);
                break;
        }
	}
	
}
