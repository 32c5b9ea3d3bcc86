/*
 * Binds each LuckyTestBean to a row of layout_item_lucky_test. Each row shows an icon and button
 * style picked by ad type, the title, a received-over-daily-limit counter, and a button whose text
 * is bound through LoopWatchTimer. The ad type both selects the row's look and forms the timer
 * key, so beans with the same ad type share one countdown key.
 */
package com.hz.wzsdk.wzactivities.lucky.ui;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.core.utils.LoopWatchTimer;
import com.hz.wzsdk.wzactivities.R;
import com.hz.wzsdk.wzactivities.lucky.entity.LuckyTestBean;

public class LuckyTestAdapter extends RVAdapter<LuckyTestBean> {

    public LuckyTestAdapter() {
        super(R.layout.layout_item_lucky_test);
    }

    @Override
    protected void convert(ViewHolder viewHolder, LuckyTestBean bean, int position) {

        ImageView iconImageVies = viewHolder.getView(R.id.iv_test);
        TextView titleTextView = viewHolder.getView(R.id.tv_title);
        MultipleTextView countText = viewHolder.getView(R.id.tv_count);
        TextView buttonText = viewHolder.getView(R.id.tv_test);
        // For example, receivedNum 2 and oneDayMaxNum 5 give "2/5次" as the counter's content text.
        countText.setContentText(bean.getReceivedNum() + "/" + bean.getOneDayMaxNum() + "次");

        // The key is "luckyVideo" plus the ad type, so type 3 gives "luckyVideo3". buttonName is
        // passed with it as the text argument for that button.
        LoopWatchTimer.getInstance().bindCountdown(buttonText, "luckyVideo"+bean.getAdType(), bean.getButtonName());
        titleTextView.setText(bean.getPopName());
        // Types 1 and 4 get the filled gradient button with white text. Types 2, 3 and 5 get the
        // outlined button with text colour #E13216. Any other type sets no icon or button style,
        // so the row keeps whatever its views last showed.
        switch (bean.getAdType()){
            case 1:
                iconImageVies.setImageResource(R.drawable.ic_wz_lucky_fortune_box);
                buttonText.setBackgroundResource(R.drawable.shape_common_button_r12_e02e12_fb936c);
                buttonText.setTextColor(0xFFFFFFFF);
                break;
            case 2:
                iconImageVies.setImageResource(R.drawable.ic_wz_lucky_positive_fortune);
                buttonText.setBackgroundResource(R.drawable.shape_stroke_r12_e13216);
                buttonText.setTextColor(Color.parseColor("#E13216"));
                break;
            case 3:
                iconImageVies.setImageResource(R.drawable.ic_wz_lucky_today_fortune);
                buttonText.setBackgroundResource(R.drawable.shape_stroke_r12_e13216);
                buttonText.setTextColor(Color.parseColor("#E13216"));
                break;
            case 4:
                iconImageVies.setImageResource(R.drawable.ic_wz_lucky_red);
                buttonText.setBackgroundResource(R.drawable.shape_common_button_r12_e02e12_fb936c);
                buttonText.setTextColor(0xFFFFFFFF);
                break;
            case 5:
                iconImageVies.setImageResource(R.drawable.ic_wz_lucky_partial_fortune);
                buttonText.setBackgroundResource(R.drawable.shape_stroke_r12_e13216);
                buttonText.setTextColor(Color.parseColor("#E13216"));
                break;
        }

    }

}
