/*
 * Copies offline novel data from an older storage location to newer ones, and later deletes the
 * old copies. moveOfflineBooks reads the download records and keeps those whose book file lies
 * outside the current downloads path. For up to copyNum of them it copies three things in order:
 * the gid folder, the catalog cache folder, and the book file. After the book file is copied it
 * points the download provider row at the new file. Each successful copy is recorded in the
 * "sp_novel" SharedPreferences under one of three keys, as a Gson JSON list. deleteOfflineBooks
 * reads those lists back, deletes the recorded old files and folders, and drops each entry. Both
 * methods need storage permission and refuse to run on the main thread, and folderLock,
 * catalogLock and the class monitor each guard the read-modify-write of one list.
 */
package app.novel.offline;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import ad.feed.model.ReaderItemConfig;
import app.download.provider.DownloadContract;
import app.novel.jsbridge.NovelSkinUtils;
import app.novel.reader.NovelDiffUtility;
import app.novel.reader2.NovelLog;
import app.novel.shelf.NovelShelfUtils;
import app.searchbox.download.SearchBoxDownloadDao;
import com.google.gson.Gson;

public abstract class NovelFileUtils {

    /**
     * Runtime permissions checked by isStorageGranted; every entry must be granted for the offline
     * move or delete to proceed.
     */
    public static String[] storagePermissions = {"android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE"};
    /**
     * Held around each read-modify-write of the "Key_novel_offline_book_gid" list so concurrent
     * appends and removals do not overwrite each other.
     */
    public static Object folderLock = new Object();
    /**
     * Same role as folderLock, for the "Key_novel_offline_book_catalog_gid" list.
     */
    public static Object catalogLock = new Object();

    /**
     * copyNum caps how many candidate books are processed: with 5 candidates and copyNum 3,
     * indices 0 to 2 run; with copyNum 0 or below, nothing is copied.
     */
    public static void moveOfflineBooks(int copyNum) {
        if (!isStorageGranted()) {
            NovelLog.logDebugTagged("NovelFileUtils", "offlineBooksMove 无存储权限");
            return;
        }
        // Compares the main looper's thread with the caller's; the copying below is synchronous
        // file I/O, so a main-thread call returns without doing anything.
        boolean onSubThread = Looper.getMainLooper().getThread() != Thread.currentThread();
        if (!onSubThread) {
            NovelLog.logDebugTagged("NovelFileUtils", "offlineBooksMove 需要在子线程调用");
            return;
        }
        List<ReaderItemConfig> bookInfoList;
        // Any exception while querying records or resolving the downloads path sets the list to
        // null, and the method returns before copying anything.
        try {
            List<ReaderItemConfig> downloadList = SearchBoxDownloadDao.getInstance().queryDownloadRecords();
            String
            fileAbsPath = HttpResponseHelper.getDownloadsPath();
            bookInfoList = new ArrayList<>();
            NovelLog.logDebugTagged("NovelFileUtils", "getOfflineBookInfo oldDirPath" +
                    fileAbsPath);
            for (ReaderItemConfig novelBookInfo : downloadList) {
                String
                filePath = novelBookInfo.bookPath;
                NovelLog.logDebugTagged("NovelFileUtils", "getOfflineBookInfo item" + filePath);
                // A record is a candidate only if its bookPath is non-empty and does not contain
                // the current downloads path as a substring, i.e. it is not already stored there.
                if (!TextUtils.isEmpty(filePath) && !filePath.contains(fileAbsPath)) {
                    bookInfoList.add(novelBookInfo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            bookInfoList = null;
        }
        if (bookInfoList == null) {
            return;
        }
        int size = bookInfoList.size();
        for (int i = 0; i < (size <= copyNum ? size : copyNum); i++) {
            NovelLog.logDebugTagged("NovelFileUtils", "offlineBooksMove copy " + i + " 个");
            ReaderItemConfig novelBookInfo = bookInfoList.get(i);
            long
            gid = novelBookInfo.gid;
            String
            oldFolderPath = NovelDiffUtility.getGidDir(gid);
            String
            newFolderPath = NovelDiffUtility.getCatalogDir(gid);
            NovelLog.logDebugTagged("NovelFileUtils", "offlineBooksMove copy folder " +
                    oldFolderPath + " to " + newFolderPath);
            // The gid is recorded as soon as the folder copy succeeds, so deleteOfflineBooks will
            // later remove the old folder even if the catalog or file copy for this book fails; on
            // failure, continue skips the remaining steps for this book only.
            if (copyFolder(oldFolderPath, newFolderPath)) {
                synchronized (folderLock) {
                    recordFolderCopy(gid);
                }
            } else {
                NovelLog.logDebugTagged("NovelFileUtils", "offlineBooksMove copy folder fail");
                continue;
            }
            // Old and new catalog folders both end in the gid, so a book with gid 42 moves from
            // the old cache's "/42" folder to the new cache's "/42".
            String
            oldCatalogPath = HttpResponseHelper.buildStoragePath("/examplevendor/searchbox/download_novel_cache") + "/" + gid;
            String
            newCatalogPath = HttpResponseHelper.buildSubPath("download_novel_cache") + "/" + gid;
            NovelLog.logDebugTagged("NovelFileUtils", "offlineBooksMove copy catalog " +
                    oldCatalogPath + " to " + newCatalogPath);
            if (copyFolder(oldCatalogPath, newCatalogPath)) {
                synchronized (catalogLock) {
                    recordCatalogFolderCopy(gid);
                }
            } else {
                NovelLog.logDebugTagged("NovelFileUtils", "offlineBooksMove copy CatalogFolder fail");
                continue;
            }
            // dstFileAbsPath stays null unless the book file is actually copied, and that null
            // selects the failure branch further down.
            String
            dstFileAbsPath = null;
            String
            srcFileAbsPath = novelBookInfo.bookPath;
            String
            fileAbsPath = HttpResponseHelper.getDownloadsPath();
            File
            file = new File(fileAbsPath);
            // If the downloads directory is missing and cannot be created, the file copy is
            // skipped for this book.
            if (!file.exists() && !file.mkdirs()) {
                NovelLog.logDebugTagged("NovelFileUtils", "copyFolder: cannot create directory.");
            } else {
                File
                srcFile = new File(srcFileAbsPath);
                if (srcFile.exists()
                        && srcFile.isFile()
                        && srcFile.canRead()) {
                    String
                    fileName = srcFile.getName();
                    // The destination keeps the source file name and is placed directly under the
                    // normalized downloads path.
                    String
                    dstPath = AppConfig.DiscountInfo.DiscountInfo.JsStringUtil.ChapterSourceStrings.joinPath(AppConfig.DiscountInfo.DiscountInfo.JsStringUtil.ChapterSourceStrings.normalizePath(fileAbsPath), File.separator, fileName);
                    if (copyFile(srcFile.getAbsolutePath(), dstPath)) {
                        dstFileAbsPath = dstPath;
                    }
                }
            }
            if (!TextUtils.isEmpty(dstFileAbsPath)) {
                SearchBoxDownloadDao dao = SearchBoxDownloadDao.getInstance();
                long id = novelBookInfo.downloadId;
                dao.dirty = true;
                // Binds the selection placeholders in order: status 200, visible in the downloads
                // UI, deleted not equal to 1, and this record's _id; only a row matching all four
                // has its _data replaced.
                final String[] args = {String.valueOf(200),
                        String.valueOf(1),
                        String.valueOf(1),
                        Long.toString(id)
                };
                // A failed provider update is only printed; the file copy is still recorded below,
                // so the old file becomes eligible for deletion either way.
                try {
                    ContentValues values = new ContentValues();
                    values.put("_data", dstFileAbsPath);
                    NovelSkinUtils.getContext().getContentResolver()
                            .update(DownloadContract.CONTENT_URI, values,
                                    "status= ? AND is_visible_in_downloads_ui= ? AND deleted!= ? AND _id= ?", args
                            );
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Records the old source path, not the new destination, because deleteOfflineBooks
                // deletes exactly the recorded paths; the class monitor guards the file-path list.
                synchronized (NovelFileUtils.class) {
                    recordFileCopy(novelBookInfo.bookPath);
                }
            } else {
                NovelLog.logDebugTagged("NovelFileUtils", "offlineBooksMove copy fail");
            }
        }
    }

    /**
     * Deletes old book files first, then old gid folders, then old catalog folders. Each entry is
     * taken from its SharedPreferences list and then removed from that list.
     */
    public static void deleteOfflineBooks() {
        if (!isStorageGranted()) {
            NovelLog.logDebugTagged("NovelFileUtils", "deleteOfflineBooks 无存储权限");
            return;
        }
        boolean onSubThread = Looper.getMainLooper().getThread() != Thread.currentThread();
        if (!onSubThread) {
            NovelLog.logDebugTagged("NovelFileUtils", "deleteOfflineBooks 需要在子线程调用");
            return;
        }
        //delete files
        List<String> filePathList = getOfflineCopyRecords();
        // A null list (key absent or unparsable) or an empty list skips the file phase.
        if (filePathList != null && filePathList.size() > 0) {
            for (String filePath : filePathList) {
                try {
                    File
                    file = new File(filePath);
                    // Only an existing, writable regular file is deleted; the delete result is not
                    // checked, and the success log is written whether or not a file was removed.
                    if (file.exists()
                            && file.isFile()
                            && file.canWrite()) {
                        file.delete();
                    }
                    NovelLog.logDebugTagged("NovelFileUtils", "delete fileAbsPath = " + filePath + " success");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                NovelLog.logDebugTagged("NovelFileUtils", "deleteOfflineBooks path = " + filePath);
                // The record is re-read inside the lock, not taken from the list being iterated,
                // so paths appended meanwhile by recordFileCopy are kept; the path is dropped even
                // when nothing was deleted.
                synchronized (NovelFileUtils.class) {
                    SharedPreferences.Editor editor = NovelSkinUtils.getContext().getSharedPreferences("sp_novel", Context.MODE_PRIVATE).edit();
                    List<String> newRecordList = getOfflineCopyRecords();
                    if (newRecordList != null && newRecordList.size() > 0) {
                        try {
                            if (newRecordList.contains(filePath)) {
                                // List.remove drops only the first equal string, so a path
                                // recorded twice is removed once per loop iteration, and the loop
                                // visits it once for each occurrence.
                                newRecordList.remove(filePath);
                                String jsonStr = new Gson().toJson(newRecordList);
                                editor.putString("Key_novel_offline_book", jsonStr);
                                editor.apply();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        // Each recorded gid's old folder, as resolved by NovelDiffUtility.getGidDir, is deleted,
        // and the gid is then removed from its list under folderLock.
        List<Long> gIdList = getGidRecords();
        if (gIdList != null && gIdList.size() > 0) {
            for (long gid : gIdList) {
                NovelShelfUtils.deleteFolder(NovelDiffUtility.getGidDir(gid));
                NovelLog.logDebugTagged("NovelFileUtils", "deleteOfflineBooks folder path = " + NovelDiffUtility.getGidDir(gid));
                synchronized (folderLock) {
                    removeGidRecord(gid);
                }
            }
        }
        List<Long> gCatalogIdList = getCatalogGidRecords();
        if (gCatalogIdList != null && gCatalogIdList.size() > 0) {
            for (long gid : gCatalogIdList) {
                // Rebuilds the same old catalog path that moveOfflineBooks copied from, so the
                // deletion targets the source and not the new cache.
                String catalogPath = HttpResponseHelper.buildStoragePath("/examplevendor/searchbox/download_novel_cache") + "/" + gid;
                NovelShelfUtils.deleteFolder(catalogPath);
                NovelLog.logDebugTagged("NovelFileUtils", "deleteOfflineBooks catalog path = " + catalogPath);
                synchronized (catalogLock) {
                    removeCatalogGidRecord(gid);
                }
            }
        }
    }

    /**
     * Appends a copied book path to the "Key_novel_offline_book" list; callers hold the
     * NovelFileUtils class monitor around it.
     */
    public static void recordFileCopy(String copyFilePath) {
        if (TextUtils.isEmpty(copyFilePath)) {
            return;
        }
        //非小说目录下的文件不在记录
        String
        pbRequest = null;
        try {
            pbRequest = HttpResponseHelper.getBoxDownloadsPath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only paths containing the box downloads path are recorded, so files from other folders
        // are never queued for deletion.
        if (!copyFilePath.contains(pbRequest)) {
            return;
        }
        //存储到sp中
        SharedPreferences.Editor editor = NovelSkinUtils.getContext().getSharedPreferences("sp_novel", Context.MODE_PRIVATE).edit();
        //write new record
        List<String> newRecordList = getOfflineCopyRecords();
        if (newRecordList == null) {
            newRecordList = new ArrayList<>();
        }
        NovelLog.logDebugTagged("NovelFileUtils", "recordFileCopy bookPath = " + copyFilePath);
        // No duplicate check: recording the same path twice stores it twice.
        newRecordList.add(copyFilePath);
        try {
            String jsonStr = new Gson().toJson(newRecordList);
            editor.putString("Key_novel_offline_book", jsonStr);
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so a following getOfflineCopyRecords already sees the new list.
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the recorded path list, or null when the key is absent, empty or fails to parse;
     * callers treat null like an empty list.
     */
    public static ArrayList<String> getOfflineCopyRecords() {
        String offlineStr = NovelSkinUtils.getContext().getSharedPreferences("sp_novel", Context.MODE_PRIVATE).getString("Key_novel_offline_book", "");
        NovelLog.logDebugTagged("NovelFileUtils", "getOfflineCopyRecords offlineStr = " + offlineStr);
        if (!TextUtils.isEmpty(offlineStr)) {
            try {
                // Parses with the Type from StringListLoader; a parse exception is printed and
                // falls through to null.
                return new Gson().fromJson(offlineStr, new StringListLoader().getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Appends a gid to the "Key_novel_offline_book_gid" list; callers hold folderLock, and
     * duplicates are appended unchanged.
     */
    public static void recordFolderCopy(long gid) {
        //存储到sp中
        SharedPreferences.Editor editor = NovelSkinUtils.getContext().getSharedPreferences("sp_novel", Context.MODE_PRIVATE).edit();
        //write new record
        List<Long> newRecordList = getGidRecords();
        if (newRecordList == null) {
            newRecordList = new ArrayList<>();
        }
        NovelLog.logDebugTagged("NovelFileUtils", "recordFolderCopy gid = " + gid);
        newRecordList.add(gid);
        try {
            String jsonStr = new Gson().toJson(newRecordList);
            editor.putString("Key_novel_offline_book_gid", jsonStr);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the recorded gid list, or null when the key is absent, empty or unparsable.
     */
    public static ArrayList<Long> getGidRecords() {
        String offlineStr = NovelSkinUtils.getContext().getSharedPreferences("sp_novel", Context.MODE_PRIVATE).getString("Key_novel_offline_book_gid", "");
        NovelLog.logDebugTagged("NovelFileUtils", "getOfflineGidCopyRecords offlineStr = " + offlineStr);
        if (!TextUtils.isEmpty(offlineStr)) {
            try {
                return new Gson().fromJson(offlineStr, new LongListType().getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Removes one occurrence of gid from the gid list; nothing is written when the list is null or
     * empty or lacks the gid.
     */
    public static void removeGidRecord(long gid) {
        //存储到sp中
        SharedPreferences.Editor editor = NovelSkinUtils.getContext().getSharedPreferences("sp_novel", Context.MODE_PRIVATE).edit();
        //write new record
        List<Long> newRecordList = getGidRecords();
        if (newRecordList != null && newRecordList.size() > 0) {
            try {
                if (newRecordList.contains(gid)) {
                    // Boxing to Long makes remove match by value rather than by index.
                    newRecordList.remove(Long.valueOf(gid));
                    String jsonStr = new Gson().toJson(newRecordList);
                    editor.putString("Key_novel_offline_book_gid", jsonStr);
                    editor.apply();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Appends a gid to the "Key_novel_offline_book_catalog_gid" list; callers hold catalogLock,
     * and duplicates are kept.
     */
    public static void recordCatalogFolderCopy(long gid) {
        //存储到sp中
        SharedPreferences.Editor editor = NovelSkinUtils.getContext().getSharedPreferences("sp_novel", Context.MODE_PRIVATE).edit();
        //write new record
        List<Long> newRecordList = getCatalogGidRecords();
        if (newRecordList == null) {
            newRecordList = new ArrayList<>();
        }
        NovelLog.logDebugTagged("NovelFileUtils", "recordCatalogFolderCopy gid = " + gid);
        newRecordList.add(gid);
        try {
            String jsonStr = new Gson().toJson(newRecordList);
            editor.putString("Key_novel_offline_book_catalog_gid", jsonStr);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the recorded catalog gid list, or null when the key is absent, empty or unparsable.
     */
    public static ArrayList<Long> getCatalogGidRecords() {
        String offlineStr = NovelSkinUtils.getContext().getSharedPreferences("sp_novel", Context.MODE_PRIVATE).getString("Key_novel_offline_book_catalog_gid", "");
        NovelLog.logDebugTagged("NovelFileUtils", "getOfflineCatalogGidCopyRecords offlineStr = " + offlineStr);
        if (!TextUtils.isEmpty(offlineStr)) {
            try {
                return new Gson().fromJson(offlineStr, new LongListTypeToken().getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Removes one occurrence of gid from the catalog gid list, with the same no-op cases as
     * removeGidRecord.
     */
    public static void removeCatalogGidRecord(long gid) {
        //存储到sp中
        SharedPreferences.Editor editor = NovelSkinUtils.getContext().getSharedPreferences("sp_novel", Context.MODE_PRIVATE).edit();
        //write new record
        List<Long> newRecordList = getCatalogGidRecords();
        if (newRecordList != null && newRecordList.size() > 0) {
            try {
                if (newRecordList.contains(gid)) {
                    newRecordList.remove(Long.valueOf(gid));
                    String jsonStr = new Gson().toJson(newRecordList);
                    editor.putString("Key_novel_offline_book_catalog_gid", jsonStr);
                    editor.apply();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Streams the source into the destination in 1024-byte chunks, creating or truncating the
     * destination file; try-with-resources closes both streams, and any exception returns false,
     * possibly leaving a partly written destination.
     */
    public static boolean copyFile(String oldPath, String newPath) {
        try (FileInputStream inStream = new FileInputStream(oldPath); //读入原文件
             FileOutputStream fs = new FileOutputStream(newPath)) {
            byte[] buffer = new byte[1024];
            int length;
            while ((length = inStream.read(buffer)) != -1) {
                fs.write(buffer, 0, length);
            }
            fs.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Recursively copies a directory tree, creating the destination (and parents) first and
     * reusing it if it exists. It stops at the first failing entry and returns false, leaving
     * already copied entries in place; an empty source directory yields true and an empty
     * destination.
     */
    public static boolean copyFolder(String oldPath, String newPath) {
        try {
            File
            newFile = new File(newPath);
            if (!newFile.exists() && !newFile.mkdirs()) {
                NovelLog.logDebugTagged("NovelFileUtils", "copyFolder: cannot create directory.");
                return false;
            }
            File
            oldFile = new File(oldPath);
            String[] files = oldFile.list();
            File
            temp;
            for (String file : files) {
                // The source child path adds a separator only when oldPath lacks a trailing one,
                // e.g. "a/" + "x" and "a" + "/" + "x" both give "a/x".
                if (oldPath.endsWith(File.separator)) {
                    temp = new File(oldPath + file);
                } else {
                    temp = new File(oldPath + File.separator + file);
                }
                if (temp.isDirectory()) {
                    // copy directory include its subdirectory
                    String
                    srcDir = oldPath + "/" + file;
                    String
                    destDir = newPath + "/" + file;
                    // A failed nested copy makes this copy fail as well.
                    if (!copyFolder(srcDir, destDir)) {
                        return false;
                    }
                } else {
                    // copying file alone
                    if (!temp.exists()) {
                        NovelLog.logDebugTagged("NovelFileUtils", "copyFolder:  oldFile not exist.");
                        return false;
                    } else if (!temp.isFile()) {
                        NovelLog.logDebugTagged("NovelFileUtils", "copyFolder:  oldFile not file.");
                        return false;
                    } else if (!temp.canRead()) {
                        NovelLog.logDebugTagged("NovelFileUtils", "copyFolder:  oldFile cannot read.");
                        return false;
                    } else {
                        if (!copyFile(temp.getAbsolutePath(), newPath + "/" + temp.getName())) {
                            return false;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Below API 23 the loop never sets granted to false, so the result is true; from API 23 on,
     * the first permission not granted stops the loop and yields false.
     */
    public static boolean isStorageGranted() {
        Context context = NovelSkinUtils.getContext();
        boolean granted = true;
        for (String permission : storagePermissions) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                break;
            }
        }
        NovelLog.logDebugTagged("NovelFileUtils", "isStorageGranted = " + granted);
        return granted;
    }
}
