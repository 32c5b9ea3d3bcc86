/*
 * Static helpers for a book's offline storage keyed by its numeric gid: building its directory
 * paths, deleting them recursively or through NovelShelfUtils, counting stored chapters and
 * changed diff results, mapping a numeric string to one of 32 buckets, and debug logging. The
 * methods share no mutable state, and DEBUG is read from NovelRuntime once when the class loads.
 * The one-line methods near the end pass their arguments straight to the earlier helpers, so both
 * names give the same results.
 */
package app.novel.reader;

import android.util.Log;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import org.geometerplus.fbreader.Paths;

import app.novel.offline.HttpResponseHelper;
import app.reader.bridge.BookInfo2;
import core.sdk.base.common.config.NovelRuntime;
import app.novel.shelf.NovelShelfUtils;

public abstract class NovelDiffUtility {

    public static final boolean DEBUG = NovelRuntime.DEBUG;

    /**
     * Group 1 captures the header name up to and including its colon, and group 2 captures the
     * rest of the line; letter case is ignored.
     */
    private static final Pattern sContentRangePattern = Pattern.compile("([ |\t]*Content-Range[ |\t]*:)(.*)", Pattern.CASE_INSENSITIVE);
    private static final Pattern sContentTypePattern = Pattern.compile("([ |\t]*Content-Type[ |\t]*:)(.*)", Pattern.CASE_INSENSITIVE);
    /**
     * Captures the two digit runs of a space-led "start-end" range, so " 0-499" yields 0 and 499;
     * either run may be empty.
     */
    private static final Pattern sContentRangeValuePattern = Pattern.compile("[ ]([0-9]*)[-]([0-9]*)", Pattern.CASE_INSENSITIVE);

    /**
     * Hands a FileDeleteTask for this gid to NovelShelfUtils.executeDefault under the name
     * "DeleteGidDir", so the caller does not do the deletion itself.
     */
    public static void deleteGidDirAsync(final long gid) {
        NovelShelfUtils.executeDefault(new FileDeleteTask(gid), "DeleteGidDir", 3);
    }

    public static void log(final String TAG, final String key, final String value) {
        // Output only appears in debug builds, formatted like "[ Tag ]   < key >  -- value --".
        if (DEBUG) {
            Log.d("NovelDiffUtility", "[ " + TAG + " ]   < " + key + " >  -- " + value + " --");
        }
    }

    public static String getGidDir(final long gid) {
        // Appends the gid as the last path segment under the skin base path, so gid 42 becomes the
        // base path followed by "/42".
        StringBuffer buffer = new StringBuffer();
        buffer.append(app.novel.jsbridge.NovelSkinUtils.getBasePath());
        buffer.append(File.separator).append(gid);
        return buffer.toString();

    }

    public static String getOfflineDataPath(final long gid) {
        StringBuffer buffer = new StringBuffer();
        // Builds the books directory plus "offlinedata" plus the gid, so gid 42 becomes the books
        // directory followed by "/offlinedata/42".
        buffer.append(Paths.BooksDirectoryOption().getValue());
        buffer.append(File.separator).append("offlinedata").append(File.separator).append(gid);
        return buffer.toString();
    }

    public static void deleteFile(File file) {
        if (file == null || !file.exists()) {
            System.out.println("所删除的文件不存在");
            return;
        }
        if (file.isFile()) {
            file.delete();
            return;
        }

        // neither a file nor a directory: leave it alone
        if (!file.isDirectory()) {
            return;
        }
        // Deletes depth-first, removing the children before their directory, because File.delete
        // cannot remove a directory that still has contents.
        File[] files = file.listFiles();
        // listFiles returns null on an I/O error; the directory is then left in place.
        if (files == null)
            return;
        for (int i = 0; i < files.length; i++) {
            deleteFile(files[i]);
        }

        file.delete();
    }

    /**
     * Counts chapters stored offline: those with a content range (a 0-0 range was never downloaded).
     * A null list counts as 0.
     */
    public static int countValid(final List<BookInfo2> chapters) {
        if (chapters == null) return 0;
        int count = 0;
        for (BookInfo2 chapter : chapters) {
            if (chapter != null && !(chapter.getStart() == 0 && chapter.getEnd() == 0)) {
                count++;
            }
        }
        return count;
    }

    public static int countChanged(final List<NovelDiffResult> originlist) {
        if (originlist == null) return 0;
        int count = 0;
        Iterator<NovelDiffResult> iterator = originlist.iterator();
        while (iterator.hasNext()) {
            NovelDiffResult bean = iterator.next();
            // A result counts once if it added or deleted anything at all; the size of the change
            // does not matter.
            if ((bean.getAddCount() != 0 || bean.getDeleteCount() != 0)) {
                count++;
            }
        }
        return count;
    }

    // the last six digits of the number, folded into 32 buckets
    public static String getShardIndex(String extra) {
        if (extra == null || extra.isEmpty()) return null;
        int hash;
        String ret = null;
        // Inputs shorter than six characters are parsed whole. Any non-digit text makes
        // Integer.valueOf throw NumberFormatException.
        if (extra.length() < 6) {
            hash = Integer.valueOf(extra).intValue();
        } else {
            hash = Integer.valueOf(extra.substring(extra.length() - 6)).intValue();
        }
        // Keeps the low five bits. For example, "1234567" gives its last six digits 234567, and
        // 234567 & 31 = 7, so the result is "7".
        hash = hash & 0x1f;
        ret = String.valueOf(hash);
        return ret;
    }

    // Names other novel classes use for the helpers above.
    public static void logInfo(final String TAG, final String key, final String value) {
        log(TAG, key, value);
    }

    public static void logTrace(final String TAG, final String key, final String value) {
        log(TAG, key, value);
    }

    public static String gidDirPath(final long gid) {
        return getGidDir(gid);
    }

    public static String bucketOf(String extra) {
        return getShardIndex(extra);
    }

    public static String getCatalogDir(final long gid) {
        return getOfflineDataPath(gid);
    }

    /**
     * Despite the name, this runs the same path as deleteGidDirAsync.
     */
    public static void deleteGidDir(final long gid) {
        deleteGidDirAsync(gid);
    }
}
