/*
 * A reward dialog showing progress toward a ¥10 cash goal with a bar, balance, tips, reward text
 * and countdown. setController hands the dialog's countdown view to the presenter, and dismiss
 * takes it back, so the presenter drives the countdown only while the dialog is open. The confirm
 * button runs an optional listener and then closes the dialog. Setters return the dialog for
 * chaining before show(), which dims the background and attaches the layout.
 */
package app.everyday;

import app.task.ui.DisplayHelper;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.obrevel.sdk.R;
import com.obrevel.sdk.customer_view.CountDownTextView;

public class RewardDialog extends AlertDialog {
    /**
     * Null until setController is called; dismiss checks for null before touching it.
     */
    public EverydayPresenter controller;

    public View contentView;
    public TextView confirmButton;
    public TextView titleView;
    public TextView tipsView;
    public TextView balanceView;
    public CountDownTextView countDownView;
    public View progressView;
    public View finishSymbolView;
    public TextView typeView;
    public TextView rewardView;
    public View.OnClickListener confirmListener;

    public RewardDialog(Context context) {
        super(context);
        contentView = View.inflate(context, R.layout.obrevel_everyday188_reward_dialog, null);
        titleView = contentView.findViewById(R.id.tv_title);
        typeView = contentView.findViewById(R.id.tv_type);
        rewardView = contentView.findViewById(R.id.tv_reward);
        tipsView = contentView.findViewById(R.id.tv_tips);
        balanceView = contentView.findViewById(R.id.tv_balance);
        countDownView = contentView.findViewById(R.id.tv_countdown);
        contentView.findViewById(R.id.layout_progress);
        progressView = contentView.findViewById(R.id.progress);
        finishSymbolView = contentView.findViewById(R.id.symbol_progress_finish);
        confirmButton = contentView.findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    confirmListener.onClick(v);
                }
                dismiss();
            }
        });
    }

    public RewardDialog setController(EverydayPresenter controller) {
        this.controller = controller;
        // Gives the presenter this dialog's countdown view so it can update the countdown text;
        // dismiss clears it again.
        this.controller.countDownView = countDownView;
        return this;
    }

    /**
     * money is the balance against a ¥10 goal. 10 or more switches to the claim state,
     * setting the title, finish symbol and button text. Otherwise the gap is shown, e.g. 6.5 gives
     * "仅差￥3.50".
     */
    public RewardDialog updateProgress(float money) {
        if (money >= 10) {
            titleView.setText("恭喜您！可以领取啦");
            tipsView.setText("金额满￥10，请领取");
            finishSymbolView.setVisibility(View.VISIBLE);
            // Only the claim branch changes the title and button text; the other branch leaves
            // both as they are.
            confirmButton.setText("立即查看");
        } else {
            tipsView.setText(String.format("仅差￥%.2f就能领取", 10 - money));
            finishSymbolView.setVisibility(View.INVISIBLE);
        }
        // The balance is shown to two decimals in both branches, e.g. 6.5 gives "我的现金：￥6.50".
        balanceView.setText(String.format("我的现金：￥%.2f", money));
        ViewGroup.LayoutParams lp = progressView.getLayoutParams();
        // The bar spans 210dp at the goal. For 6.5 the width is 6.5 / 10 × 210dp = 136.5dp, cut to
        // whole pixels; anything over 10 is capped so the bar stays full rather than overflowing.
        lp.width = (int) (Math.min(money, 10) / 10 * DisplayHelper.getInstance().dpToPx(210));
        progressView.setLayoutParams(lp);
        return this;
    }

    public RewardDialog setRewardText(String rewardText) {
        rewardView.setText(rewardText);
        return this;
    }

    @Override
    public void dismiss() {
        // After closing, the presenter's reference is cleared so it no longer holds this dialog's
        // countdown view.
        super.dismiss();
        if (controller != null) {
            controller.countDownView = null;
        }
    }

    @Override
    public void show() {
        // The window exists only after super.show(), so the dim and the custom layout are applied
        // afterwards.
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.dimAmount = 0.8f;
        window.setAttributes(layoutParams);
        setContentView(contentView);

    }
}
