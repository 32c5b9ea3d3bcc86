/*
 * Saves reading progress for one book, with the path chosen by action. Action 0 updates download
 * rows by numeric gid for book types 1 or 0 in the background, then broadcasts a progress update.
 * Action 4 updates rows by txt id for book types 4 or 5, but only when such a row exists. Any
 * other action loads the record by numeric id, may merge chapter details into its extra JSON, and
 * saves it with one of two DAO calls chosen by site id.
 */
package app.novel.reader;

import app.novel.reader.util.NovelUtils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import org.json.JSONObject;

import app.download.provider.DownloadColumns;
import ad.feed.model.OnlineBookInfo;
import app.searchbox.download.BookProgressUpdate;
import app.searchbox.download.BookProgressUpdateLogged;
import app.searchbox.download.SearchBoxDownloadDao;
import app.common.util.text.ChapterSourceStrings;
import app.model.book.BaseBookInfo;

public class ChapterTask implements Runnable {
    public Context context;
    public String bookId;
    /**
     * Selects the branch in run: 0, 4, or anything else.
     */
    public int action;
    public String sourceName;
    public float progress;
    public String chapterTitle;
    public int bookType;
    public float ratio;
    public String extraInfo;

    public ChapterTask(ReadProgressSaver readProgressSaver, Context context, String bookId, int action, String sourceName, float progress, String chapterTitle, int bookType, float ratio, String extraInfo) {
        this.context = context;
        this.bookId = bookId;
        this.action = action;
        this.sourceName = sourceName;
        this.progress = progress;
        this.chapterTitle = chapterTitle;
        this.bookType = bookType;
        this.ratio = ratio;
        this.extraInfo = extraInfo;
    }

    @Override
    public void run() {
        SearchBoxDownloadDao searchBoxDownloadDao;
        long parseLongId;

        if (this.action == 0) {
            parseLongId = NovelUtils.parseLongId(this.bookId);
            searchBoxDownloadDao = SearchBoxDownloadDao.getInstance();
            String progressText = String.valueOf(this.progress);
            String source = this.sourceName;
            String title = this.chapterTitle;
            // Set on the shared DAO before the background update is queued.
            searchBoxDownloadDao.dirty = true;
            StringBuilder sb = new StringBuilder();
            // The pieces are added in order: download_id with " >=0  AND ", gid with "=?  AND (",
            // booktype equal to 1 with " OR ", then booktype equal to 0 with ")". The last piece
            // closes the parenthesis opened after gid.
            StringBuilder clause = ChapterSourceStrings.appendCondition(DownloadColumns.download_id,sb, " >=0  AND ");

            clause = ChapterSourceStrings.appendCondition( DownloadColumns.gid,clause, "=?  AND ("
            );
            clause = ChapterSourceStrings.buildTypeClause(DownloadColumns.booktype,clause, " = ", 1, " OR ");
            clause = ChapterSourceStrings.buildTypeClause(DownloadColumns.booktype,clause, " = ", 0, ")");
            // The selection argument array holds the parsed numeric id as text.
            searchBoxDownloadDao.executeInBackground(new BookProgressUpdateLogged(searchBoxDownloadDao,progressText, source, title, ChapterSourceStrings.buildWhere(searchBoxDownloadDao,clause), new String[]{String.valueOf(parseLongId)}), null);

            // Limited to this app's package, with category_key 6.
            context.sendBroadcast(new Intent("com.baidu.searchbox.story.progress.UPDATE").putExtra("category_key", 6).setPackage(this.context.getPackageName()));

        } else if (this.action == 4) {
            String txtId;
            // Uses the current reader's extraInfo as the txt id when reader params exist, and
            // falls back to bookId otherwise.
            BaseBookInfo baseBookInfo = ReaderManager.getInstance().readerParams;
            if (baseBookInfo != null) {
                txtId = baseBookInfo.extraInfo;
            } else {
                txtId = this.bookId;
            }

            // With no matching row, this branch does nothing at all.
            if (SearchBoxDownloadDao.getInstance().findByTxtId(txtId) != null) {
                searchBoxDownloadDao = SearchBoxDownloadDao.getInstance();
                String progressText = String.valueOf(this.progress);
                String source = this.sourceName;
                String title = this.chapterTitle;
                searchBoxDownloadDao.dirty = true;
                StringBuilder sb = new StringBuilder();
                // Same clause pattern as action 0, matching txtid with booktype 4 or 5.
                StringBuilder clause = ChapterSourceStrings.appendCondition( DownloadColumns.txtid,sb, "=?  AND (");
                clause = ChapterSourceStrings.buildTypeClause(DownloadColumns.booktype,clause, " = ", 4, " OR ");
                clause = ChapterSourceStrings.buildTypeClause(DownloadColumns.booktype,clause, " = ", 5, ")");
                searchBoxDownloadDao.executeInBackground(new BookProgressUpdate(searchBoxDownloadDao,progressText, source, title, ChapterSourceStrings.buildWhere(searchBoxDownloadDao,clause), new String[]{txtId}), null);
            }

        } else {
            long recordId = NovelUtils.parseLongId(this.bookId);
            try {
                OnlineBookInfo loadRecord = SearchBoxDownloadDao.getInstance().loadRecord(recordId);
                if (loadRecord != null) {
                    int status = NovelUtils.parseIntSafe(loadRecord.status);
                    String extra = loadRecord.extraJson;
                    // 状态不为3时，仅在附加数据为有效JSON时写入章节信息
                    boolean updateExtra = true;
                    // With status 3 the validity check is skipped, so extra text that fails to
                    // parse throws below and the outer catch drops the whole save.
                    if (status != 3) {
                        if (!TextUtils.isEmpty(extra)) {
                            try {
                                new JSONObject(extra);
                            } catch (Exception e) {
                                if (ReadProgressSaver.enabled) {
                                    e.printStackTrace();
                                }
                                updateExtra = false;
                            }
                        }
                    }
                    // Overwrites the chapterTitle field with JSON text. For example, extra
                    // {"a":1}, extraInfo "c9" and title "Ch 9" give JSON holding a,
                    // hijack_chapter_id "c9" and hijack_current_chapter_title "Ch 9". Because the
                    // field is overwritten, running the same task again stores that JSON text as
                    // the title value.
                    if (updateExtra && !TextUtils.isEmpty(extra)) {
                        JSONObject json = new JSONObject(extra);
                        json.put("hijack_chapter_id", extraInfo);
                        json.put("hijack_current_chapter_title", this.chapterTitle);
                        this.chapterTitle = json.toString();
                    }
                    // Site id 1 goes through saveRecord, which also receives bookType; every other
                    // site uses updateDownloadRecord without it.
                    if (loadRecord.siteId == 1) {
                        SearchBoxDownloadDao.getInstance().saveRecord(status, String.valueOf(this.progress), this.sourceName, this.chapterTitle, recordId, this.bookType, this.ratio, this.extraInfo);
                    } else {
                        SearchBoxDownloadDao.getInstance().updateDownloadRecord(status, String.valueOf(this.progress), this.sourceName, this.chapterTitle, recordId, this.ratio, this.extraInfo);
                    }
                }
            } catch (Exception e) {
                if (ReadProgressSaver.enabled) {
                    e.printStackTrace();
                }
            }
        }
    }
}
