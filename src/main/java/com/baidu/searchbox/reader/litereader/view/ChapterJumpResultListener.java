package com.baidu.searchbox.reader.litereader.view;

import app.reader.tail.Logger2;

/**
 * 轻阅读页交给阅读视图的跳章结果监听（getMenuInfo 按发起跳章的入口建出，val$from：1 进度条，3 目录）：
 * 跳成功后目录菜单选中跳到的那一章，失败只记日志。
 */
public class ChapterJumpResultListener implements LiteReaderView.ChapterJumpListener {
    public final LiteReaderActivity activity;
    public final int val$from;

    public ChapterJumpResultListener(LiteReaderActivity activity, int from) {
        this.activity = activity;
        this.val$from = from;
    }

    @Override
    public void onSuccess(int fromIdx, int toIdx) {
        LiteReaderActivity.onPageSwitched(activity, toIdx);
    }

    @Override
    public void onError(int code, String msg) {
        Logger2.debugWithTag("LiteReaderActivity", "jump from " + val$from + " failed:" + code + "-" + msg);
    }
}
