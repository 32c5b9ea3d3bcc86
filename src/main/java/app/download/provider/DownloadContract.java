package app.download.provider;

import android.net.Uri;
import android.provider.BaseColumns;

import app.novel.util2.AppHelper;
import app.common.util.text.ChapterSourceStrings;

/*
**Contracts for the download manager and related constants
 */
public abstract class DownloadContract implements BaseColumns {

    /**
     * The base URI for the table in the provider used to track the downloads of this app.
     */
    public static final Uri CONTENT_URI = Uri.parse(ChapterSourceStrings.newBuilder("content://")
            .append(AppHelper.getApplication().getPackageName())
            .append(".downloads/my_downloads").toString());

    // The all-downloads URI and the broadcast actions are built here but not kept.
    static {
        Uri.parse(ChapterSourceStrings.newBuilder("content://")
                .append(AppHelper.getApplication().getPackageName())
                .append(".downloads/all_downloads").toString());
        String downloadCompletedAction = AppHelper.getApplication().getPackageName() +
                ".intent.action.DOWNLOAD_COMPLETED";
        String downloadNotificationClickedAction = AppHelper.getApplication().getPackageName() +
                ".intent.action.DOWNLOAD_NOTIFICATION_CLICKED";
    }
}
