/*
 * Validates the typed chapter count on every text change. Null or empty input, missing price info,
 * a totalCount of zero or less, or an out-of-range number resets the selected count to zero,
 * clears the selection and bonus text, and disables submit. A count from 1 to totalCount is stored
 * as both the selected and the pending count and is passed to the presenter's onPageSelected.
 * Input above the maximum is also rewritten to the maximum.
 */
package app.novel.reader.tts.pay.listeners;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PayMultiView;

public class PayMultiTextWatcher implements TextWatcher {

    public final PayMultiView view;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        try {
            // The total first shows "--", so any path that does not later recompute it leaves this
            // placeholder in place.
            PayMultiView.forwardTotalText(view, "--");
            // When there is no price info or totalCount is zero or less, nothing can be bought, so
            // this case is treated the same as null text.
            if (s == null || PayMultiView.getCurrentPriceInfo(view) == null || PayMultiView.getCurrentPriceInfo(view).totalCount <= 0) {
                PayMultiView.setSelectedCount(view, 0);
                PayMultiView.forwardTotalByCount(view, PayMultiView.getSelectedCount(view));
                PayMultiView.forwardBonusText(view, "");
                if (PayMultiView.getSubmitButton(view) != null) {
                    PayMultiView.clearSelection(view);
                    PayMultiView.getSubmitButton(view).setEnabled(false);
                }
                return;
            }

            int maxCount = PayMultiView.getCurrentPriceInfo(view).totalCount;
            String input = s.toString();
            // Of all the reset paths, only the empty-input path hides the coupon tip.
            if (TextUtils.isEmpty(input)) {
                PayMultiView.setSelectedCount(view, 0);
                PayMultiView.forwardTotalByCount(view, PayMultiView.getSelectedCount(view));
                PayMultiView.forwardBonusText(view, "");
                if (PayMultiView.getSubmitButton(view) != null) {
                    PayMultiView.clearSelection(view);
                    PayMultiView.getSubmitButton(view).setEnabled(false);
                }
                if (PayMultiView.getCouponTipView(view) != null) {
                    PayMultiView.getCouponTipView(view).setVisibility(View.INVISIBLE);
                }
                PayMultiView.hideCouponTipFor(view);
                return;
            }

            // parseInt throws on non-digit text or on values beyond the int range. The catch below
            // then resets the same fields as the null path but leaves the coupon tip as it is.
            int inputCount = Integer.parseInt(input);
            // With a totalCount of 20, input "25" resets to zero and is then rewritten to 20.
            // Input "0" only resets.
            if (inputCount <= 0 || inputCount > maxCount) {
                PayMultiView.setSelectedCount(view, 0);
                PayMultiView.forwardTotalByCount(view, PayMultiView.getSelectedCount(view));
                PayMultiView.clearSelection(view);
                PayMultiView.forwardBonusText(view, "");
                if (PayMultiView.getSubmitButton(view) != null) {
                    PayMultiView.getSubmitButton(view).setEnabled(false);
                }
            } else if (PayMultiView.getPayPresenter(view) != null) {
                PayMultiView.setSelectedCount(view, inputCount);
                PayMultiView.getPayPresenter(view).onPageSelected(inputCount);
                if (PayMultiView.getSubmitButton(view) != null) {
                    // Submit stays disabled on this path as well; this watcher never enables it.
                    PayMultiView.getSubmitButton(view).setEnabled(false);
                }
                PayMultiView.setPendingCount(view, PayMultiView.getSelectedCount(view));
            }

            // Replace an over-limit input with the maximum count.
            if (inputCount > maxCount) {
                PayMultiView.forwardFillInputs(view, maxCount);
            }
        } catch (Exception e) {
            PayMultiView.setSelectedCount(view, 0);
            PayMultiView.forwardTotalByCount(view, PayMultiView.getSelectedCount(view));
            PayMultiView.forwardBonusText(view, "");
            if (PayMultiView.getSubmitButton(view) != null) {
                PayMultiView.clearSelection(view);
                PayMultiView.getSubmitButton(view).setEnabled(false);
            }

        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public PayMultiTextWatcher(PayMultiView view) {
        this.view = view;
    }
}
