/*
 * Waiting dialog in the BdWaitingDialog style that shows one line of text taken from its message
 * field.
 */
package com.baidu.searchbox.novel.common.ui.bdview.customs.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.example.novelaarmerge.R;

public class BdLoadingDialog extends Dialog {

    /**
     * Read only once, in onCreate, so it must be set before the dialog is first shown; later
     * changes do not reach the TextView.
     */
    public String message;

    public BdLoadingDialog(Context context) {
        super(context, R.style.BdWaitingDialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.novel_loading_novel_ui_loading_layout);
        TextView tv=(TextView) findViewById(R.id.message);
        tv.setText(message);
    }


}
