/*
 * Offers download management calls keyed by download ids, taking a resolver and package name that
 * it never stores.
 */
package app.download.provider;

import android.content.ContentResolver;
import android.content.Context;

import AppConfig.InjectJsRunnable.AdSourceConfig.ButtonClickCallback;

/*
 * Every operation of this manager does nothing.
 */
public class DownloadManager2 implements ButtonClickCallback {

    public DownloadManager2(final ContentResolver resolver, final String packageName) {
    }

    public void removeDownloads(final Context context, final long... ids) {
    }

    public void pauseDownloads(final long... ids) {
    }

    public void resumeDownloads(final long... ids) {
    }

    public void restartDownloads(final Context context, final long... ids) {
    }

    /**
     * Returns zero for any ids, including an empty array.
     */
    public int countDownloads(final long... ids) {
        return 0;
    }
    
}
