/*
 * Bottom sheet that lets the user pick a year and month and hands the choice back as text. The
 * constructor stores the initial millis and the listener. initView seeds the DatePicker from those
 * millis in GMT+8 and keeps selectedTime and selectedYearMonth in step on every picker change. It
 * then hides the day column. The confirm button checks the shared fields and reports only the text
 * form to the listener before dismissing.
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
import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.ui.R;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * 年月选择-底部弹窗
 */
public class DateYMPickerDialog extends AdDialog {

    /**
     * Millis of the current choice. After any picker change it is the first day of the chosen
     * month at 00:00:00.000 GMT+8. A value of 0 makes confirm show a toast instead of reporting.
     */
    private long selectedTime; // 开始日期
    private TextView confirmView;
    private DatePicker datePicker;
    /**
     * 选中回调
     */
    public interface OnDateSelectedListener {
        void onDateSelected(String startDate);
    }

    private OnDateSelectedListener listener;
    /**
     * Text sent to the listener: the year, a dash and a two-digit month. It is rebuilt alongside
     * selectedTime so the two describe the same month.
     */
    private String selectedYearMonth;

    public DateYMPickerDialog(Activity activity, long selectedTime, OnDateSelectedListener listener) {
        super(activity, 0L);
        this.selectedTime = selectedTime;
        this.listener = listener;
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setWindowParams(Gravity.BOTTOM, 1.0f);
    }

    /**
     * Hides the day column so only year and month are shown. From API 21 it looks up the framework
     * id "day" and hides that child if present; getIdentifier returns 0 when the id is absent, so
     * nothing is touched then. Below API 21 it reads the declared mDaySpinner or mDayPicker field
     * by reflection and hides it. Any exception is printed and swallowed, and the day column then
     * stays visible.
     */
    private void hideDaySpinner(DatePicker datePicker) {
        try {
            if (Build.VERSION.SDK_INT >= 21) {
                Resources resources = Resources.getSystem();
                int daySpinnerId = resources.getIdentifier("day", "id", "android");
                if (daySpinnerId != 0) {
                    View daySpinner = datePicker.findViewById(daySpinnerId);
                    if (daySpinner != null) {
                        daySpinner.setVisibility(View.GONE);
                    }
                }
            } else {
                //低于5.0版本的隐藏方法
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
    protected boolean isAnimationEnabled() {
        return false;
    }

    @Override
    protected boolean isBannerAd() {
        return false;
    }

    @Override
    protected boolean shouldShowClose() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_date_ym_picker;
    }

    @Override
    protected void initView() {
        confirmView = findViewById(R.id.tv_ok);
        datePicker = findViewById(R.id.date_picker);
        // One Calendar in GMT+8 serves the initial text and, captured by the change listener, each
        // later recomputation.
        Calendar listContainer = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        listContainer.setTimeInMillis(selectedTime);
        int month = listContainer.get(Calendar.MONTH);
        // Calendar months count from 0, so index 2 gives "03" and index 11 gives "12"; only
        // indices below 9 get a leading zero.
        String text = (month < 9 ? "0".concat(String.valueOf(month + 1)) : String.valueOf(month + 1));
        selectedYearMonth = listContainer.get(Calendar.YEAR) + "-" +text;
        listContainer.clear();
        listContainer.setTimeInMillis(selectedTime);
        datePicker.init(listContainer.get(Calendar.YEAR),listContainer.get(Calendar.MONTH),listContainer.get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker datePicker, int year, int month, int day) {
                String text = (month < 9 ? "0".concat(String.valueOf(month + 1)) : String.valueOf(month + 1));
                listContainer.clear();
                // Day is pinned to 1 and time to midnight, so whatever day the picker reports,
                // selectedTime is the same for that month.
                listContainer.set(year,month,1,0,0,0);
                listContainer.set(Calendar.MILLISECOND, 0);
                long time = listContainer.getTimeInMillis();
                selectedTime = time;
                selectedYearMonth = year + "-" +text;
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtils.isFastDoubleClick(view)) {
                    return;
                }
                if(selectedTime == 0){
                    ToastUtils.toast("请选择开始时间");
                    return;
                }
                if (listener != null) {
                    listener.onDateSelected(selectedYearMonth);
                }
                dismiss();
            }
        });
        hideDaySpinner(datePicker);
    }

    @Override
    protected void initListeners() {

    }
}
