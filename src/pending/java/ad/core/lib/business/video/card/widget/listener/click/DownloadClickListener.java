package ad.core.lib.business.video.card.widget.listener.click;

import com.baidu.searchbox.novel.ad.video.vv.widget.NovelAdVvBottomDownloadBtnView;
import com.baidu.searchbox.novel.ad.video.vv.widget.large.NovelAdVvCardViewLarge;

import ad.core.lib.business.video.card.widget.action.CardActionListener;

/**
 * 卡片下载按钮被点（下载控制器已先处理）时交给卡片的点击去向；没有去向时不做事。
 */
public class DownloadClickListener implements NovelAdVvBottomDownloadBtnView.ButtonClickListener {
    public final NovelAdVvCardViewLarge cardView;
    public final CardActionListener listener;

    public DownloadClickListener(NovelAdVvCardViewLarge cardView, CardActionListener listener) {
        this.cardView = cardView;
        this.listener = listener;
    }

    @Override
    public void onButtonClick() {
        if (listener != null) {
            listener.onButtonClick();
        }
    }
}
