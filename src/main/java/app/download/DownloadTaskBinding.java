package app.download;

/**
 * Pairs one DownloadTask with the manager that owns it.
 */
public class DownloadTaskBinding implements DownloadManager2.DownloadUtil{
    public final DownloadTask task;
    public final DownloadManager2 manager;
    public DownloadTaskBinding(DownloadManager2 manager, DownloadTask task) {
        this.manager =manager;
        this.task =task;
    }
}
