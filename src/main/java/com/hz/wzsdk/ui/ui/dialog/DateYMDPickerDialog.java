/*
 * Lets the user pick a day range: a start date and an end date in two labels over one shared
 * DatePicker with all three wheels. initView fills both labels from the constructor's times. The
 * picker's change callback then updates whichever bound selectIndex marks, turning the chosen day
 * into 00:00:00.000 for the start or 23:59:59.999 for the end. Tapping a label switches
 * selectIndex and moves the picker to that bound. Confirm checks that both bounds are set and
 * ordered, passes the times and hyphenated texts with zero-padded month and day to the listener,
 * then dismisses. A single Calendar fixed at GMT+8 does every conversion.
 */
package com.hz.wzsdk.ui.ui.dialog;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.utils.HzLog;
import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.ui.R;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.TimeZone;

public class DateYMDPickerDialog extends AdDialog {

    private TextView startTimeView;
    private TextView endTimeView;
    private DatePicker datePicker;
    private RangeSelectListener rangeListener;
    /**
     * 0 edits the start bound and any other value edits the end. Starting at 0 matches the start
     * label being selected first.
     */
    private int selectIndex;
    private long startTime;
    private long endTime;
    private TextView confirmView;
    /**
     * Same padded hyphenated text as the labels: year Y with MONTH 0 and day 5 gives "Y-01-05".
     */
    private String startTimeText;
    private String endTimeText;

    public interface RangeSelectListener {
        void onRangeSelected(long start, long end, String startTime, String endTime);
    }

    public DateYMDPickerDialog(Activity activity, long startTime, long endTime, RangeSelectListener listener) {
        super(activity, 0L);
        this.startTime = startTime;
        this.endTime = endTime;
        this.rangeListener = listener;
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        // 底部弹出，宽度占满
        setGravityAndWidth(Gravity.BOTTOM, 1.0);
    }

    private void hideDayField(DatePicker datePicker) {

        /**
         * date_picker 是下面有三个item, 第一个是年，第二个月，第三个天，here we hide the day picker
         */
        try {
            if (Build.VERSION.SDK_INT >= 21) {
                int daySpinnerId = Resources.getSystem().getIdentifier("day", "id", "android");
                if (daySpinnerId != 0) {
                    View daySpinner = datePicker.findViewById(daySpinnerId);
                    if (daySpinner != null) {
                        daySpinner.setVisibility(View.GONE);
                    }
                }
            } else {
                Field[] datePickerfFields = datePicker.getClass().getDeclaredFields();
                for (Field datePickerField : datePickerfFields) {
                    if ("mDaySpinner".equals(datePickerField.getName()) || "mDayPicker".equals(datePickerField.getName())) {
                        datePickerField.setAccessible(true);
                        Object dayPicker = new Object();
                        try {
                            dayPicker = datePickerField.get(datePicker);
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                        ((View) dayPicker).setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected boolean shouldShowClose() {
        return false;
    }

    protected boolean shouldHideTitle() {
        return false;
    }

    @Override
    protected boolean isAnimationEnabled() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_date_picker;
    }
    @Override
    protected void initView() {
        confirmView = findViewById(R.id.tv_ok);
        startTimeView = findViewById(R.id.tv_start_time);
        endTimeView = findViewById(R.id.tv_end_time);
        datePicker = findViewById(R.id.date_picker);

        // 初始化开始时间
        final Calendar listContainer = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        // Conversions use this GMT+8 calendar, so the day shown for a given millis follows that
        // offset, not the device zone.
        listContainer.setTimeInMillis(startTime);
        startTimeView.setSelected(true);
        int month = listContainer.get(Calendar.MONTH);
        String monthS = String.valueOf(month+1);
        if (month < 9) {
            monthS = "0" + monthS;
        }
        int dayOfMonth = listContainer.get(Calendar.DAY_OF_MONTH);
        String dayOfMonthS = String.valueOf(dayOfMonth);
        // Day pads below 10 while month pads below 9 because MONTH counts from 0: day 9 becomes
        // "09", and MONTH 8 also becomes "09".
        if (dayOfMonth < 10) {
            dayOfMonthS = "0" + dayOfMonthS;
        }
        startTimeText = listContainer.get(Calendar.YEAR)+"-"+monthS+"-"+ dayOfMonthS;
        String startText = listContainer.get(Calendar.YEAR)+"-"+ monthS +"-"+dayOfMonthS;
        startTimeView.setText(startText);

        // 初始化结束时间
        listContainer.clear();
        // The end label reflects endTime as passed in; until the picker changes, confirm sends
        // that value unchanged, not rounded to the end of its day.
        listContainer.setTimeInMillis(endTime);
        month = listContainer.get(Calendar.MONTH);
        monthS = String.valueOf(month+1);
        if (month < 9) {
            monthS = "0" + monthS;
        }
        dayOfMonth = listContainer.get(Calendar.DAY_OF_MONTH);
        dayOfMonthS = String.valueOf(dayOfMonth);
        if (dayOfMonth < 10) {
            dayOfMonthS = "0" + dayOfMonthS;
        }
        endTimeText = listContainer.get(Calendar.YEAR)+"-"+monthS+"-"+ dayOfMonthS;
        String endText = listContainer.get(Calendar.YEAR)+"-"+ monthS +"-"+dayOfMonthS;
        endTimeView.setText(endText);
        //初始化为开始时间
        listContainer.clear();
        listContainer.setTimeInMillis(startTime);
        // The picker starts on the start bound to match selectIndex 0; this listener is the only
        // place the bounds change after construction.
        datePicker.init(listContainer.get(Calendar.YEAR), listContainer.get(Calendar.MONTH), listContainer.get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int month, int dayOfMonth) {
                int monthOfYear = month + 1;
                String monthOfYearStr = String.valueOf(monthOfYear);
                if (month < 9) {
                    monthOfYearStr = "0" + monthOfYearStr;
                }
                String dayOfMonthStr = dayOfMonth + "";
                if (dayOfMonth < 10) {
                    dayOfMonthStr = "0" + dayOfMonthStr;
                }
                // Cleared so that fields from the shared calendar's earlier use cannot mix into
                // the new day.
                listContainer.clear();
                //设置选择的年月日
                listContainer.set(year, month, dayOfMonth);
                // The start takes midnight of the chosen day and the end takes its last
                // millisecond. Picking the same day for both therefore spans one whole day and
                // passes the order check.
                if (selectIndex == 0) {
                    listContainer.set(Calendar.HOUR_OF_DAY, 0);
                    listContainer.set(Calendar.MINUTE, 0);
                    listContainer.set(Calendar.SECOND, 0);
                    listContainer.set(Calendar.MILLISECOND, 0);
                    long selectTime = listContainer.getTimeInMillis();
                    HzLog.log("DatePicker", "selectIndex: " + selectIndex + "-----select time----" + selectTime);
                    startTime = selectTime;
                    startTimeText = year + "-" + monthOfYearStr + "-" + dayOfMonthStr;
                    startTimeView.setText(startTimeText);
                } else {
                    //设置所选当天的最后时刻
                    listContainer.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    listContainer.set(Calendar.HOUR_OF_DAY, 23);
                    listContainer.set(Calendar.MINUTE, 59);
                    listContainer.set(Calendar.SECOND, 59);
                    listContainer.set(Calendar.MILLISECOND, 999);
                    long selectTime = listContainer.getTimeInMillis();
                    HzLog.log("DatePicker", "selectIndex: " + selectIndex + "-----select time----" + selectTime);
                    endTime = selectTime;
                    endTimeText = year + "-" + monthOfYearStr + "-" + dayOfMonthStr;
                    endTimeView.setText(endTimeText);
                }
            }
        });

        // Each tap handler ignores fast repeat taps and swaps the selected state of the two
        // labels. It sets selectIndex before moving the picker, so any resulting change callback
        // updates the tapped bound.
        startTimeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastDoubleClick(v)) {
                    return;
                }
                selectIndex = 0;
                startTimeView.setSelected(true);
                endTimeView.setSelected(false);
                listContainer.clear();
                listContainer.setTimeInMillis(startTime);
                // Puts the wheels on the stored start so the picker agrees with its label.
                datePicker.updateDate(listContainer.get(Calendar.YEAR), listContainer.get(Calendar.MONTH), listContainer.get(Calendar.DAY_OF_MONTH));
            }
        });
        endTimeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastDoubleClick(v)) {
                    return;
                }
                selectIndex = 1;
                startTimeView.setSelected(false);
                endTimeView.setSelected(true);
                listContainer.clear();
                listContainer.setTimeInMillis(endTime);
                datePicker.updateDate(listContainer.get(Calendar.YEAR), listContainer.get(Calendar.MONTH), listContainer.get(Calendar.DAY_OF_MONTH));
            }
        });
        // Zero counts as not chosen; each failed check shows a toast and keeps the dialog open.
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastDoubleClick(v)) {
                    return;
                }
                if (startTime == 0) {
                    ToastUtils.toast("请选择开始时间");
                    return;
                }
                if (endTime == 0) {
                    ToastUtils.toast("请选择结束时间");
                    return;
                }
                // Only an end earlier than the start is rejected; equal times pass.
                if (endTime < startTime) {
                    ToastUtils.toast("结束时间不能小于开始时间");
                    return;
                }
                // A null listener is skipped, and the dialog still closes.
                if (rangeListener != null) {
                    rangeListener.onRangeSelected(startTime, endTime, startTimeText, endTimeText);
                }
                dismiss();
            }
        });
    }

    @Override
    protected void onAfterInit() {
    }
}
