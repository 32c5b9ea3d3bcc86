/*
 * Click listener that loads the charge view's stored URL into its browser view. When the browser
 * view is absent, the click does nothing. Both values are fetched through static accessors on
 * every click.
 */
package app.novel.reader.ui.bookshelf.tips;

import android.view.View;

import com.baidu.searchbox.novel.reader.widget.NovelVipChargeView;

public class VipChargeClickListener implements View.OnClickListener {

    public final NovelVipChargeView chargeView;

    @Override
    public void onClick(View view) {
        if (NovelVipChargeView.getBrowserView(this.chargeView) != null) {
            NovelVipChargeView.getBrowserView(this.chargeView).loadUrl(NovelVipChargeView.getUrl(this.chargeView));
        }
    }

    public VipChargeClickListener(NovelVipChargeView chargeView) {
        this.chargeView = chargeView;
    }
}
