package com.baidu.searchbox.reader.litereader.view;

import app.reader.tail.Logger2;

/**
 * 轻阅读页交给阅读视图的跳章结果监听（getMenuInfo 按发起跳章的入口建出，val$from：1 进度条，3 目录）：
 * 跳成功后目录菜单选中跳到的那一章，失败只记日志。
 */
public class LiteReaderActivity$4 implements LiteReaderView.ChapterJumpListener {
    public final LiteReaderActivity this$0;
    public final int val$from;

    public LiteReaderActivity$4(LiteReaderActivity activity, int from) {
        this.this$0 = activity;
        this.val$from = from;
    }

    @Override
    public void onSuccess(int fromIdx, int toIdx) {
        LiteReaderActivity.onPageSwitched(this$0, toIdx);
    }

    @Override
    public void onError(int code, String msg) {
        Logger2.debugWithTag("LiteReaderActivity", "jump from " + val$from + " failed:" + code + "-" + msg);
    }
}
