package app.task.support;

import app.download.AppExecutors;

import com.obrevel.sdk.broadcast.AppInstallReceiver;

public class PackageInstallTask implements Runnable {

    public final String packageName;

    public PackageInstallTask(AppInstallReceiver receiver, String packageName) {
        this.packageName = packageName;
    }

    /**
     * Passes only the package name on to the shared AppExecutors instance.
     */
    @Override
    public void run() {
        AppExecutors.getInstance().onAppInstalled(packageName);
    }
}
