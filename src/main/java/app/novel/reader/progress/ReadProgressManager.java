package app.novel.reader.progress;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.novel.reader.ReadProgressSaver;
import app.novel.reader2.BookShelfManager;
import app.reader.bridge.BookInfo;

/**
 * 书的阅读进度（章节、位置、百分比）存盘的入口：把 BookInfo 上的进度按 ReadProgressSaver 认的
 * 键装进 Intent 交给它（与打开深度阅读器时存进度的做法相同）。
 */
public class ReadProgressManager {

    public static volatile ReadProgressManager instance;

    public final ReadProgressSaver saver = new ReadProgressSaver();

    public static ReadProgressManager getInstance() {
        if (instance == null) {
            synchronized (ReadProgressManager.class) {
                if (instance == null) {
                    instance = new ReadProgressManager();
                }
            }
        }
        return instance;
    }

    /**
     * 存下 bookInfo 的阅读进度。位置优先用 chapterPosition，没有时用 rps:章_偏移；章节名优先用
     * chapterTitle。syncShelf 为 true 时书不在书架上先加进书架。
     */
    public void saveReadProgress(Context context, BookInfo bookInfo, boolean syncShelf) {
        if (context == null || bookInfo == null) {
            return;
        }
        if (syncShelf) {
            BookShelfManager.getInstance(context).addToShelf(bookInfo);
        }
        Intent data = new Intent();
        data.putExtra("book_info_id", bookInfo.bookId);
        data.putExtra("book_info_type", bookInfo.bookType);
        String position = !TextUtils.isEmpty(bookInfo.chapterPosition) ? bookInfo.chapterPosition
                : "rps:" + bookInfo.readPositionChapter + "_" + bookInfo.readPositionOffset;
        data.putExtra("book_info_read_position", position);
        data.putExtra("book_info_read_progress", bookInfo.readProgress);
        data.putExtra("book_info_current_chapter", !TextUtils.isEmpty(bookInfo.chapterTitle)
                ? bookInfo.chapterTitle : bookInfo.currentChapterName);
        data.putExtra("book_info_current_chapter_type", bookInfo.currentChapterType);
        data.putExtra("book_info_chapter_progress", bookInfo.chapterProgress);
        data.putExtra("book_info_current_chapter_id", bookInfo.currentChapterId);
        saver.saveReadProgress(context, data);
    }
}
