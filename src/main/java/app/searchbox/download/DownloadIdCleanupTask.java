/*
 * Removes the download rows with the given ids inside a transaction, after first telling the
 * reader manager about each matching row that carries a positive gid. The lookup and the delete
 * sit in separate try blocks, so a failed lookup still lets the delete run.
 */
package app.searchbox.download;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.download.provider.DownloadColumns;

public class DownloadIdCleanupTask extends SqliteTransaction{

    public final SearchBoxDownloadDao dao;
    public final long[] ids;

    public DownloadIdCleanupTask(SearchBoxDownloadDao dao, long[] iD) {
        this.dao = dao;
        this.ids = iD;
    }

    @Override
    public boolean doInTransaction(SQLiteDatabase db) {

        Cursor c = null;
        try {
            try {

                StringBuilder sbWhere = new StringBuilder().append(SearchBoxDownloadDao.getWhereClauseForIds(this.ids.length));
                sbWhere.append(dao.buildUidSelection());
                // The where clause is the clause for the number of ids followed by the dao's uid
                // selection, and the ids are passed as string arguments.
                c = db.query("searchboxdownload", null, sbWhere.toString(), SearchBoxDownloadDao.toStringIds(this.ids), null, null, null);
                if (c != null) {
                    c.moveToFirst();
                    while (!c.isAfterLast()) {
                        long gid = c.getLong(c.getColumnIndex(DownloadColumns.gid.name()));
                        // Rows with a zero or negative gid are skipped, so only rows with a
                        // positive gid trigger onDeprecatedEvent.
                        if (gid > 0L) {
                            app.reader.bridge.ReaderManager.getInstance(app.novel.jsbridge.NovelSkinUtils.getAppContext()).onDeprecatedEvent(String.valueOf(gid), 0);
                        }

                        c.moveToNext();
                    }
                }
            } catch (Exception e) {
                if (app.novel.jsbridge.NovelSkinUtils.skinEnabled) {
                    e.printStackTrace();
                }
            } finally {
                app.novel.shelf.NovelShelfUtils.closeCursor(c);
            }
            db.delete("searchboxdownload", SearchBoxDownloadDao.getWhereClauseForIds(this.ids.length), SearchBoxDownloadDao.toStringIds(this.ids));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Returns true whether or not the query or the delete threw; their exceptions are only
        // printed.
        return true;

    }
}
