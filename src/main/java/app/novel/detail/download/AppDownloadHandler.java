package app.novel.detail.download;

import android.net.Uri;
import android.text.TextUtils;

import app.download.status.TaskStatus;
import app.novel.jsbridge.NovelSkinUtils;
import app.novel.reader.util.NovelUtils;
import app.ui.choice.item.ChoiceItemHandler;

/**
 * The download of an advertised app behind the book detail's download button: its download url,
 * names, package and pictures. The controller hands it each state it reaches; the download itself
 * is left to the browser, which fetches the url.
 */
public class AppDownloadHandler extends ChoiceItemHandler {
    public final String url;
    public final String title;
    public final String description;
    public final String packageName;
    public final String subtitle;
    public final String coverUrl;
    public final String iconUrl;
    public final Uri imageUri;
    /** The last state the controller reported. */
    public TaskStatus status = TaskStatus.STATUS_NONE;

    public AppDownloadHandler(String url, String title, String description, String packageName,
                              String subtitle, String coverUrl, String iconUrl, Uri imageUri) {
        this.url = url;
        this.title = title;
        this.description = description;
        this.packageName = packageName;
        this.subtitle = subtitle;
        this.coverUrl = coverUrl;
        this.iconUrl = iconUrl;
        this.imageUri = imageUri;
    }

    /** Records the state; a download can be (re)started from none, paused or failed. */
    @Override
    public boolean canSelect(TaskStatus status) {
        this.status = status;
        return status == TaskStatus.STATUS_NONE || status == TaskStatus.STATUS_PAUSED
                || status == TaskStatus.STATUS_FAILED_RETRY;
    }

    @Override
    public void select() {
        if (TextUtils.isEmpty(url) || !canSelect(status)) {
            return;
        }
        status = TaskStatus.STATUS_DOWNLOADING;
        NovelUtils.openBrowser(NovelSkinUtils.getAppContext(), url);
    }
}
