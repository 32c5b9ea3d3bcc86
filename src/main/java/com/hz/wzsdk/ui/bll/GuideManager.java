/*
 * Decides whether each of three guides may appear: the earn introduction popup, the go-earn bubble
 * and the sign-task guide. Each check first rejects a missing, finishing or destroyed activity. It
 * then combines a persisted flag with in-memory fields that callers set directly. The introduction
 * flag goes through TodaySpUtils; the bubble and sign flags go through SPUtils. Callers must call
 * the matching mark method after showing a guide, or the persisted check never turns it off.
 */
package com.hz.wzsdk.ui.bll;

import android.app.Activity;

import com.hz.lib.xutil.data.SPUtils;
import com.hz.lib.xutil.data.TodaySpUtils;
import com.hz.wzsdk.core.api.DialogApi;

/**
 * <p>引导位显示控制器
 */
public class GuideManager {

  /**
   * 引导显示事件的key
   */
  public static final String SHOW_GUIDE_EVENT_KEY = "show_guide_event_key";

  /**
   * 赚大钱 弹框延迟显示时间
   */
  public static final long EARN_POP_DELAY_MILLIS = 3000;
  public static final String SHOW_MAIN_GO_EARN_POP = "SHOW_MAIN_GO_EARN_POP";
  public static final String HIDE_MAIN_GO_EARN_POP = "HIDE_MAIN_GO_EARN_POP";

  public static final String GUIDE_EARN_INTRODUCTION_KEY = "GUIDE_EARN_INTRODUCTION";
  public static final String GUIDE_GO_EARN_KEY = "GUIDE_GO_EARN";
  public static final String GUIDE_SIGN_TASK_KEY = "GUIDE_SIGN_TASK";

  /**
   * The JVM initialises the holder class only on first access to INSTANCE, which gives lazy,
   * thread-safe creation of the singleton without locking.
   */
  private static class SingletonHolder {

    private static final GuideManager INSTANCE = new GuideManager();
  }

  private GuideManager() {
  }

  public static GuideManager getInstance() {
    return SingletonHolder.INSTANCE;
  }

  /**
   * 赚钱功能介绍弹框
   * <p>
   * 当天已显示过则不再显示，次日再出现时展示。
   */
  public boolean shouldShowEarnPop(Activity activity) {
    if (null == activity || activity.isFinishing() || activity.isDestroyed()) {
      return false;
    }

    // Set by markEarnIntroductionShown; the class comment says this counts only for the current
    // day.
    if (TodaySpUtils.getBoolean(GUIDE_EARN_INTRODUCTION_KEY, false)) {
      return false;
    }

    if (!guideEnabled) {
      return false;
    }

    if (introDismissed) {
      return false;
    }

    return DialogApi.getInstance().isNeedShowGuide();
  }

  /**
   * 赚钱引导气泡
   */
  public boolean shouldShowGuideEarn(Activity activity) {
    if (null == activity || activity.isFinishing() || activity.isDestroyed()) {
      return false;
    }

    // The bubble waits for the introduction. It passes only if the introduction was recorded today
    // or was dismissed in this process. For example, not recorded and introDismissed false gives
    // false.
    if (!TodaySpUtils.getBoolean(GUIDE_EARN_INTRODUCTION_KEY, false) && !introDismissed) {
      return false;
    }

    if (SPUtils.getBoolean(GUIDE_GO_EARN_KEY, false)) {
      return false;
    }

    if (!guideEnabled) {
      return false;
    }

    if (!DialogApi.getInstance().isNeedShowGuide()) {
      return false;
    }

    // guideShown is in memory only, so it suppresses the bubble for this process even before
    // markGoEarnGuideShown persists the key.
    return !guideShown;
  }

  /**
   * Set by callers; true blocks the introduction popup and unlocks the bubble.
   */
  public boolean introDismissed;

  public void markEarnIntroductionShown() {
    TodaySpUtils.put(GUIDE_EARN_INTRODUCTION_KEY, Boolean.TRUE);
  }

  public boolean guideShown;

  public void disableGuide() {
    guideEnabled = false;
  }

  /**
   * Defaults to true; while false, all three checks return false.
   */
  public boolean guideEnabled = true;

  public void enableGuide() {
    guideEnabled = true;
  }

  public void markGoEarnGuideShown() {
    SPUtils.put(GUIDE_GO_EARN_KEY, Boolean.TRUE);
  }


  public boolean signGuideShown;

  public boolean shouldShowSignGuide(Activity activity) {
    if (null == activity || activity.isFinishing() || activity.isDestroyed()) {
      return false;
    }

    if (SPUtils.getBoolean(GUIDE_SIGN_TASK_KEY, false)) {
      return false;
    }

    if (!guideEnabled) {
      return false;
    }

    return !signGuideShown;
  }

  public void markSignTaskGuideShown() {
    SPUtils.put(GUIDE_SIGN_TASK_KEY, Boolean.TRUE);
  }

}
