/*
 * Bottom-anchored sheet with up to three actions: save the image at imageUrl to storage, hand
 * linkUrl to a click listener, or cancel. The caller sets the URLs and listener, then calls
 * showDialog. The first show runs onCreate, which inflates the layout and calls the overridden
 * setContentView. That override sizes the window, looks up the views and attaches the click
 * handlers. Saving loads the image with Glide, writes it on an IO thread and reports back on the
 * main thread.
 */
package com.hz.wzsdk.core.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.utils.ImageUtils;
import com.hz.wzsdk.core.R;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class BottomDialog extends Dialog {

    public static final int MODE_HIDDEN = 2;
    public static final int MODE_VISIBLE = 1;

    /**
     * Held weakly, so get() can return null once the context is gone; every use passes that result
     * on without checking.
     */
    private WeakReference<Context> contextRef;
    private View dialogView;

    private TextView saveImageView;
    private TextView openUrlView;
    private View separatorLine;
    private TextView cancelView;
    private String imageUrl;
    private OnSelectListener selectListener;
    private OnUrlClickListener urlClickListener;

    private String linkUrl;

    public BottomDialog(@NonNull Context context) {
        super(context, R.style.dialog_style);
        contextRef = new WeakReference(context);
    }

    /**
     * Runs only from setContentView, so these fields stay null until the dialog has been created;
     * setLinkVisible depends on them.
     */
    private void initViews() {
        saveImageView = dialogView.findViewById(R.id.tv_save_image);
        openUrlView = dialogView.findViewById(R.id.tv_open_url);
        separatorLine = dialogView.findViewById(R.id.separator_line);
        cancelView = dialogView.findViewById(R.id.tv_cancel);
    }

    /**
     * The file write runs on the IO scheduler and the result comes back on the main thread for the
     * toast and dismiss. Only a true result shows the toast and closes the dialog; on false the
     * dialog stays open.
     */
    private void saveImage(Bitmap bitmap) {
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                boolean save = ImageUtils.saveFile(contextRef.get(), bitmap);
                emitter.onNext(save);
            }
        }).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean data) {
                        super.onNext(data);
                        if (data) {
                            ToastUtils.toast(R.string.hzwz_tips_down_image_complete);
                            dismissIfShowing();
                        }
                    }
                });
    }

    private void bindListeners() {
        saveImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The load is asynchronous, and nothing here runs unless Glide delivers a bitmap.
                Glide.with(contextRef.get())
                        .asBitmap()
                        .load(imageUrl)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                // Requesting a bitmap makes Glide decode animated images to a
                                // single still frame.
                                saveImage(resource);
                            }
                        });
            }
        });

        openUrlView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null or empty link shows the failure toast instead. With a link but no
                // listener set, the click does nothing except close the dialog.
                if (!TextUtils.isEmpty(linkUrl)) {
                    if (urlClickListener != null) {
                        urlClickListener.onUrlClick(linkUrl);
                    }
                } else {
                    ToastUtils.toast(R.string.hzwz_text_open_failed);
                }
                // Runs on both branches, so the sheet closes whether or not the link was handled.
                if (isShowing()) dismiss();
            }
        });

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isShowing()) dismiss();
            }
        });
    }

    /**
     * The isShowing guard makes repeated calls harmless.
     */
    public void showDialog() {
        if (!isShowing()) show();
    }

    public void setImageUrl(String url) {
        this.imageUrl = url;
    }

    public void setSelectListener(OnSelectListener listener) {
        this.selectListener = listener;
    }

    public void dismissIfShowing() {
        if (isShowing()) dismiss();
    }

    /**
     * Only MODE_VISIBLE shows the link row and its separator; MODE_HIDDEN and any other value hide
     * both with GONE, so they take no space. The views exist only after the dialog has been
     * created.
     */
    public void setLinkVisible(int mode) {
        if (mode == MODE_VISIBLE) {
            separatorLine.setVisibility(View.VISIBLE);
            openUrlView.setVisibility(View.VISIBLE);
        } else {
            separatorLine.setVisibility(View.GONE);
            openUrlView.setVisibility(View.GONE);
        }
    }

    public void setUrlClickListener(OnUrlClickListener listener) {
        this.urlClickListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflated view goes through the overridden setContentView below, which also does the
        // window setup and view binding.
        dialogView = View.inflate(contextRef.get(), R.layout.bottom_dialog_layout, null);
        setContentView(dialogView);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        setCancelable(false);
        // Touching outside the sheet dismisses it.
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (null != window) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            // Full screen width, with height fitted to the content, at the bottom of the screen.
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        // Binding comes after super.setContentView so that findViewById can locate the inflated
        // children.
        initViews();
        bindListeners();
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public interface OnSelectListener {
        void onSelect(int index);
    }

    public interface OnUrlClickListener {
        void onUrlClick(String url);
    }
}
