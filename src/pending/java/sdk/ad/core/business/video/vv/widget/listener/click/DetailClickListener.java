package sdk.ad.core.business.video.vv.widget.listener.click;

import android.view.View;

import com.baidu.searchbox.novel.ad.video.vv.widget.large.NovelAdVvBottomViewLarge;

import sdk.ad.core.business.video.vv.widget.callback.AdStateFactory;

/**
 * 底栏“查看详情”按钮被点时交给底栏的按钮处理方；没有处理方时不做事。
 */
public class DetailClickListener implements View.OnClickListener {
    public final NovelAdVvBottomViewLarge bottomView;
    public final AdStateFactory handler;

    public DetailClickListener(NovelAdVvBottomViewLarge bottomView, AdStateFactory handler) {
        this.bottomView = bottomView;
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        if (handler != null) {
            handler.onButtonClick();
        }
    }
}
