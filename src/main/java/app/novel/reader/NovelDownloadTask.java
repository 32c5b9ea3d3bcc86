/*
 * Prepares an offline download of one book, identified by gid, from a shared ContentValues. run()
 * returns early if the download record's extra info shows segment status 1, 2 or 3 within the last
 * minute, or if the gid is already in StoryWriter.pendingIds. Otherwise it registers the gid and
 * starts an OfflineNovelTask whose callback holds this task. setDownloadInfo compares a freshly
 * fetched catalog with the locally stored one and writes the added and revised chapters into
 * values as a bytes= range string. It also records the diff in StoryWriter's maps and reports
 * empty or oversized diffs as messages to downloadHandler.
 */
package app.novel.reader;

import app.novel.reader.util.NovelUtils;

import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.searchbox.story.NovelCoreDownloadStoryReceiver;
import com.example.novelaarmerge.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.searchbox.download.SearchBoxDownloadDao;
import ad.feed.model.CatalogInfo;
import app.reader.bridge.BookInfo2;
import app.novel.shelf.NovelShelfUtils;
import novel.shelf.sync.OfflineNovelTask;

/**
 * 下载配置信息处理
 */
public final class NovelDownloadTask implements Runnable {

    /**
     * Read here only for the toast strings, and exposed through accessContext.
     */
    public Context context;
    /**
     * Used for both input and output and mutated in place: run reads gid, key_last_cid,
     * key_download_all, key_exist_story and key_download_id, and setDownloadInfo writes
     * download_url, key_range, key_cache_directory, extra_info and other keys.
     */
    public ContentValues values;
    /**
     * Gets what=0 messages carrying a string for the no-update and too-many-chapters cases, and an
     * empty message when the offline task does not start.
     */
    public final Handler downloadHandler = new ReaderToastHandler(this);

    public NovelDownloadTask(Context context, ContentValues values) {
        this.context = context;
        this.values = values;
    }

    /**
     * Remove {@code gid} from {@code pendingIds}.
     */
    public final void removeTask(Long gid) {
        // Uses the same lock as the check-and-add in run, so a release cannot interleave with
        // another task's membership check.
        synchronized (StoryWriter.lock) {
            StoryWriter.pendingIds.remove(gid);
        }
    }

    /**
     * 构建触发离线下载任务的必备信息，比如离线的CID-Range等
     *
     * @param rebootDownloadId 本地已有目录对应的下载id
     * @param info             新的目录数据
     * @return true if build success, false otherwise
     */
    public boolean setDownloadInfo(long rebootDownloadId, CatalogInfo info) {
        // For anything that is not a novel download, this blocks the calling thread for two
        // seconds. An interruption only prints the stack trace, and the method then carries on.
        if (!NovelCoreDownloadStoryReceiver.isNovelDownload(values)) {
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        values.put("download_url", info.getOfflineUrl());

        if (!TextUtils.isEmpty(info.getCardData())) {
            values.put("key_novel_card", info.getCardData());
        }

        if (!TextUtils.isEmpty(info.getCoverImage())) {
            values.put("key_cover_url", info.getCoverImage());
        }

        if (!TextUtils.isEmpty(info.getCpSrc())) {
            values.put("key_cpsrc", info.getCpSrc());
        }

        values.put("key_book_free", info.getFree());

        final long diffTime = System.currentTimeMillis();

        // store the catalog into catalogCache keyed by diffTime
        NovelUtils.catalogCache.put(diffTime, info);
        // The current time in milliseconds is both the cache key and the value stored under
        // key_cache_directory, so the catalog can be found again from values.
        values.put("key_cache_directory", diffTime);

        List<BookInfo2> newChapterList = info.getItems();
        List<BookInfo2> oldChapterList;

        // The old catalog is looked up by the download id as a string. If nothing is found, the
        // code falls back to an empty old list, so every chapter with a range counts as added.
        CatalogInfo oldInfo = NovelUtils.loadCatalogSafely(String.valueOf(rebootDownloadId));
        if (oldInfo != null) {
            oldChapterList = oldInfo.getItems();
        } else {
            oldChapterList = null;
        }

        if (oldChapterList == null) {
            oldChapterList = new ArrayList<>();
        }

        if (newChapterList == null) {
            newChapterList = new ArrayList<>();
        }

        final int offlineCountInCatalog = NovelDiffUtility.countValid(oldChapterList);
        int offlineCountInFile = 0;

        // Only one level is counted: the entries inside each direct subdirectory of the gid
        // directory. Plain files sitting directly in that directory are not counted.
        String strDir = NovelDiffUtility.getGidDir(rebootDownloadId);
        File fileDir = new File(strDir);
        if (fileDir.exists() && fileDir.isDirectory()) {
            File[] paths = fileDir.listFiles();
            if (paths != null) {
                for (File p : paths) {
                    if (p.exists() && p.isDirectory()) {
                        String[] fileNames = p.list();
                        if (fileNames != null) {
                            offlineCountInFile += fileNames.length;
                        }
                    }
                }
            }
        }

        // For example, if the catalog reports 10 valid chapters but only 8 files are found, the
        // old list is emptied and every new chapter with a non-zero range becomes an addition.
        if (offlineCountInCatalog > offlineCountInFile) {
            // the catalog marks more chapters as offline than exist on disk, so treat them all as not downloaded
            NovelDiffUtility.log("DownloadStoryManager", "setDownloadInfo", "offlineCountInCatalog=" + offlineCountInCatalog
                    + ",offlineCountInFile=" + offlineCountInFile);
            oldChapterList.clear();
        }

        NovelDiffUtility.log("DownloadStoryManager", "setDownloadInfo",
                new StringBuilder("newChapterList ").append(newChapterList.size())
                        .append(" oldChapterList ")
                        .append(oldChapterList.size())
                        .toString());

        final NovelDiffResult diffResult = new NovelDiffResult();

        // If two old items share a chapter id, the later one replaces the earlier.
        Map<String, BookInfo2> oldChapterMap = new HashMap<>();
        for (BookInfo2 oldItem : oldChapterList) {
            oldChapterMap.put(oldItem.getChapterId(), oldItem);
        }

        for (final BookInfo2 newItem : newChapterList) {
            // skip items without an offline range
            if (newItem.getStart() == 0 && newItem.getEnd() == 0) continue;

            // Removing matched entries leaves in the map only the old chapters that no ranged new
            // item claimed. This includes chapters whose new entry was skipped above for having a
            // 0-0 range.
            final BookInfo2 oldItem = oldChapterMap.remove(newItem.getChapterId());
            // An old entry with a 0-0 range was never offline, so the chapter is treated as newly
            // added rather than updated.
            if (oldItem == null || (oldItem.getStart() == 0 && oldItem.getEnd() == 0)) {
                diffResult.addedRanges.put(newItem.getChapterId(), new ByteRange(newItem.getStart(), newItem.getEnd()));
                diffResult.addMerge(newItem);
            } else {
                // re-download chapters whose revision changed
                if (oldItem.getRevision() != newItem.getRevision()) {
                    // When the revision is unchanged, the chapter falls through and lands in no
                    // list.
                    diffResult.updatedRanges.put(newItem.getChapterId(), new ByteRange(newItem.getStart(), newItem.getEnd()));
                    diffResult.addMerge(newItem);
                }
            }
        }

        // For example, a chapter with range 100-500 in the old catalog but 0-0 in the new one is
        // reported as deleted here.
        if (!oldChapterMap.isEmpty()) {
            Collection<BookInfo2> deletedItems = oldChapterMap.values();
            for (BookInfo2 d : deletedItems) {
                if (d.getStart() == 0 && d.getEnd() == 0) continue;

                // add to deletedIDs only when chapter's old offline-range is legal
                diffResult.deletedIds.add(d.getChapterId());
            }
        }

        // Both limits return false before anything is written to StoryWriter or key_range. For
        // example, 451 merge entries trigger the exception message.
        if (diffResult.mergeList.size() <= 0) {
            // make sure there is some chapter to download, otherwise just return
            Message msg = downloadHandler.obtainMessage(0, context.getResources().getString(R.string.novel_chapter_no_update));
            msg.sendToTarget();
            NovelDiffUtility.log("DownloadStoryManager", "setDownloadInfo", "NovelDiffInfo is null or empty");
            return false;
        } else if (diffResult.mergeList.size() > 450) {
            Message msg = downloadHandler.obtainMessage(0, context.getResources().getString(R.string.novel_chapter_exception));
            msg.sendToTarget();
            return false;
        }

        StringBuilder sb = new StringBuilder();
        sb.append("bytes=");
        // A range with a negative start, or an end below its start, adds only a comma and leaves
        // an empty entry. Ranges 0-99 and 200-299 give "bytes=0-99,200-299".
        for (CidRange r : diffResult.mergeList) {
            if (r.rangeStart >= 0 && r.rangeEnd >= r.rangeStart) {
                sb.append(r.rangeStart).append('-').append(r.rangeEnd);
            }

            sb.append(",");
        }
        // mergeList is non-empty at this point, so the last character is always a comma and
        // "bytes=" is never touched.
        sb.deleteCharAt(sb.length() - 1);
        // Each map is locked on itself. The gid is read from values again, so values must hold
        // "gid" here.
        synchronized (StoryWriter.diffResults) {
            StoryWriter.diffResults.put(values.getAsLong("gid"), diffResult);
        }

        synchronized (StoryWriter.pendingStories) {
            StoryWriter.pendingStories.put(values.getAsLong("gid"), diffResult);
        }

        // add exact byte range info
        values.put("key_range", sb.toString());

        NovelDiffUtility.log("DownloadStoryManager", "setDownloadInfo", "Diff RANGE  info: " + sb);

        NovelDiffUtility.log("DownloadStoryManager", "setDownloadInfo", new StringBuilder(" novel diff addList size ")
                .append(diffResult.addedRanges.size())
                .append(" updateList Size ")
                .append(diffResult.updatedRanges.size())
                .append(" deleteList size ")
                .append(diffResult.deletedIds.size())
                .append(" mergeList size ")
                .append(diffResult.mergeList.size())
                .toString());
        final long segmentStartTime = System.currentTimeMillis();
        // These segment_status and status_timestamp keys are the ones run parses from a download's
        // extra info to detect a running download.
        JSONObject root = new JSONObject();
        String strRoot = "";
        try {
            root.put("segment_status", 1);
            root.put("status_timestamp", segmentStartTime);
        } catch (JSONException e) {
            e.printStackTrace();
            values.put("extra_info", strRoot);
            return true;
        }
        strRoot = root.toString();
        values.put("extra_info", strRoot);
        return true;
    }

    @Override
    public void run() {
        Thread.currentThread().setName(NovelShelfUtils.buildThreadName("NovelDownloadDirectoryRunnable"));
        final Long gid = values.getAsLong("gid");
        if (StoryWriter.DEBUG) {
            Log.d(StoryWriter.TAG, "GrabberNovelDirectoryRunnable begin to get directory gid " + gid );
        }
        final String lastCid = values.getAsString("key_last_cid");
        Boolean DownloadAll = values.getAsBoolean("key_download_all");
        Boolean isUpgradeLite = values.getAsBoolean("key_exist_story");
        Long rebootDownloadId = values.getAsLong("key_download_id");
        // A missing gid ends the run before any check or registration.
        if (gid == null) {
            return;
        }

        // we must recheck to see whether this flag(download all) is assigned

        if (DownloadAll == null) {
            // The default is written back so that later readers of values, such as
            // setDownloadInfo's caller, see an explicit flag.
            DownloadAll = true;
            values.put("key_download_all", DownloadAll);
        }
        final boolean downloadAll = DownloadAll.booleanValue();
        // Unboxing requires key_download_id to be present in values.
        long downloadId = rebootDownloadId;

        // skip when an offline download of this book is still running
        String extraInfo = SearchBoxDownloadDao.getInstance().queryExtraInfo(String.valueOf(downloadId));
        boolean isExecuting = false;
        if (!TextUtils.isEmpty(extraInfo)) {
            int segmentStatus = 0;
            long statusTimestamp;
            try {
                JSONObject extraRoot = new JSONObject(extraInfo);
                segmentStatus = extraRoot.getInt("segment_status");
                statusTimestamp = extraRoot.getLong("status_timestamp");
            } catch (JSONException e) {
                e.printStackTrace();
                // If parsing fails, the timestamp is 0, so elapsed equals the current epoch
                // millis, far above 60000. The record is then never seen as executing.
                statusTimestamp = 0L;
            }
            long elapsed = System.currentTimeMillis() - statusTimestamp;
            // For example, status 2 written 45000 ms ago skips the run, while 61000 ms proceeds. A
            // negative elapsed, from the clock moving back, also proceeds.
            if (elapsed >= 0L && elapsed <= 60000L && (segmentStatus == 1 || segmentStatus == 2 || segmentStatus == 3)) {
                NovelDiffUtility.log("DownloadStoryManager", "checkExistDownloadTask",
                        "novel offline download is executing now");
                isExecuting = true;
            }
        }
        if (isExecuting) {
            return;
        }

        // The check and the add form one atomic step under StoryWriter.lock, so a second task for
        // the same gid returns silently.
        synchronized (StoryWriter.lock) {
            if (StoryWriter.pendingIds.contains(gid)) {
                return;
            } else {
                StoryWriter.pendingIds.add(gid);
            }
        }

        OfflineNovelTask task = new OfflineNovelTask(gid);
        task.callback = new StoryDownloadCallback(this, gid, isUpgradeLite, rebootDownloadId, downloadAll);

        // Only partial downloads start from the last chapter id; with downloadAll set, lastCid is
        // ignored.
        if (!downloadAll && !TextUtils.isEmpty(lastCid)) {
            task.chapterId = lastCid;
        }

        final boolean shouldDownload = task.execute();
        // When execute returns false, the gid is released so a later run can try again. When it
        // returns true, the gid stays pending until removeTask is called.
        if (!shouldDownload) {
            Message msg = Message.obtain();
            downloadHandler.sendMessage(msg);
            removeTask(gid);
        }
    }

    /**
     * These static accessors let other code reach the task's context, values, handler and
     * removeTask.
     */
    public static Context accessContext(NovelDownloadTask task) {
        return task.context;
    }

    public static ContentValues accessValues(NovelDownloadTask task) {
        return task.values;
    }

    public static void accessRemoveTask(NovelDownloadTask task, Long gid) {
        task.removeTask(gid);
    }

    public static Handler accessHandler(NovelDownloadTask task) {
        return task.downloadHandler;
    }

}
