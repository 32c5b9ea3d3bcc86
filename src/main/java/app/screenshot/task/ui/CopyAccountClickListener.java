/*
 * Click handler that copies the task's wx_account value to the system clipboard as plain text,
 * shows a toast and, three seconds later, opens another app by its package name through
 * AppUtils2.openApp. The launch is posted to the SDK's main-thread handler instead of running at
 * once, so the toast is seen before the other app comes to the front.
 */
package app.screenshot.task.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import app.imagezoom.config.AppContext;
import app.imagezoom.config.SdkConfigImpl;
import app.task.ui.AppUtils2;

import com.obrevel.sdk.cpl_task.ScreenshotTaskBean;
import com.obrevel.sdk.screenshot_task.ScreenshotTaskDetailsActivity;

public class CopyAccountClickListener implements View.OnClickListener {

    public final ScreenshotTaskDetailsActivity activity;
    public final ScreenshotTaskBean bean;

    public CopyAccountClickListener(ScreenshotTaskDetailsActivity activity, ScreenshotTaskBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        ClipboardManager mManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mData = ClipData.newPlainText(null, bean.wx_account);
        mManager.setPrimaryClip(mData);

        AppContext.showToast("复制成功,即将为您打开微信");
        ((SdkConfigImpl) AppContext.instance).getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AppUtils2.openApp(activity, "com.tencent.mm");
            }
        }, 3000);
    }
}
