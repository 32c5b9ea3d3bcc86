package novel.sdk.host.app.process;

import android.content.Context;

import app.reader.bridge.AppRuntime;

/**
 * 宿主进程信息：主进程名即应用的 processName（未另设时为包名）。
 */
public class ProcessUtils {

    public static String getMainProcessName() {
        Context context = AppRuntime.getAppContext();
        if (context == null) {
            return null;
        }
        String name = context.getApplicationInfo().processName;
        return name != null ? name : context.getPackageName();
    }
}
