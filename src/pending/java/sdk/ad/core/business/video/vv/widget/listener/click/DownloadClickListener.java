package sdk.ad.core.business.video.vv.widget.listener.click;

import com.baidu.searchbox.novel.ad.video.vv.widget.NovelAdVvBottomDownloadBtnView;
import com.baidu.searchbox.novel.ad.video.vv.widget.large.NovelAdVvBottomViewLarge;

import sdk.ad.core.business.video.vv.widget.callback.AdStateFactory;

/**
 * 底栏下载按钮被点（下载控制器已先处理）时交给底栏的按钮处理方；没有处理方时不做事。
 */
public class DownloadClickListener implements NovelAdVvBottomDownloadBtnView.ButtonClickListener {
    public final NovelAdVvBottomViewLarge bottomView;
    public final AdStateFactory handler;

    public DownloadClickListener(NovelAdVvBottomViewLarge bottomView, AdStateFactory handler) {
        this.bottomView = bottomView;
        this.handler = handler;
    }

    @Override
    public void onButtonClick() {
        if (handler != null) {
            handler.onButtonClick();
        }
    }
}
