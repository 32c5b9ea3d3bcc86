package app.base.process;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import app.novel.util2.AppHelper;

/**
 * 进程判断：主进程的进程名就是应用包名。
 */
public class ProcessHelper {

    public static boolean isMainProcess() {
        Context context = AppHelper.getAppContext();
        if (context == null) {
            return true;
        }
        String processName = null;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    processName = info.processName;
                    break;
                }
            }
        }
        return processName == null || processName.equals(context.getPackageName());
    }
}
