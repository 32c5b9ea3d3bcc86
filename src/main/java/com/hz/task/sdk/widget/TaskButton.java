/*
 * A text button whose label, colours and click action depend on the task state. Checks run only
 * when init is called, so the button does not change by itself after an app is installed or
 * removed; init must be called again. The three-argument init handles the delisted state and
 * otherwise passes to init(pkgName, id). That method checks whether the package is installed: if
 * not, a click opens task details by id; if it is, a click launches the app.
 */
package com.hz.task.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.hz.lib.xutil.resources.ResUtils;
import com.hz.sdk.core.utils.AppInfo;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.bll.quick.QuickManager;

/**
 * 立即赚钱按钮
 *
 * 显示逻辑：检测当前机器是否已安装此应用包，如果已安装，则显示"继续赚钱"并打开应用；
 * 未安装，则显示"立即赚钱"并跳转任务详情。
 *
 */
public class TaskButton extends AppCompatTextView {
    public TaskButton(@NonNull Context context) {
        super(context);
    }

    public TaskButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TaskButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void startDetail(int id, View v) {
        // The id is passed as a string to the TASK_DETAILS route of QuickManager.
        QuickManager.INSTANCE.startWithAndroid(getContext(), "TASK_DETAILS", String.valueOf(id));
    }

    private void startContinue(String pkgName, View v) {
        // Launches the installed app by its package name.
        com.hz.lib.xutil.app.AppUtils.launchApp(pkgName);
    }

    /**
     *
     * @param pkgName   包名
     * @param id        作业id
     * @param isClose   是否为已下架  true 已下架  默认为false 没有这个参数的统一认为没下架
     */
    public void init(String pkgName, int id, boolean isClose) {
        setGravity(Gravity.CENTER);
        // The delisted state clears any click listener left by an earlier
        // init(pkgName, id) on this view.
        if(isClose){
            setOnClickListener(null);
            setText("已下架");
            setBackground(ResUtils.getDrawable(R.drawable.shape_common_button_r14_bg7));
            setTextColor(ResUtils.getColor(R.color.hzwz_color_cccc));
        }else {
            init(pkgName,id);
        }
    }

    public void init(String pkgName, int id) {
        setGravity(Gravity.CENTER);
        // Checked once per init call against the view's context.
        if (!AppInfo.isInstalled(pkgName, getContext())) {
            setBackground(ResUtils.getDrawable(R.drawable.shape_common_button_r14_bg5));
            setText(ResUtils.getString(R.string.hzwz_text_earn_now));
            setTextColor(ResUtils.getColor(R.color.hzwz_color_fd62));
            // A view holds one click listener, so each init replaces the action set by an earlier
            // call.
            setOnClickListener((v) -> {
                startDetail(id, v);
            });
        } else {
            setBackground(ResUtils.getDrawable(R.drawable.shape_common_button_r14_bg4));
            setText(ResUtils.getString(R.string.hzwz_text_continue_earn));
            setTextColor(ResUtils.getColor(R.color.hzwz_color_ffff));
            setOnClickListener((v) -> {
                startContinue(pkgName, v);
            });
        }
    }
}
