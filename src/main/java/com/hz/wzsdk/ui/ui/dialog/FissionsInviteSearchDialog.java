/*
 * Bottom filter sheet for the fission invite list that collects a date range and an ID and
 * broadcasts them over EventBus. The millis fields hold the range handed to the nested
 * DateYMDPickerDialog; it starts at seven days before now and ends at construction time. startDate
 * and endDate hold the chosen text that the search sends. The picker callback updates both forms
 * together, and reset clears only the texts and the ID field. Search posts a
 * MultiFissionSearchEventBean only when some filter is set, then dismisses.
 */
package com.hz.wzsdk.ui.ui.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.lib.xutil.data.DateUtils;
import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.entity.fission.MultiFissionSearchEventBean;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * 裂变列表-筛选弹窗
 */
public class FissionsInviteSearchDialog extends AdDialog {
    /**
     * Pattern used to turn the picker's start and end texts back into millis.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private EditText idEdit;
    private TextView dateView;
    private TextView resetView;
    private TextView searchButton;
    private ImageView closeView;
    private long startMillis; // 开始日期
    private long endMillis; // 结束日期
    /**
     * Empty until a range is picked; empty strings count as no date filter in the search check.
     */
    private String startDate ="";
    private String endDate ="";
    private Activity activity;

    public FissionsInviteSearchDialog(Activity activity) {
        super(activity, 0L);
        endMillis = System.currentTimeMillis();
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setWindowParams(Gravity.BOTTOM, 1.0f);
        this.activity = activity;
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
        return R.layout.dialog_fissions_invite_search;
    }

    @Override
    protected void initView() {
        closeView = findViewById(R.id.iv_close);
        dateView = findViewById(R.id.tv_date);
        idEdit = findViewById(R.id.et_id);
        resetView = findViewById(R.id.tv_reset);
        searchButton = findViewById(R.id.tv_search);

        // Default start is the current moment minus seven days. For example, a sheet opened at
        // noon starts the range at noon seven days earlier.
        Calendar instance = GregorianCalendar.getInstance();
        instance.setTime(new Date());
        instance.add(Calendar.DAY_OF_YEAR, -7);
        startMillis = instance.getTime().getTime();
    }

    @Override
    protected void initListeners() {
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FissionsInviteSearchDialog.this.dismiss();
            }
        });
        dateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens with the stored millis, so after a pick the next picker starts on that
                // range.
                new DateYMDPickerDialog(activity, startMillis, endMillis, new DateYMDPickerDialog.RangeSelectListener() {
                    @Override
                    public void onRangeSelected(long startTime, long endTime, String startText, String endText) {
                        dateView.setText(startText + "-" + endText);
                        startDate = startText;
                        endDate = endText;
                        startMillis = DateUtils.string2Millis(startText,dateFormat);
                        endMillis = DateUtils.string2Millis(endText,dateFormat);
                    }
                }).show();
            }
        });
        resetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // startMillis and endMillis keep their values here, so the picker still reopens on
                // the last range.
                dateView.setText("");
                startDate ="";
                endDate="";
                idEdit.setText("");
            }
        });
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String idText = idEdit.getText().toString().trim();
                // The ID is trimmed, so spaces alone count as empty. With no date and no ID
                // nothing is posted and the sheet just closes.
                if(!TextUtils.isEmpty(startDate) || !TextUtils.isEmpty(endDate) || !TextUtils.isEmpty(idText )){
                    EventBus.getDefault().post(new MultiFissionSearchEventBean(startDate,endDate,idText));
                }
                FissionsInviteSearchDialog.this.dismiss();
            }
        });
    }
}
