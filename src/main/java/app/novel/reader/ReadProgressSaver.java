/*
 * Reads reading-progress extras from a result intent, checks them, and queues a background task
 * that records the progress for the book.
 */
package app.novel.reader;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import app.novel.shelf.NovelShelfUtils;
import app.novel.jsbridge.NovelSkinUtils;

public class ReadProgressSaver {
    /**
     * Copied once from the skin flag when the class loads.
     */
    public static final boolean enabled;

    static {
        enabled = NovelSkinUtils.skinEnabled;
    }

    public synchronized void saveReadProgress(final Context cxt, Intent data) {
        if (data == null) {
            return;
        }

        final String bookId = data.getStringExtra("book_info_id");
        final int type = data.getIntExtra("book_info_type", -1);
        final String readerPosition = data.getStringExtra("book_info_read_position");
        float readerProgress = data.getFloatExtra("book_info_read_progress", -1F);
        final String chapterName = data.getStringExtra("book_info_current_chapter");
        final int chapterType = data.getIntExtra("book_info_current_chapter_type", 0);
        final float chapterProgress = data.getFloatExtra("book_info_chapter_progress", 0);
        final String chapterId = data.getStringExtra("book_info_current_chapter_id");

        // A missing book id or read position, or a type or overall progress left at its -1 default
        // or any other negative value, drops the update silently.
        if(TextUtils.isEmpty(bookId) || type < 0 || TextUtils.isEmpty(readerPosition) || readerProgress < 0.0f){
            return;
        }

        // Progress above 100 is reset to 0, so 120.5 is saved as 0.
        if(readerProgress < 0.0f || readerProgress > 100.0f){
            readerProgress = 0.0f;
        }

        // The application context is passed so the queued work does not hold on to the caller's
        // possibly short-lived context.
        NovelShelfUtils.executeDefault(new ChapterTask(this,cxt.getApplicationContext(),bookId,type,readerPosition,readerProgress,chapterName,chapterType,chapterProgress,chapterId), "UpdateStoryProgressRunnable", 3);

    }


}
