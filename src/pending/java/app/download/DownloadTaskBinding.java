package app.download;

/**
 * Pairs one DownloadJob with the manager that owns it.
 */
public class DownloadTaskBinding implements DownloadManager.DownloadUtil{
    public final DownloadJob task;
    public final DownloadManager manager;
    public DownloadTaskBinding(DownloadManager manager, DownloadJob task) {
        this.manager =manager;
        this.task =task;
    }
}
