/*
 * Same centred-dialog pattern as its sibling base: onCreate inflates the subclass layout and runs
 * initViews, and onStart re-centres the window at a fixed width with content height on each show.
 */
package app.ui.dialog.base;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.hztz.kankanzhuan.R;

import lib.common.util.tools.device.display.ScreenUtils2;

public abstract class CenterPopupDialog extends BaseDialog2 {

    public CenterPopupDialog(@NonNull Context context) {
        super(context, R.style.SdkDialogCustomeStyle);
    }

    public abstract int getLayoutId();

    public abstract void initViews();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initViews relies on findViewById, which only finds views once this content is in place.
        setContentView(getLayoutId());
        initViews();
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onStart() {
        super.onStart();
        //dialog的宽高
        Window window = this.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        // This is a fixed width from ScreenUtils2.dp2px(380f); subclasses that want another size
        // must set it after calling super.onStart().
        lp.width = ScreenUtils2.dp2px(380f);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }
}
