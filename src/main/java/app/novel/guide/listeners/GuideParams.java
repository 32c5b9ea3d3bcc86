package app.novel.guide.listeners;

import android.app.Activity;

/**
 * 引导弹窗的参数：弹窗所在的界面（点按钮后结束它）和支付校验用的 key（为空时等支付流程结束再关）。
 */
public class GuideParams {
    public Activity activity;
    public String key;
}
