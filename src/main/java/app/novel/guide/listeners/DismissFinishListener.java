/*
 * Finishes the host float guide activity whenever the dialog it is registered on is dismissed, so
 * closing the dialog by any route also closes the screen.
 */
package app.novel.guide.listeners;

import android.content.DialogInterface;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

/**
 * 对话框关闭完成监听器
 */
public class DismissFinishListener implements DialogInterface.OnDismissListener {

    public final NovelFloatGuideActivity hostActivity;

    public DismissFinishListener(NovelFloatGuideActivity activity) {
        this.hostActivity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.hostActivity.finish();
    }
}
