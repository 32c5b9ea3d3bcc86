package ad.core.lib.business.video.card.widget.listener.click;

import android.view.View;

import com.baidu.searchbox.novel.ad.video.vv.widget.large.NovelAdVvCardViewLarge;

import ad.core.lib.business.video.card.widget.action.CardActionListener;

/**
 * 卡片“查看详情”按钮被点时交给卡片的点击去向；没有去向时不做事。
 */
public class DetailClickListener implements View.OnClickListener {
    public final NovelAdVvCardViewLarge cardView;
    public final CardActionListener listener;

    public DetailClickListener(NovelAdVvCardViewLarge cardView, CardActionListener listener) {
        this.cardView = cardView;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onButtonClick();
        }
    }
}
