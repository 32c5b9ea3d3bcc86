package app.task.support;

import android.preference.PreferenceManager;

import app.imagezoom.config.AppContext;
import app.task.support.core.SdkRuntime;

public class InstallStats {
    /**
     * Read once at class load, default 0; later preference writes don't update this field.
     */
    public static int installedCount = PreferenceManager.getDefaultSharedPreferences(((SdkRuntime) AppContext.rootFlag).context).getInt("installedNumber",0);//安装应用的数量
}
