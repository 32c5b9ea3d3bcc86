/*
 * Validates each edit of the purchase-amount text against cell0Price from getPriceInfo, then
 * drives the page through NovelPayPreviewView's static helpers. A value from 1 up to that price is
 * passed to setAmount and to the header's setPrice. Any other input gets a reset sequence that
 * passes 0 to setAmount, clears the cell0 and discount texts and disables the checkbox. Such input
 * is empty, zero, negative, too large or non-numeric, or arrives when price info is missing. Only
 * onTextChanged does work; the before and after hooks are empty.
 */
package novel.pay.preview;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * 购买金额编辑框输入监听器
 */
public class AmountTextWatcher implements TextWatcher {

    /**
     * Page whose static helpers every branch calls; fixed once in the constructor.
     */
    public final NovelPayPreviewView page;

    // 构造函数
    public AmountTextWatcher(NovelPayPreviewView page) {
        this.page = page;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any exception ends in the catch block, which repeats the reset. Examples are a
        // NumberFormatException from parseInt on "12a", or on "3000000000", which is above
        // Integer.MAX_VALUE.
        try {
            // 先重置显示，再按输入内容刷新
            NovelPayPreviewView.setPriceText(page, "--");
            // With no price info or a cell0Price of 0 or less there is no upper bound, so the
            // input is never parsed and the outer else resets.
            if (s != null && NovelPayPreviewView.getPriceInfo(page) != null &&
                    NovelPayPreviewView.getPriceInfo(page).cell0Price > 0) {
                // Example: with cell0Price 50, "20" is accepted, while "0" and "80" take the reset
                // branch below.
                int maxAmount = NovelPayPreviewView.getPriceInfo(page).cell0Price;
                if (!TextUtils.isEmpty(s.toString())) {
                    // parseInt accepts a leading sign, so "-5" parses and then fails the range
                    // check instead of throwing.
                    int amount = Integer.parseInt(s.toString());
                    if (amount > 0 && amount <= maxAmount) {
                        // If the header text is null, a valid amount is not passed to setAmount
                        // and nothing else in this branch runs.
                        if (NovelPayPreviewView.cell2HeaderText(page) != null) {
                            NovelPayPreviewView.setAmount(page, amount);
                            NovelPayPreviewView.cell2HeaderText(page).setPrice(amount);
                            if (NovelPayPreviewView.cell0CheckBox(page) != null) {
                                NovelPayPreviewView.cell0CheckBox(page).setEnabled(false);
                                NovelPayPreviewView.checkBoxDescText(page);
                            }
                            NovelPayPreviewView.cell0Text(page, NovelPayPreviewView.cell3TagText(page));
                        }
                    } else {
                        // Out-of-range reset; unlike the empty-text branch, cell1Container4 runs
                        // even when the checkbox is null.
                        NovelPayPreviewView.setAmount(page, 0);
                        NovelPayPreviewView.clearCell0Text(page, NovelPayPreviewView.cell3TagText(page));
                        NovelPayPreviewView.setDiscountText(page, "");
                        NovelPayPreviewView.cell1Container2(page);
                        NovelPayPreviewView.cell1Container4(page);
                        if (NovelPayPreviewView.cell0CheckBox(page) != null) {
                            NovelPayPreviewView.cell0CheckBox(page).setEnabled(false);
                            NovelPayPreviewView.checkBoxDescText(page);
                        }
                    }
                    // Runs after either branch, so "80" with a max of 50 both resets the amount
                    // and passes 50 to logDesc.
                    if (amount > maxAmount) {
                        NovelPayPreviewView.logDesc(page, maxAmount);
                    }
                } else {
                    // Empty text, e.g. after every digit is deleted, resets the amount; only this
                    // branch also hides the bottom divider.
                    NovelPayPreviewView.setAmount(page, 0);
                    NovelPayPreviewView.clearCell0Text(page, NovelPayPreviewView.cell3TagText(page));
                    NovelPayPreviewView.setDiscountText(page, "");
                    NovelPayPreviewView.cell1Container2(page);
                    if (NovelPayPreviewView.cell0CheckBox(page) != null) {
                        NovelPayPreviewView.cell1Container4(page);
                        NovelPayPreviewView.cell0CheckBox(page).setEnabled(false);
                        NovelPayPreviewView.checkBoxDescText(page);
                    }
                    if (NovelPayPreviewView.cell1BottomDivider(page) != null) {
                        NovelPayPreviewView.cell1BottomDivider(page).setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                // Reached when price info is missing or has no positive cell0Price, regardless of
                // what was typed.
                NovelPayPreviewView.setAmount(page, 0);
                NovelPayPreviewView.clearCell0Text(page, NovelPayPreviewView.cell3TagText(page));
                NovelPayPreviewView.setDiscountText(page, "");
                NovelPayPreviewView.cell1Container2(page);
                if (NovelPayPreviewView.cell0CheckBox(page) != null) {
                    NovelPayPreviewView.cell1Container4(page);
                    NovelPayPreviewView.cell0CheckBox(page).setEnabled(false);
                    NovelPayPreviewView.checkBoxDescText(page);
                }
            }
        } catch (Exception e) {
            // Same reset as the other branches, so a parse failure leaves the page as if the field
            // were empty.
            NovelPayPreviewView.setAmount(page, 0);
            NovelPayPreviewView.clearCell0Text(page, NovelPayPreviewView.cell3TagText(page));
            NovelPayPreviewView.setDiscountText(page, "");
            NovelPayPreviewView.cell1Container2(page);
            if (NovelPayPreviewView.cell0CheckBox(page) != null) {
                NovelPayPreviewView.cell1Container4(page);
                NovelPayPreviewView.cell0CheckBox(page).setEnabled(false);
                NovelPayPreviewView.checkBoxDescText(page);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {}
}
