/*
 * Holds the shared follow-update flow that float guide popups call once the user answers. It
 * broadcasts the choice inside the app's own package, adds the book to the shelf when asked,
 * reports the answer, finishes the activity and schedules cleanup. One lazily created instance is
 * shared through getInstance and cleared in onDestroy, so a later call builds a fresh one.
 */
package app.novel.guide.listeners;

import android.app.Activity;
import android.content.Intent;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

import app.novel.reader.util.NovelUtils;
import app.novel.offline.NovelNewActManager;
import app.novel.reader2.StatsReporter;
import app.novel.shelf.NovelShelfUtils;
import app.reader.bridge.BookInfo;
import novel.pay.preview.EventTracking;

public class NovelFollowManager implements NovelFloatGuideActivity.FloatGuideCallback {
    public static NovelFollowManager instance;

    /**
     * Asks the reader settings held by ReaderManager to finish their activity; nothing happens
     * when no settings object is present.
     */
    public static void finishPopupActivity(Activity activity) {
        app.reader.bridge.ReaderHolder.ReaderSettings manager = app.reader.bridge.ReaderManager.getInstance(activity).settings;
        if (manager != null) {
            manager.finishActivity();
        }
    }

    public void showFollowUpdate(NovelFloatGuideActivity activity, boolean isNovelAdd, BookInfo promotionBook, boolean isNovelReader) {
        Intent intent = new Intent("com.baidu.searchbox.discovery.novel.ACTION_NOVEL_FOLLOW_UPDATE");
        intent.putExtra("key_novel_info", promotionBook);
        intent.putExtra("key_novel_add_bookshelf", isNovelAdd);
        intent.putExtra("key_novel_read", isNovelReader);
        intent.putExtra("key_timestamp", System.currentTimeMillis());
        // Restricting the broadcast to this package keeps the book extras from reaching other
        // apps.
        intent.setPackage(activity.getPackageName());
        activity.sendBroadcast(intent);
        if (isNovelAdd) {
            if (promotionBook != null) {
                // Type 4 books get -1 instead of a stored timestamp, and that value is passed to
                // the add task.
                long bookTime = promotionBook.type != 4 ? NovelUtils.getBookTimestamp(promotionBook.bookId) : -1L;
                NovelShelfUtils.executeDefault(new AddNovelTask(this,
                        promotionBook, bookTime), "addNovel", 3);
                StatsReporter.reportNovelAction("add_novel", "reader_popup",
                        EventTracking.getFromSource(), promotionBook.bookId);
                // The toast is posted 200 ms later, so it runs after the activity finish below has
                // been requested.
                NovelShelfUtils.postDelayed(new ShowToastRunnable(this, promotionBook), 200L);
            }
        } else if (promotionBook != null && promotionBook.type == 4) {
            // Declining a type 4 book removes its catalog; declining any other type leaves storage
            // untouched.
            NovelUtils.deleteCatalogWithLock(String.valueOf(promotionBook.bookId));
        }
        NovelShelfUtils.reportGidCid("novel", "click", "reader_popup", isNovelAdd ? "confirm" : "cancel", null);
        activity.finish();
        NovelNewActManager.reset();
        // Cleanup runs 100 ms after finish is requested.
        NovelShelfUtils.postDelayed(new ActivityCleanupTask(this, activity), 100L);
    }



    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
        app.reader.bridge.ReaderHolder.ReaderSettings manager = app.reader.bridge.ReaderManager.getInstance(activity).settings;
        if (manager != null) {
            manager.finishActivity();
        }
        instance = null;
    }

    // 单例获取
    public static NovelFollowManager getInstance() {
        // The unsynchronized check skips locking once an instance exists; the inner check stops
        // two threads from both creating one.
        if (instance == null) {
            synchronized (NovelFollowManager.class) {
                if (instance == null) {
                    instance = new NovelFollowManager();
                }
            }
        }
        return instance;
    }
}
