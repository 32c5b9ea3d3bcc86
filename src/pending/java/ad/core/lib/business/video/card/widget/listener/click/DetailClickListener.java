package ad.core.lib.business.video.card.widget.listener.click;

import android.view.View;

import com.baidu.searchbox.novel.ad.video.vv.widget.large.NovelAdVvCardViewLarge;

import ad.core.lib.business.video.card.widget.action.CardActionListener;

/**
 * Forwards any view click to the card model's handleCardClick. A null model makes the click a
 * no-op.
 */
public class DetailClickListener implements View.OnClickListener {
    public final CardActionListener listContainer;

    public DetailClickListener(NovelAdVvCardViewLarge novelAdVvCardViewLarge, CardActionListener cardStateListener) {
        this.listContainer = cardStateListener;
    }

    @Override
    public void onClick(View view) {
        if (this.listContainer != null) {
            this.listContainer.handleCardClick();
        }
    }
}
