/*
 * Routes clicks on the preview panel by view identity. Six cells select tabs 0 to 5. The charge
 * button and the purchase button each report a tracked click event, and the purchase button also
 * starts a progress sync request first. Any other view is ignored.
 */
package novel.pay.preview;

import android.view.View;
import app.novel.util.AdHelper;
import app.common.util.text.ChapterSourceStrings;

public class PayOptionClickListener implements View.OnClickListener {
    public final NovelPayPreviewView host;

    public PayOptionClickListener(NovelPayPreviewView novelPayPreviewView) {
        this.host = novelPayPreviewView;
    }

    @Override
    public void onClick(View v) {
        if (v == NovelPayPreviewView.getCell1Container(this.host)) {
            NovelPayPreviewView.selectTab(this.host, 0);
        } else if (v == NovelPayPreviewView.getAccountHintView(this.host)) {
            NovelPayPreviewView.selectTab(this.host, 1);
        } else if (v == NovelPayPreviewView.getCell1TagIcon(this.host)) {
            NovelPayPreviewView.selectTab(this.host, 2);
        } else if (v == NovelPayPreviewView.getCell2TextContainer(this.host)) {
            NovelPayPreviewView.selectTab(this.host, 3);
        } else if (v == NovelPayPreviewView.getCell2Container(this.host)) {
            NovelPayPreviewView.selectTab(this.host, 4);
        } else if (v == NovelPayPreviewView.getAccountSumView(this.host)) {
            NovelPayPreviewView.selectTab(this.host, 5);
        } else {
            // Both button branches fill source and slot before the single tracking call at the
            // end, while every early return skips tracking.
            String source;
            String slot;
            if (v == NovelPayPreviewView.getChargeButton(this.host)) {
                // Clicks that isRapidClick flags within its 500 ms window return here with no
                // tracking, so a double tap on the charge button is reported once.
                if (!AdHelper.isRapidClick(500L)) {
                    NovelPayPreviewView.getCell2TagIcon(this.host);
                    source = NovelPayPreviewView.getCell2TagContainer2(this.host);
                    slot = "charge_attention";
                } else {
                    return;
                }
            } else if (v != NovelPayPreviewView.getPurchaseButton(this.host) || NovelPayPreviewView.getCell3TextContainer(this.host) == null) {
                return;
            } else {
                // The price string is parsed with Float.parseFloat, so text that is not a number
                // throws NumberFormatException before any tracking happens. The PayPreviewListener
                // receives this click listener.
                ProgressSyncManager.getInstance().requestSyncProgress(NovelPayPreviewView.getCell3TextContainer(this.host).id, NovelPayPreviewView.getCell3TextContainer(this.host).chapterId, Float.parseFloat(NovelPayPreviewView.getCell3TextContainer(this.host).price), "novel", new PayPreviewListener(this));
                source = NovelPayPreviewView.getCell2TagContainer2(this.host);
                // The slot is the mapped "charge_purchase_" prefix with the item id appended. For
                // example, id 42 appends "42" to whatever mapVideoType returns.
                slot = ChapterSourceStrings.mapVideoType("charge_purchase_")
                        .append(NovelPayPreviewView.getCell3TextContainer(this.host).id)
                        .toString();
            }
            EventTracking.trackChargeHalf("click", source, slot);
        }
    }
}
