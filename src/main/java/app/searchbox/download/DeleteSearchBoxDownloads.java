/*
 * Deletes from searchboxdownload, inside one transaction, every row of booktype 4 or 5 that
 * belongs either to the resolved user id or to the anonymous uid.
 */
package app.searchbox.download;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import app.download.provider.DownloadColumns;
import app.novel.reader.NovelPrefs;
import app.novel.reader.util.NovelUtils;

public class DeleteSearchBoxDownloads extends SqliteTransaction {

    @Override
    public boolean doInTransaction(SQLiteDatabase db) {
        String userId;
        String currentUserId;
        try {
            currentUserId = NovelUtils.getCurrentUid();
            // When the current uid is the literal "anonymous", the uid stored in NovelPrefs is
            // bound instead; any other uid is bound as is.
            userId = TextUtils.equals(currentUserId, "anonymous") ? NovelPrefs.getUid() : currentUserId;

            // Builds " ((uid = ? OR uid = 'anonymous') AND ( booktype = 4 OR booktype = 5))",
            // whose single placeholder is filled from userId.
            StringBuilder sb = new StringBuilder();
            sb.append(" ((");
            sb.append(DownloadColumns.uid.name());
            sb.append(" = ");
            sb.append("?");
            sb.append(" ");
            sb.append("OR");
            sb.append(" ");
            sb.append(DownloadColumns.uid.name());
            sb.append(" = ");
            sb.append("'anonymous')");
            sb.append(" ");
            sb.append("AND (");
            sb.append(" ");
            sb.append(DownloadColumns.booktype.name());
            sb.append(" = ");
            sb.append(4);
            sb.append(" ");
            sb.append("OR");
            sb.append(" ");
            sb.append(DownloadColumns.booktype.name());
            sb.append(" = ");
            sb.append(5);
            sb.append("))");

            db.delete("searchboxdownload", sb.toString(), new String[] { userId });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Errors are printed and ignored, and the method reports true in every case.
        return true;
    }

    public DeleteSearchBoxDownloads(final SearchBoxDownloadDao dao) {
        super();
    }
}
