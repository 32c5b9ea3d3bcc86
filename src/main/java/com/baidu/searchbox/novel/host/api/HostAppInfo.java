/*
 * Host-supplied identity for the SDK: versions, name, package, Application and appsid, all read by
 * NovelSdk.init during its first successful setup.
 */
package com.baidu.searchbox.novel.host.api;

import android.app.Application;

import com.baidu.searchbox.service.registry.ServiceRegistry;

public interface HostAppInfo extends ServiceRegistry.HostInterface {


    String getUnisdkVersion();

    // 宿主version
    String getHostVersion();

    // 宿主name
    String getHostName();

    // 宿主包名
    String getHostPakageName();

    // application context
    Application getApplicationContext();

    // 获取 appsid
    String getAppsid();
}
