package com.baidu.searchbox;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.example.novelaarmerge.R;

/**
 * 遇到本版本处理不了的 scheme 时打开的提示：弹一个"暂不支持"的对话框，点"我知道了"或对话框消失时结束本界面。
 */
public class SchemeNotSupportDialogActivity extends Activity {

    public AlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.novel_scheme_not_support_title)
                .setMessage(R.string.novel_scheme_not_support_msg)
                .setPositiveButton(R.string.novel_global_tts_not_support_button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        d.dismiss();
                    }
                })
                .create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                finish();
            }
        });
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        if (dialog != null && dialog.isShowing()) {
            dialog.setOnDismissListener(null);
            dialog.dismiss();
        }
        super.onDestroy();
    }
}
