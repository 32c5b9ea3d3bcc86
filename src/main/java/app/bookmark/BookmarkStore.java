/*
 * Keeps one book's bookmarks in memory as an editable builder and persists them to a per-book file
 * in the cache directory. Construction starts a background load when the file exists. Adds and
 * removes edit the builder under the store's lock, then either start a write thread or queue it
 * while the status is PROCESSING. The tasks report back through a main-looper handler, which
 * resets the status and starts queued work. Lookups match entries by count plus a comment checked
 * against a version range.
 */
package app.bookmark;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.util.LinkedList;

import org.geometerplus.fbreader.Paths;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import app.cache2.BookReadType;
import app.cache2.PageModelList;
import app.reader.bridge.ReaderItem;

public class BookmarkStore implements ReaderItem {
    /**
     * Null while a load is running or when no path could be built; in those cases every mutator
     * returns early, containsBookmark gives false and getData gives null.
     */
    public PageListBuilder model;
    /**
     * Last parsed or built snapshot, set by the load task and by getData.
     */
    public PageList data;
    public String filePath;
    /**
     * PROCESSING while a file task runs, so a second write is queued instead of started.
     */
    public SaveStatus status = SaveStatus.PROCESSED;
    public Handler handler;
    /**
     * Write tasks waiting their turn; the handler removes them from the front.
     */
    public LinkedList<Runnable> pendingTasks;
    public String lastPosition = "-1:-1:-1", startPosition = "0:0:0";

    public BookmarkStore(String bookId, BookReadType readType) {
        if (TextUtils.isEmpty(bookId) || readType == null) this.filePath = null;
        else {
            // For example, bookId "42" gives the cache directory plus "/42_", the read type's
            // code, and ".bookmark".
            this.filePath = Paths.cacheDirectory() + File.separator + bookId + "_"
                    + PageModelList.readTypeCode(readType) + ".bookmark";
        }

        this.handler = new BookmarkHandler(this, Looper.getMainLooper());
        this.pendingTasks = new LinkedList<Runnable>();

        if (this.filePath != null) {
            File file = new File(this.filePath);
            if (file.exists()) {
                // Set before the thread starts; the load's message 1 resets it.
                this.status = SaveStatus.PROCESSING;
                Runnable task = new BookmarkLoadTask(this, file);
                new Thread(task, "bookmark_init").start();
            } else {
                // With no file yet, an empty list lets bookmarks be added at once.
                this.model = PageList.newBuilder();
            }
        }
    }

    /**
     * Appends the entry unless one with the same count and comment exists, then writes the whole
     * list; null input or a duplicate causes no write.
     */
    public void addBookmark(Note entry) {
        if (this.model == null) return;

        if (entry == null) return;

        synchronized (this) {
            int length = this.model.entries.size();
            int eCount = entry.count;
            String eComment = entry.getComment();
            boolean exists = false;
            // The loop does not stop at the first match, and null entries are skipped.
            for (int i = 0; i < length; i++) {
                Note b = this.model.getEntry(i);
                if (b == null) continue;
                if (eCount == b.count && TextUtils.equals(eComment, b.getComment())) {
                    exists = true;
                }
            }
            if (exists) return;

            this.model.ensureEntriesIsMutable();
            this.model.entries.add(entry);
        }

        Runnable task = new BookmarkSaveTask(this);

        // Only one file write runs at a time; later ones wait until the handler is notified.
        synchronized (this) {
            if (this.status == SaveStatus.PROCESSING) this.pendingTasks.add(task);
            else {
                this.status = SaveStatus.PROCESSING;
                new Thread(task, "add_bookmark").start();
            }
        }

    }

    /**
     * Removes the entry matching the given count and comment, then rewrites the file. If entries
     * at indexes 1 and 4 both match, index 4 is removed. No write happens when nothing matches.
     */
    public void removeBookmark(Note entry) {
        if (this.model == null) return;

        if (entry == null) return;

        synchronized (this) {
            int existsIdx = -1;
            int length = this.model.entries.size();
            int eCount = entry.count;
            String eComment = entry.getComment();
            boolean exists = false;
            for (int i = 0; i < length; i++) {
                Note b = this.model.getEntry(i);
                if (b == null) continue;
                if (eCount == b.count && TextUtils.equals(eComment, b.getComment())) {
                    existsIdx = i;
                    exists = true;
                }
            }

            if (!exists) return;

            this.model.ensureEntriesIsMutable();
            this.model.entries.remove(existsIdx);
        }

        Runnable task = new BookmarkDeleteSaveTask(this);

        // Same rule as in addBookmark: queue while a task is running, otherwise mark PROCESSING
        // and start the delete task.
        synchronized (this) {
            if (this.status == SaveStatus.PROCESSING) {
                synchronized (this) {
                    this.pendingTasks.add(task);
                }
            } else {
                this.status = SaveStatus.PROCESSING;
                new Thread(task, "del_bookmark").start();
            }
        }
    }

    /**
     * True when some entry has this count and a comment that ZLAndroidWidget.isVersionInRange
     * accepts for the two bounds.
     */
    public boolean containsBookmark(int count, String versionMin, String versionMax) {
        if (this.model == null) return false;

        synchronized (this) {
            int length = this.model.entries.size();
            for (int i = 0; i < length; i++) {
                Note b = this.model.getEntry(i);
                if (b == null) continue;
                if (count == b.count) {
                    String comment = b.getComment();
                    if (ZLAndroidWidget.isVersionInRange(versionMin, versionMax, comment)) return true;
                }
            }
            return false;
        }
    }

    /**
     * Builds a fresh snapshot from the builder and caches it in data.
     */
    public synchronized PageList getData() {
        if (this.model == null) return null;

        return this.data = this.model.build();
    }
}
