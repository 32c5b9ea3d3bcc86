/*
 * Reads the installedNumber preference once, at class load, into a static count defaulting to 0.
 */
package app.task.support;

import android.preference.PreferenceManager;

import app.imagezoom.config.AppContext;
import app.imagezoom.config.SdkConfigImpl;

public class InstallStats {
    public static int installedCount = PreferenceManager.getDefaultSharedPreferences(((SdkConfigImpl) AppContext.instance).application).getInt("installedNumber",0);//安装应用的数量
}
