/*
 * Handles a broadcast asking to download a novel: reads the book details from the intent extras,
 * applies some process-wide settings, then opens the download list screen for the book's gid. An
 * intent whose extras fail to unpack is dropped, and unless it carries this process's random key
 * the user's download_story_switch preference can also stop it. Only one book is handled at a
 * time, so a gid different from NovelDownloadDataManager.currentBookId only shows a toast. Before
 * opening the screen it sets or clears NovelDownloadDataManager.onFinish depending on whether the
 * book is already on the shelf.
 */
package com.baidu.searchbox.story;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;
import com.example.novelaarmerge.R;

import app.novel.jsbridge.NovelSkinUtils;
import app.novel.reader.BaseReceiver;
import novel.core.base.settings.RegionConfig;
import app.novel.common.prefs.NovelPreferences;
import sailor.bridge.SailorWebUtils;
import app.novel.reader.util.NovelUtils;

import java.security.SecureRandom;
import java.util.concurrent.locks.ReentrantLock;

import app.novel.reader.DownloadStoryTask;
import novel.pay.preview.EventTracking;
import app.swipeback.ui.ActivityLifecycleTracker;
import app.novel.toast.ToastUtil;
import app.novel.download.data.NovelDownloadDataManager;
import app.reader.bridge.BookInfo;

import app.core.SdkRuntime;

public class NovelCoreDownloadStoryReceiver extends BaseReceiver {
    /**
     * Drawn once when the class loads; an intent whose key_random equals it skips the preference
     * check in handleDownloadIntent.
     */
    public static final long sRandomKey;
    public Context mContext = null;

    static {
        new ReentrantLock();
        boolean skin = NovelSkinUtils.skinEnabled;
        sRandomKey = new SecureRandom().nextLong();
    }

    /**
     * True when the values mark the download as from type 2, or else when the activity tracker
     * reports the app in the foreground; null values skip the first check.
     */
    public static boolean isNovelDownload(ContentValues contentValues) {
        if (contentValues != null) {
            Integer fromType = contentValues.getAsInteger("key_download_from");
            if (fromType != null && fromType == 2) {
                return true;
            }
        }
        ActivityLifecycleTracker ac = SdkRuntime.activityTracker;
        if (ac != null && ac.isForeground) {
            return true;
        }
        return false;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        handleDownloadIntent(context, intent);
    }

    public void handleDownloadIntent(Context context, Intent intent) {
        boolean badExtras = false;
        if (intent != null) {
            Bundle b = intent.getExtras();
            if (b != null) {
                // 触发extras解析，解析失败则忽略该intent
                try {
                    // Bundle contents are unpacked lazily, so isEmpty forces it now and a bad
                    // parcel throws here rather than in a later getter.
                    b.isEmpty();
                } catch (Exception e) {
                    badExtras = true;
                }
            }
        }
        if (!badExtras) {
            this.mContext = context;
            String displayUrl = intent.getStringExtra("display_url");
            String url = intent.getStringExtra("download_url");
            String cover = intent.getStringExtra("cover_url");
            String fileSize = intent.getStringExtra("filesize");
            String totalStory = intent.getStringExtra("totalchapter");
            String cardId = intent.getStringExtra("card");
            String schemaUrl = intent.toURI();
            String cpsrc = intent.getStringExtra("cpsrc");
            String region = intent.getStringExtra("region");
            // A non-empty region overwrites the static RegionConfig.region; an empty one keeps the
            // old value.
            if (!TextUtils.isEmpty(region)) {
                RegionConfig.region = region;
            }
            int from = intent.getIntExtra("key_download_from", -1);
            String fromSource = intent.getStringExtra("fromaction");
            EventTracking.setFromSource(fromSource);
            long key = intent.getLongExtra("key_random", -1);
            // key_random defaults to -1 when missing. The switch defaults to true, also when
            // preferences are unavailable, so only an explicit false stops the download.
            if (key != sRandomKey) {
                boolean isNovelAutoDownloadChapterOpen = true;
                SharedPreferences sPUtils = NovelPreferences.getInstance().mSp;
                if (sPUtils != null) {
                    isNovelAutoDownloadChapterOpen = sPUtils.getBoolean("download_story_switch", true);
                }
                if (!isNovelAutoDownloadChapterOpen) {
                    return;
                }
            }
            String fileName = intent.getStringExtra("filename");
            String contentDisposition = "Content-Disposition\",\"attachment; filename=\"" + fileName + "\"";
            SailorWebUtils.initSailor(this.mContext.getApplicationContext());
            String decodeGid = intent.getStringExtra("gid");
            NovelUtils.recordGid(decodeGid);
            String isfree = intent.getStringExtra("free");
            int shelf = intent.getIntExtra("isInShelf", 0);
            boolean inShelf = shelf == 1;
            String saveContent = intent.getStringExtra("saveContent");
            String updatetime = intent.getStringExtra("updateTime");
            // An empty or "1" saveContent gives mode 1 and any other value mode 2; the mode is
            // passed to DownloadStoryTask.
            int isDirLoad = (TextUtils.isEmpty(saveContent) || "1".equals(saveContent)) ? 1 : 2;
            // Goes on when no book is current, the gid is missing, or the gid matches ignoring
            // case; a different book in progress gets a toast and the intent stops here.
            if (!(TextUtils.isEmpty(NovelDownloadDataManager.currentBookId) || TextUtils.isEmpty(decodeGid) || NovelDownloadDataManager.currentBookId.equalsIgnoreCase(decodeGid))) {
                ToastUtil.makeText(context, R.string.novel_downloading_toast_string).show(false);
                return;
            }
            BookInfo bookInfo = new BookInfo();
            bookInfo.gid = decodeGid;
            bookInfo.fileName = fileName;
            bookInfo.free = isfree;
            // A book not yet on the shelf gets a DownloadStoryTask as finish callback; a shelf
            // book clears any earlier one.
            if (!inShelf) {
                NovelDownloadDataManager.onFinish = new DownloadStoryTask(this, bookInfo, isDirLoad);
            } else {
                NovelDownloadDataManager.onFinish = null;
            }
            // Uses the application context, since the receiver's context is not an activity.
            NovelDownloadListActivity.loginThenOpen(this.mContext.getApplicationContext(), decodeGid, "detail");
        }
    }
}
