/*
 * Click listener shared by five tab views and the buy button. A tab click switches the owner view
 * to tab index 0 to 4. A buy click takes a chapter index and a direction from the view's selection
 * state, reports the paid chapters and calls the pager callback, then tracks the click.
 */
package novel.pay.preview;

import android.text.TextUtils;
import android.view.View;

import app.novel.offline.HttpResponseHelper;

public class BuyButtonClickListener implements View.OnClickListener {

    public final NovelPayPreviewView owner;

    public BuyButtonClickListener(NovelPayPreviewView novelPayPreviewView) {
        this.owner = novelPayPreviewView;
    }

    @Override
    public void onClick(View view) {
        // Views are matched by identity, and the first matching branch wins; a view that matches
        // none is ignored.
        if (view == NovelPayPreviewView.getTab0View(this.owner)) {
            NovelPayPreviewView.switchTab(this.owner, 0);
        } else if (view == NovelPayPreviewView.getTab1View(this.owner)) {
            NovelPayPreviewView.switchTab(this.owner, 1);
        } else if (view == NovelPayPreviewView.beanEditView2(this.owner)) {
            NovelPayPreviewView.switchTab(this.owner, 2);
        } else if (view == NovelPayPreviewView.getTopDivider(this.owner)) {
            NovelPayPreviewView.switchTab(this.owner, 3);
        } else if (view == NovelPayPreviewView.getTab4View(this.owner)) {
            NovelPayPreviewView.switchTab(this.owner, 4);
        } else if (view == NovelPayPreviewView.getBuyButton(this.owner)) {
            // -1 means no chapter was chosen, and the callback below runs only for an index above
            // zero, so 0 is skipped as well.
            int chapterIndex = -1;
            boolean useNext = false;
            // A selected cell1Row takes priority over chapterFooter2. Type 1 on the chosen source
            // selects onNext instead of onPrevious: cell1Row with chapterIndex 12 and type 1 leads
            // to onNext(12).
            if (NovelPayPreviewView.cell1Row(this.owner) != null) {
                int index = NovelPayPreviewView.cell1Row(this.owner).chapterIndex;
                if (NovelPayPreviewView.cell1Row(this.owner).type == 1) {
                    useNext = true;
                }
                chapterIndex = index;
            } else if (NovelPayPreviewView.chapterFooter2(this.owner) > 0) {
                // With no cell2SelfRight the direction stays onPrevious.
                if (NovelPayPreviewView.cell2SelfRight(this.owner) != null && NovelPayPreviewView.cell2SelfRight(this.owner).type == 1) {
                    useNext = true;
                }
                chapterIndex = NovelPayPreviewView.chapterFooter2(this.owner);
            }
            // The selection is reported whether or not a chapter index was found.
            HttpResponseHelper.reportSelection(NovelPayPreviewView.getPayChapters(this.owner));
            if (chapterIndex > 0) {
                PagerCallback discountLineDescViews = NovelPayPreviewView.discountLineDescViews(this.owner);
                if (useNext) {
                    discountLineDescViews.onNext(chapterIndex);
                } else {
                    discountLineDescViews.onPrevious(chapterIndex);
                }
            }
            NovelPayPreviewView.accountTitleView(this.owner);
            // The tracked value depends on the label currently shown on the buy button
            EventTracking.trackMultiPurchaseAlt("click", TextUtils.equals(NovelPayPreviewView.getBuyButton(this.owner).getText(), "购买所选章节") ? "buy_chapters" : TextUtils.equals(NovelPayPreviewView.getBuyButton(this.owner).getText(), "充值并购买") ? "charge_buy" : "");
        }
    }
}
