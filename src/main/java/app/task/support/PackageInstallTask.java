package app.task.support;

import app.download.DownloadTaskStore;

import com.obrevel.sdk.broadcast.AppInstallReceiver;

public class PackageInstallTask implements Runnable {

    public final String packageName;

    public PackageInstallTask(AppInstallReceiver receiver, String packageName) {
        this.packageName = packageName;
    }

    /**
     * Passes only the package name on to the shared DownloadTaskStore instance.
     */
    @Override
    public void run() {
        DownloadTaskStore.getInstance().onAppInstalled(packageName);
    }
}
