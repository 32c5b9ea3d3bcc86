package com.drabevia.sdk.mduisdk.customview;

/** Callbacks of the SDK's views and dialogs. */
public class Callbacks {

    /** A dialog or panel answered: confirmed or cancelled. */
    public interface ActionCallback {

        void onConfirm();

        void onCancel();
    }
}
