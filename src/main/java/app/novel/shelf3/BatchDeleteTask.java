/*
 * For each pair in a map from gid to download id, asks the shared SearchBoxDownloadDao to delete
 * the matching row in the background. It then removes the download with that id through the dao's
 * helper. Each step marks the dao dirty before it acts.
 */
package app.novel.shelf3;

import java.util.ArrayList;
import java.util.HashMap;

import app.download.provider.DownloadColumns;
import app.searchbox.download.DeleteTask;
import app.searchbox.download.SearchBoxDownloadDao;
import app.novel.jsbridge.NovelSkinUtils;
import com.hz.sdk.core.utils.IoUtils;
import app.common.util.text.ChapterSourceStrings;

public class BatchDeleteTask implements Runnable {
    public final HashMap<Long, Long> idPairs;

    public BatchDeleteTask(ShelfTipManager shelfDataManager, HashMap<Long, Long> idPairs) {
        this.idPairs = idPairs;
    }

    @Override
    public void run() {
        // Each value is unboxed below, so every key and value must be non-null.
        for (Long gidKey : this.idPairs.keySet()) {
            Long downloadIdValue = this.idPairs.get(gidKey);
            SearchBoxDownloadDao dao = SearchBoxDownloadDao.getInstance();
            long gid = gidKey;
            long downloadId = downloadIdValue;
            dao.dirty = true;
            // The row is deleted only when both ids are non-negative. For example, gid -1 with
            // download 7 skips this delete, but download 7 is still removed below. Gid 5 with
            // download -1 skips both steps.
            if (gid >= 0L && downloadId >= 0L) {
                // selection: gid = ? AND download_id = ?
                StringBuilder builder = new StringBuilder();
                StringBuilder gidClause = ChapterSourceStrings.appendColumn(DownloadColumns.gid, builder, " = ?  AND ");
                String selection = ChapterSourceStrings.buildWhere(dao,
                        ChapterSourceStrings.appendColumn(DownloadColumns.download_id, gidClause, " = ? "));
                String[] selectionArgs = {String.valueOf(gid), String.valueOf(downloadId)};
                // The delete is handed to executeInBackground rather than run inline.
                dao.executeInBackground(new DeleteTask(dao, selection, selectionArgs), null);
            }
            // Only the download id is checked here, so removal does not depend on the gid.
            if (downloadIdValue >= 0L) {
                SearchBoxDownloadDao dao2 = SearchBoxDownloadDao.getInstance();
                long[] ids = {downloadIdValue};
                dao2.dirty = true;
                try {
                    new ArrayList<>();
                    dao2.dbHelper2.removeDownloads(NovelSkinUtils.getContext(), ids);
                } finally {
                    IoUtils.closeQuietly(null);
                }
            }
        }
    }
}
