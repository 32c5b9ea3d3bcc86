/*
 * Shows an hour wheel and a minute wheel side by side, and separately stores the last hour and
 * minute set from code. Setup inflates the layout and gives each wheel a string adapter whose row
 * index equals the value it shows. It then turns both wheels to the current clock time. The
 * setters check the range, then update both the stored field and the wheel. getHour and getMinute
 * return the stored fields, while getCurrentHour and getCurrentMinute read the wheel positions.
 */
package com.baidu.searchbox.story.widget.setting;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import app.novel.reader.util.NovelUtils;
import app.novel.reader.util.ViewMetricsUtil;

import java.util.ArrayList;
import java.util.Calendar;

public class BdTimePicker extends LinearLayout {
    /**
     * Set only by init, setHour and setMinute. Scrolling a wheel leaves these unchanged, because
     * the selection listener does nothing.
     */
    public int hour = 0;
    public int minute = 0;
    public WheelView hourPicker;
    public WheelView minutePicker;
    /**
     * An empty callback shared by both wheels, so a user's selection updates neither stored field.
     */
    public BdAdapterView.OnItemSelectedListener itemSelectedListener =
            new BdAdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(BdAdapterView<?> parent) {
        }
    };

    public BdTimePicker(Context context) {
        super(context);
        init(context);
    }

    public BdTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public BdTimePicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public final void init(Context context) {
        setOrientation(HORIZONTAL);
        // Inflating with this as the root attaches the wheels, so findViewById can find them. The
        // layout must contain wheel_hour and wheel_minute, or the listener calls that follow fail
        // on null.
        LayoutInflater.from(context).inflate(R.layout.bdreader_timepicker_layout, this);
        hourPicker = (WheelView) findViewById(R.id.wheel_hour);
        hourPicker.setOnItemSelectedListener(itemSelectedListener);
        hourPicker.setAdapter(new TimePickerAdapter(context));
        minutePicker = (WheelView) findViewById(R.id.wheel_minute);
        minutePicker.setOnItemSelectedListener(itemSelectedListener);
        minutePicker.setAdapter(new TimePickerAdapter(context));

        // Both wheels start at the device's local time in 24-hour form, for example 14 and 5 at
        // 2:05 PM.
        Calendar c = Calendar.getInstance();
        hour = c.get(Calendar.HOUR_OF_DAY);
        minute = c.get(Calendar.MINUTE);

        ArrayList<String> hours = new ArrayList<>(24);
        ArrayList<String> minutes = new ArrayList<>(60);
        // Index equals value: index 9 holds "09", which lets a wheel position be read directly as
        // an hour or minute.
        for (int i = 0; i < 24; i++) {
            hours.add(String.format("%02d", i));
        }
        for (int i = 0; i < 60; i++) {
            minutes.add(String.format("%02d", i));
        }
        ((TimePickerAdapter) hourPicker.getAdapter()).setItems(hours);
        ((TimePickerAdapter) minutePicker.getAdapter()).setItems(minutes);
        // Runs after setItems, so the index points into an already-filled list.
        hourPicker.setCurrentItem(hour);
        minutePicker.setCurrentItem(minute);
    }

    public void setOnTimeChangedListener(final OnTimeChangedListener listener) {
    }

    /**
     * getCurrentHour returns the selected position itself, so it equals an hour only if the new
     * adapter lists hours by index.
     */
    public void setHourAdapter(SpinnerAdapter adapter) {
        hourPicker.setAdapter(adapter);
    }

    public void setMinuteAdapter(SpinnerAdapter adapter) {
        minutePicker.setAdapter(adapter);
    }

    public void setPickersEnabled(boolean enabled) {
        minutePicker.setWheelEnabled(enabled);
        hourPicker.setWheelEnabled(enabled);
    }

    public void setHour(int hour) {
        // The check comes before any assignment, so 24 or -1 throws and leaves both the field and
        // the wheel unchanged.
        if ((hour < 0) || (hour >= 24)) {
            throw new IllegalArgumentException("The hour must be between 0 and 23.");
        }
        this.hour = hour;
        hourPicker.setCurrentItem(hour);
    }

    public void setMinute(int minute) {
        // Accepts 0 to 59. A rejected value changes nothing.
        if ((minute < 0) || (minute >= 60)) {
            throw new IllegalArgumentException("The hour must be between 0 and 59.");
        }
        this.minute = minute;
        minutePicker.setCurrentItem(minute);
    }

    /**
     * Returns the stored field, which scrolling does not update. Use getCurrentHour to read the
     * wheel.
     */
    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }
    /**
     * The callback interface used to indicate the time has been adjusted.
     */
    public static interface OnTimeChangedListener {
    }

    /**
     * Backs one wheel with a list of strings and shows each row as a centred TextView.
     */
    public static class TimePickerAdapter extends BaseAdapter {
        public ArrayList<String> items = null;
        public int itemWidth = -1;
        public int itemHeight = 50;
        public Context context = null;

        public TimePickerAdapter(Context context) {
            this.context = context;
            // Replaces the raw default of 50 with dipToPx's result for 50.
            itemHeight = ViewMetricsUtil.dipToPx(context, 50);
        }

        @Override
        public int getCount() {
            // Before setItems is called the list is null, so the wheel has zero rows.
            return items != null ? items.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return items != null ? items.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused and only a missing row is created. bindView runs in both
            // cases, so a reused row still gets the right text.
            if (convertView == null) {
                convertView = createView(context, position, parent);
            }
            bindView(position, convertView);
            return convertView;
        }

        public void setItems(ArrayList<String> list) {
            items = list;
            notifyDataSetChanged();
        }

        public void bindView(int position, View view) {
            TextView text = (TextView) view;
            // Assumes the view came from createView and that items is set.
            text.setText(items.get(position));
        }

        public View createView(Context context, int position, ViewGroup parent) {
            TextView text = new TextView(context);
            text.setLayoutParams(new BdGallery.LayoutParams(itemWidth, itemHeight));
            text.setGravity(Gravity.CENTER);
            text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            text.setTextColor(NovelUtils.getColor(R.color.GC1));
            text.setBackgroundColor(NovelUtils.getColor(R.color.GC10));
            return text;
        }
    }

    /** 滚轮当前停在的小时（用户拨过之后以滚轮为准）。 */
    public int getCurrentHour() {
        // A negative position falls back to the stored hour. For example, a wheel resting at index
        // 7 returns 7.
        int position = hourPicker.getSelectedItemPosition();
        return position >= 0 ? position : hour;
    }

    /** 滚轮当前停在的分钟。 */
    public int getCurrentMinute() {
        // Same fallback as the hour: a negative position returns the stored minute.
        int position = minutePicker.getSelectedItemPosition();
        return position >= 0 ? position : minute;
    }
}
