package com.telsaria.jtrw.impl;

import com.telsaria.jtrw.mzqjtrw.callback.ResultCallback;

/**
 * Every setter returns IMzqEntrance, so configuration can be written as one chained expression.
 * The load, open and release methods take no arguments and return nothing, so their inputs come
 * only from earlier setter calls.
 */
public interface IMzqEntrance {

    IMzqEntrance setAppId(String appId);

    IMzqEntrance setAppSecret(String appSecret);

    IMzqEntrance setUserId(String userId);

    IMzqEntrance setTaskSubmitStatus(int p0);

    IMzqEntrance setTaskOldFlag(int p0);

    IMzqEntrance setTaskPlatformId(int p0);

    IMzqEntrance setTaskCollectionId(int p0);

    IMzqEntrance setTaskSortStyle(int p0);

    IMzqEntrance setTaskOrderType(String p0);

    IMzqEntrance setNickName(String p0);

    IMzqEntrance setHeadPortrait(String p0);

    IMzqEntrance setWxAppId(String p0);

    IMzqEntrance setOaId(String p0);

    IMzqEntrance setGaid(String p0);

    IMzqEntrance setPrivacyConfig(MzqPrivacyConfig p0);

    IMzqEntrance setApiDataCallBackListener(ResultCallback p0);

    IMzqEntrance setForegroundService(boolean p0);

    IMzqEntrance setRunInUiThread(boolean p0);

    IMzqEntrance setPage(int p0);

    IMzqEntrance setPageSize(int p0);

    IMzqEntrance enabledX5Core(boolean p0);

    IMzqEntrance agreePrivacyStrategy(boolean p0);

    String getMzqId();

    void openTaskDetails(String p0);

    void openTask();

    void loadTaskList();

    void loadApplyingTask();

    void loadCollectionList();

    void loadMyTaskRecode();

    void openMyTask();

    void releaseTask();

    void openMyReleaseTask();

    void release();
}
