/*
 * Shows an eight-slot lottery grid with a balance line, and runs a highlight animation that stops
 * on a chosen prize. setLotteryData must come before playLottery, because the animation reads
 * lotteryBeans by slot index. lotteryBeans needs at least eight entries. playLottery steps the
 * highlight through four laps of the slots in 3 s. In the last lap it halts on the slot whose bean
 * id matches and calls the callback 500 ms later on the main handler. If no slot matches, the
 * animation runs out after value 31 and the callback is never called.
 */
package com.obrevel.sdk.everyday_188;

import app.task.ui.AppUtils2;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obrevel.sdk.R;
import com.obrevel.sdk.http.OnResult;

import java.util.List;

import app.imagezoom.config.AppContext;
import app.imagezoom.config.SdkConfigImpl;

/**
 * 中文名：九宫格
 */
public class SudokuLotteryView extends FrameLayout {

    public View slotView1;
    public View slotView2;
    public View slotView3;
    public View slotView4;
    public View slotView5;
    public View slotView6;
    public View slotView7;
    public View slotView8;

    public TextView rewardText1;
    public TextView rewardText2;
    public TextView rewardText3;
    public TextView rewardText4;
    public TextView rewardText5;
    public TextView rewardText6;
    public TextView rewardText7;
    public TextView rewardText8;
    public TextView balanceText;
    public TextView balanceSubText;

    public TextView noBalanceText;

    public SudokuLotteryView(@NonNull Context context) {
        super(context);

        initViews();
    }

    public SudokuLotteryView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initViews();
    }

    public SudokuLotteryView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();
    }

    public final void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated with attachToRoot false and then added by addView, so this FrameLayout becomes
        // the parent of the layout's root.
        View contentView = inflater.inflate(R.layout.obrevel_sudoku_lottery_lay, this, false);

        balanceText = contentView.findViewById(R.id.tv_balance);
        balanceSubText = contentView.findViewById(R.id.tv_balance_sub);
        noBalanceText = contentView.findViewById(R.id.tv_no_balance);

        rewardText1 = contentView.findViewById(R.id.tv1);
        rewardText2 = contentView.findViewById(R.id.tv2);
        rewardText3 = contentView.findViewById(R.id.tv3);
        rewardText4 = contentView.findViewById(R.id.tv4);
        rewardText5 = contentView.findViewById(R.id.tv5);
        rewardText6 = contentView.findViewById(R.id.tv6);
        rewardText7 = contentView.findViewById(R.id.tv7);
        rewardText8 = contentView.findViewById(R.id.tv8);
        slotView1 = contentView.findViewById(R.id.item1);
        slotView2 = contentView.findViewById(R.id.item2);
        slotView3 = contentView.findViewById(R.id.item3);
        slotView4 = contentView.findViewById(R.id.item4);
        slotView5 = contentView.findViewById(R.id.item5);
        slotView6 = contentView.findViewById(R.id.item6);
        slotView7 = contentView.findViewById(R.id.item7);
        slotView8 = contentView.findViewById(R.id.item8);

        addView(contentView);
    }


    public void playLottery(final String id, final OnResult callback) {
        // Thirty-two values make four laps of the eight slots; 3000 ms over 31 linear intervals
        // gives about 97 ms per step.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, 1, 2, 3, 4, 5, 6, 7,
                8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23,
                24, 25, 26, 27, 28, 29, 30, 31);

        valueAnimator.setDuration(3000);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatedValue = (int) animation.getAnimatedValue();
                // Maps the step to a slot; for example value 13 gives 13 % 8 = 5, which lights
                // slotView6.
                int index = animatedValue % 8;
                // Dimming every slot before lighting one leaves exactly one slot lit at each step.
                dimAllSlots();
                lightSlotOf(index);
                // Matches are checked only in the fourth lap, values 24 to 31, so the spin always
                // runs three full laps. For example, a prize at index 5 stops at value 29, about
                // 2.8 s in. Each bean id must be non-null, because equals is called on it.
                if (animatedValue > 23 && getLotteryBean(index).id.equals(id)) {
                    // Cancelling stops further updates, so the matched slot stays lit at full
                    // alpha.
                    animation.cancel();
                    ((SdkConfigImpl) AppContext.instance)
                            .getMainHandler()
                            .postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onSuccess(null);
                                }
                            }, 500);
                }
            }
        });

        valueAnimator.start();

    }

    /**
     * Positions 0 to 7 map to slotView1 to slotView8; any other value lights nothing.
     */
    public final void lightSlotOf(int position) {
        switch (position) {
            case 0:
                slotView1.setAlpha(1.0f);
                break;
            case 1:
                slotView2.setAlpha(1.0f);
                break;
            case 2:
                slotView3.setAlpha(1.0f);
                break;
            case 3:
                slotView4.setAlpha(1.0f);
                break;
            case 4:
                slotView5.setAlpha(1.0f);
                break;
            case 5:
                slotView6.setAlpha(1.0f);
                break;
            case 6:
                slotView7.setAlpha(1.0f);
                break;
            case 7:
                slotView8.setAlpha(1.0f);
                break;
        }

    }

    /**
     * Stays null until setLotteryData runs; getLotteryBean and the animation index into it
     * directly.
     */
    public List<LotteryBean> lotteryBeans;

    public LotteryBean getLotteryBean(int position) {
        return lotteryBeans.get(position);
    }

    /**
     * 0.5 alpha marks an idle slot, against 1.0 for the lit one.
     */
    public void dimAllSlots() {
        slotView1.setAlpha(0.5f);
        slotView2.setAlpha(0.5f);
        slotView3.setAlpha(0.5f);
        slotView4.setAlpha(0.5f);
        slotView5.setAlpha(0.5f);
        slotView6.setAlpha(0.5f);
        slotView7.setAlpha(0.5f);
        slotView8.setAlpha(0.5f);
    }

    public void setBalanceSubText(String balanceSubText) {
        this.balanceSubText.setText(balanceSubText);
    }

    /**
     * An empty balance hides both balance texts and shows noBalanceText; otherwise the reverse,
     * with the balance text set.
     */
    public void setLotteryData(String balance, List<LotteryBean> lotteryBeans) {
        this.lotteryBeans = lotteryBeans;
        if (AppUtils2.isEmpty(balance)) {
            balanceText.setVisibility(GONE);
            balanceSubText.setVisibility(GONE);
            noBalanceText.setVisibility(VISIBLE);
        } else {
            balanceText.setVisibility(VISIBLE);
            balanceSubText.setVisibility(VISIBLE);
            noBalanceText.setVisibility(GONE);
            balanceText.setText(balance);
        }
        // Only the first eight beans are shown, in order from rewardText1 to rewardText8; a
        // shorter list throws on get.
        for (int i = 0; i < 8; i++) {
            LotteryBean lotteryBean = lotteryBeans.get(i);
            switch (i) {
                case 0:
                    rewardText1.setText(lotteryBean.amount);
                    break;
                case 1:
                    rewardText2.setText(lotteryBean.amount);
                    break;
                case 2:
                    rewardText3.setText(lotteryBean.amount);
                    break;
                case 3:
                    rewardText4.setText(lotteryBean.amount);
                    break;
                case 4:
                    rewardText5.setText(lotteryBean.amount);
                    break;
                case 5:
                    rewardText6.setText(lotteryBean.amount);
                    break;
                case 6:
                    rewardText7.setText(lotteryBean.amount);
                    break;
                case 7:
                    rewardText8.setText(lotteryBean.amount);
                    break;
            }
        }
    }

    /**
     * The same drawable is applied to all eight slots; only their alpha changes during the spin.
     */
    public void setSlotBackground(@DrawableRes int resid) {
        slotView1.setBackgroundResource(resid);
        slotView2.setBackgroundResource(resid);
        slotView3.setBackgroundResource(resid);
        slotView4.setBackgroundResource(resid);
        slotView5.setBackgroundResource(resid);
        slotView6.setBackgroundResource(resid);
        slotView7.setBackgroundResource(resid);
        slotView8.setBackgroundResource(resid);
    }

    /**
     * The balance and its sub text always share one colour; noBalanceText keeps its own.
     */
    public void setBalanceTextColor(int color) {
        balanceText.setTextColor(color);
        balanceSubText.setTextColor(color);
    }
}
