package ad.video.jili.widget.button;

import android.view.View;

import app.novel.advideo.vv.player.large.ui.model.CardAdModel;
import com.baidu.searchbox.novel.ad.video.vv.widget.large.NovelAdVvCardViewLarge;

/**
 * Forwards any view click to the card model's handleCardClick. A null model makes the click a
 * no-op.
 */
public class ClickListener implements View.OnClickListener {
    public final CardAdModel listContainer;

    public ClickListener(NovelAdVvCardViewLarge novelAdVvCardViewLarge, CardAdModel cardStateListener) {
        this.listContainer = cardStateListener;
    }

    @Override
    public void onClick(View view) {
        if (this.listContainer != null) {
            this.listContainer.handleCardClick();
        }
    }
}
