package com.drabevia.sdk.mduisdk;

/** The keep-reading dialog's answer: stay (onConfirm) or leave the task (onCancel). */
public interface DetainmentActionListener {

    void onConfirm();

    void onCancel();

    /** The dialog's keep-reading buttons: the same as staying. */
    default void onContinue() {
        onConfirm();
    }
}
