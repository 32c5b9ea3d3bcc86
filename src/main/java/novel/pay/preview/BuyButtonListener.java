package novel.pay.preview;

import android.view.View;

/**
 * The panel's buy button. On the half-screen charge panel it orders the chosen charge product, as
 * the purchase button does; on the chapter panel it buys the chosen chapter count (onNext) when
 * the balance covers it, else opens the charge panel for that count (onPrevious), as the host's
 * pager callback does for the listening pay panel.
 */
public class BuyButtonListener implements View.OnClickListener {
    public final NovelPayPreviewView host;
    public final PayOptionClickListener optionListener;

    public BuyButtonListener(NovelPayPreviewView host, PayOptionClickListener optionListener) {
        this.host = host;
        this.optionListener = optionListener;
    }

    @Override
    public void onClick(View v) {
        if (host.mode == BatchMode.HALFBUY) {
            optionListener.onClick(NovelPayPreviewView.getPurchaseButton(host));
        } else if (host.pagerCallback != null && host.amount > 0) {
            NovelPayPreviewView.PriceHeader price = host.cell2HeaderText;
            if (price.price <= price.balance) {
                host.pagerCallback.onNext(host.amount);
            } else {
                host.pagerCallback.onPrevious(host.amount);
            }
        }
    }
}
