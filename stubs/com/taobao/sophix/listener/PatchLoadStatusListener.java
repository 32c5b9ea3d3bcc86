// Stand-in for the Aliyun Sophix hot-fix SDK, which can't be had here (not served by Maven Central).
package com.taobao.sophix.listener;

/** Told how a patch load went: mode, status code, message and patch version. */
public interface PatchLoadStatusListener {
    void onLoad(int mode, int code, String info, int handlePatchVersion);
}
