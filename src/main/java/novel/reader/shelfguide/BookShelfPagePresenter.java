/*
 * Reports that the VIP discount popup page was shown, through EventTracking, whenever
 * trackShowPage is called.
 */
package novel.reader.shelfguide;

import android.app.Activity;

import java.lang.ref.WeakReference;

import novel.pay.preview.EventTracking;
import app.novel.data.PayPopupConfig;

public class BookShelfPagePresenter {

    public BookShelfPagePresenter(Activity activity, PayPopupConfig config) {
        new WeakReference<>(activity);
    }

    public void trackShowPage() {
        EventTracking.trackVipDiscountPopup("show", "page");
    }
}
