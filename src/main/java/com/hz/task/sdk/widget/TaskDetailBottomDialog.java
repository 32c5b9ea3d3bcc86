/*
 * Shows a full-width sheet pinned to the bottom of the screen with three actions: save the image
 * at a given URL to the device, open a given link in another app, or close. Callers pass the image
 * URL and link through setters and then call showDialog. Views are looked up and click handlers
 * attached only when onCreate inflates the layout and hands it to setContentView, so
 * updateVisibility works only after the dialog has been created. Saving loads the bitmap with
 * Glide, writes it on an IO thread through ImageUtils, then toasts and closes on the main thread.
 * Every action reaches the Context through one shared WeakReference.
 */
package com.hz.task.sdk.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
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

/**
 * 任务详情底部弹窗
 * 保存图片、在外部浏览器打开、取消
 */
public class TaskDetailBottomDialog extends Dialog {

    public static final int appInTimerAdKey = 2;
    //展示打开链接按钮的状态
    public static final int STATE_SHOW_LINK = 1;
    /**
     * Read with get() each time the layout is inflated, an image is loaded or saved, or the link
     * is resolved and launched.
     */
    private WeakReference<Context> contextRef;
    private String openUrl;
    private View rootView;
    private String imageUrl;
    private TextView saveImageText;
    private TextView cancelText;
    private TextView openUrlText;
    private View separatorLine;

    private IntCallback intListener;

    /**
     * Uses the dialog_style theme and keeps the context only weakly.
     */
    public TaskDetailBottomDialog(@NonNull Context context) {
        super(context, R.style.dialog_style);
        this.contextRef = new WeakReference<>(context);

    }


    /**
     * Emits the single result of ImageUtils.saveFile. This observer toasts and closes only on
     * true, so a false result leaves the sheet open with no message.
     */
    private void saveImage(final Bitmap bitmap) {
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                // Runs on an IO thread because of subscribeOn, so the file write stays off the UI
                // thread.
                emitter.onNext(ImageUtils.saveFile(contextRef.get(), bitmap));
            }
        }).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean success) {
                        super.onNext(success);
                        if (success) {
                            ToastUtils.toast(R.string.hzwz_tips_down_image_complete);
                            dismissIfShowing();
                        }
                    }
                });
    }

    private void initListeners() {
        saveImageText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Loads whatever imageUrl holds at click time, so setImageUrl may be called any
                // time before the tap. The sheet stays open while the bitmap loads and is saved.
                Glide.with(contextRef.get()).asBitmap().load(imageUrl).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                        Bitmap imageBitmap = resource;

                        saveImage(imageBitmap);
                    }
                });

            }
        });


        openUrlText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads openUrl at click time. FLAG_ACTIVITY_NEW_TASK lets the launch work when
                // the held context is not an Activity.
                Uri uri = Uri.parse(openUrl);
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(uri);
                //只有存在能处理该链接的应用时才打开
                if (contextRef.get().getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    contextRef.get().startActivity(intent);
                }

                // Closes whether or not any app could take the link.
                if (isShowing()) {
                    dismiss();
                }

            }
        });

        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowing()) {
                    dismiss();
                }
            }
        });

    }

    private void initViews() {
        saveImageText = rootView.findViewById(R.id.tv_save_image);
        openUrlText = rootView.findViewById(R.id.tv_open_url);

        // The separator is shown and hidden together with the link button in updateVisibility.
        separatorLine = rootView.findViewById(R.id.separator_line);

        cancelText = rootView.findViewById(R.id.tv_cancel);

    }

    /**
     * Calling dismiss only while showing makes this safe to call from the async save callback
     * after the sheet has already closed.
     */
    public void dismissIfShowing() {
        if (isShowing()) {
            dismiss();
        }
    }


    public void setIntListener(IntCallback intListener) {
        this.intListener = intListener;
    }


    public void setStringListener(StringCallback stringListener) {
        this.stringListener = stringListener;
    }

    private StringCallback stringListener;

    public void setOpenUrl(String url) {
        openUrl = url;
    }

    /**
     * Only STATE_SHOW_LINK (1) shows the link button and its separator. Any other value, for
     * example 0, hides both.
     */
    public void updateVisibility(int openLinkState) {
        if (openLinkState == STATE_SHOW_LINK) {
            separatorLine.setVisibility(View.VISIBLE);
            openUrlText.setVisibility(View.VISIBLE);
        } else {
            separatorLine.setVisibility(View.GONE);
            openUrlText.setVisibility(View.GONE);
        }
    }

    /**
     * Skips show() when the dialog is already visible, so repeated calls do nothing.
     */
    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates with no parent, so the window attributes set in setContentView decide the
        // sheet's size.
        rootView = View.inflate(contextRef.get(), R.layout.bottom_dialog_layout, null);
        setContentView(rootView);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        setCancelable(false);
        setCanceledOnTouchOutside(true);

        Window window = getWindow();
        if (null != window) {
            window.setGravity(Gravity.BOTTOM);

            // MATCH_PARENT width with BOTTOM gravity stretches the sheet across the screen.
            // WRAP_CONTENT keeps its height to the buttons.
            WindowManager.LayoutParams wmlp = window.getAttributes();
            wmlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            wmlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            window.setAttributes(wmlp);

        }

        // Must come before initListeners, which attaches handlers to the views found here.
        initViews();

        initListeners();


    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public interface IntCallback {
        void onValueChanged(int value);
    }


    public interface StringCallback {
        void onTextChanged(String string);
    }
}
