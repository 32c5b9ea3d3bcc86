/*
 * Routes an ad click on a shelf item. When the ad view's consumeClick flag is set, the ad view
 * handles the click itself. Otherwise the item view, if it is not null, handles it with the given
 * extra info.
 */
package app.novel.base.shelf.widget.list.item;

import com.baidu.searchbox.novel.shelf.widget.base.AbsNovelAdShelfItemView;
import com.baidu.searchbox.novel.shelf.widget.base.AbsNovelBookShelfADView;

import app.reader.stats.AdExtraInfo;

public class AdShelfClickHandler {
    public final AbsNovelBookShelfADView adView;

    public AdShelfClickHandler(AbsNovelBookShelfADView adView) {
        this.adView = adView;
    }

    public void onAdClick(AbsNovelAdShelfItemView itemView, AdExtraInfo adExtraInfo) {
        if (this.adView.consumeClick) {
            this.adView.onClick(this.adView);
        } else if (itemView != null) {
            itemView.handleAdClick(adExtraInfo);
        }
    }
}
