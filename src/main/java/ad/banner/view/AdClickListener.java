/*
 * Opens an ad item's jump URL when its view is clicked, after reporting the click.
 */
package ad.banner.view;

import android.view.View;

import app.novel.reader.NovelAdHelper;
import app.novel.reader.util.NovelUtils;
import ad.feed.model.AdInfoItem;
import app.novel.offline.HttpResponseHelper;

public class AdClickListener implements View.OnClickListener {
    public final AdInfoItem adData;

    public AdClickListener(ReaderAdHostView adHostImpl, AdInfoItem adData) {
        this.adData = adData;
    }

    @Override
    public void onClick(View ad) {
        // Drops the click when isFastClick reports one within the 1000 ms window, so a quick
        // double tap neither reports nor opens twice.
        if (HttpResponseHelper.isFastClick(1000L)) {
            return;
        }
        NovelAdHelper.reportAdShow("click", "yunyingencodechapter");
        NovelUtils.openUrl(ad.getContext(), adData.jumpUrl);
    }

}
