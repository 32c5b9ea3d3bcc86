/*
 * Declares a chainable contract: each setter-style method takes one value and returns an
 * IMzqEntrance, so calls can be strung together. The other methods are void actions named for
 * opening, loading and releasing, plus getMzqId, which returns a String. The interface enforces no
 * call order, and when configured values take effect is left to implementations.
 */
package com.telsaria.jtrw.impl;

import com.telsaria.jtrw.mzqjtrw.callback.ResultCallback;

public interface IMzqEntrance {

    IMzqEntrance setAppId(String appId);

    IMzqEntrance setAppSecret(String appSecret);

    IMzqEntrance setUserId(String userId);

    IMzqEntrance setTaskSubmitStatus(int submitStatus);

    IMzqEntrance setTaskOldFlag(int oldFlag);

    IMzqEntrance setTaskPlatformId(int platformId);

    IMzqEntrance setTaskCollectionId(int collectionId);

    IMzqEntrance setTaskSortStyle(int sortStyle);

    IMzqEntrance setTaskOrderType(String orderType);

    IMzqEntrance setNickName(String nickName);

    IMzqEntrance setHeadPortrait(String headPortrait);

    IMzqEntrance setWxAppId(String wxAppId);

    IMzqEntrance setOaId(String oaId);

    IMzqEntrance setGaid(String gaid);

    IMzqEntrance setPrivacyConfig(MzqPrivacyConfig privacyConfig);

    IMzqEntrance setApiDataCallBackListener(ResultCallback mzqApiDataCallBack);

    IMzqEntrance setForegroundService(boolean enable);

    IMzqEntrance setRunInUiThread(boolean runInUiThread);

    /**
     * Paging values are plain ints with no range stated here, so any bounds checks belong to
     * implementations.
     */
    IMzqEntrance setPage(int page);

    IMzqEntrance setPageSize(int pageSize);

    IMzqEntrance enabledX5Core(boolean isEnable);

    IMzqEntrance agreePrivacyStrategy(boolean isAgree);

    String getMzqId();

    void openTaskDetails(String url);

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
