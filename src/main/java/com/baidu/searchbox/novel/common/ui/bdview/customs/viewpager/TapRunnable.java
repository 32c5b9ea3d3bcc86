package com.baidu.searchbox.novel.common.ui.bdview.customs.viewpager;

/**
 * 点击抬起后执行：收起按下状态和高亮（按下时 PressRunnable 设置的那些）。
 */
public class TapRunnable implements Runnable {
    public final AdapterLinearLayout layout;

    public TapRunnable(AdapterLinearLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.setPressed(false);
        AdapterLinearLayout.clearPressState(layout);
        layout.invalidate();
    }
}
