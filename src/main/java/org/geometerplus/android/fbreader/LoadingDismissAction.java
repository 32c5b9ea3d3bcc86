package org.geometerplus.android.fbreader;

import app.reader.menu.OnDismissAction;

/**
 * 阅读界面交给加载面板的收起回调：面板收起时（LoadingOverlay.hideLoading）按它找到阅读界面
 * reader，做界面的后续工作（重绘、取顶部声明）。
 */
public class LoadingDismissAction implements OnDismissAction {
    public final FBReader reader;

    public LoadingDismissAction(FBReader reader) {
        this.reader = reader;
    }
}
