/*
 * Reads the current book's bookmark data through BookmarkManager and posts it to the activity's
 * handler as a message with what 3 and the ChapterListWrapper as obj.
 */
package app.novel.reader2;

import android.os.Message;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;

import app.reader.bridge.BookmarkManager;
import app.reader.bridge.ChapterListWrapper;

// Loads the chapter list of the current book and hands it to the activity's handler
public class HexUtils implements Runnable {
    public final DiscoveryNovelDetailActivity activity;

    public HexUtils(DiscoveryNovelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ChapterListWrapper chapterList = BookmarkManager.getInstance(activity.getAppContext(activity)).loadBookmark(activity.getBookInfo(activity));
        Message msg = new Message();
        msg.what = 3;
        msg.obj = chapterList;
        // With no handler, the loaded list is dropped and nothing is sent.
        if (activity.getMessageHandler(activity) != null) {
            activity.getMessageHandler(activity).sendMessage(msg);
        }
    }
}
