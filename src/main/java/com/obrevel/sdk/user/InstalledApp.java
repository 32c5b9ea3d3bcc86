package com.obrevel.sdk.user;

import androidx.annotation.Keep;

/**
 * A user-installed app as reported to the server: package, label and first install time.
 */
@Keep
public class InstalledApp {

    public String package_name;
    public String app_name;
    public long install_time;

    public InstalledApp(String package_name, String app_name, long install_time) {
        this.package_name = package_name;
        this.app_name = app_name;
        this.install_time = install_time;
    }
}
