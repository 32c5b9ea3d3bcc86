package com.yj.zbsdk.dialog;

import android.app.AlertDialog;
import android.content.Context;

/** A notice with a title, a text, a cancel button and a confirm button. */
public final class NoticeDialog {

    public interface OnConfirmListener {
        void onConfirm();
    }

    private NoticeDialog() {
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final AlertDialog.Builder builder;

        Builder(Context context) {
            builder = new AlertDialog.Builder(context).setNegativeButton("取消", (dialog, which) -> dialog.dismiss());
        }

        public Builder addTitle(String title) {
            builder.setTitle(title);
            return this;
        }

        public Builder addDesc(String desc) {
            builder.setMessage(desc);
            return this;
        }

        public Builder addConfirmListener(String text, OnConfirmListener listener) {
            builder.setPositiveButton(text, (dialog, which) -> {
                dialog.dismiss();
                listener.onConfirm();
            });
            return this;
        }

        public AlertDialog show() {
            return builder.show();
        }
    }
}
