/*
 * A single reward-step tile that shows a "满N个领取" threshold and a status label. The label is chosen
 * by comparing a finished count against the total fixed at construction.
 */
package com.hz.wzsdk.wzactivities.dose.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hz.wzsdk.wzactivities.R;

public class EasyTaskItemView extends RelativeLayout {

    private TextView stateText;

    private TextView descText;

    /**
     * totalNumber is set once in the constructor, and every updateState call compares against it.
     */
    private int totalNumber;
    private int finishNumber;

    public EasyTaskItemView(Context context, int totalNumber, int finishNumber) {
        super(context);
        this.totalNumber = totalNumber;
        this.finishNumber = finishNumber;
        LayoutInflater.from(context).inflate(R.layout.layout_item_easy_task_view, this);
        initChildViews();
    }

    private void initChildViews() {
        stateText = findViewById(R.id.tv_state);
        descText = findViewById(R.id.tv_desc);

        updateState(finishNumber);
        descText.setText("满" + totalNumber + "个领取");
    }

    /**
     * 改变状态
     *
     * @param finishNumber 已完成的数量
     */
    public void updateState(int finishNumber) {
        // The parameter shadows the field, which keeps its constructor value. For example, with
        // total 5, a finish count of 3 gives white "进行中", and 5 or more gives "已领取" in #FFBA6D.
        if (finishNumber < totalNumber) {
            stateText.setTextColor(Color.WHITE);
            stateText.setText("进行中");
        } else {
            stateText.setTextColor(Color.parseColor("#FFBA6D"));
            stateText.setText("已领取");
        }
    }
}
