/*
 * Closes the float guide screen: any click on the view this listener is attached to finishes the
 * host activity, and no event is reported.
 */
package app.novel.guide.listeners;

import android.view.View;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

/**
 * 关闭按钮点击监听器
 */
public class CloseClickListener implements View.OnClickListener {

    public final NovelFloatGuideActivity hostActivity;

    public CloseClickListener(NovelFloatGuideActivity activity) {
        this.hostActivity = activity;
    }

    @Override
    public void onClick(View v) {
        this.hostActivity.finish();
    }
}
