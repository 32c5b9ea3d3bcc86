/*
 * Shows a loading indicator made of a progress bar and a message line, inflated into this frame
 * and then styled. Callers switch it on and off with show and hide and set the text by string or
 * resource id. Through LoadingDisplay it hands out itself from getView and getSelf. When attached
 * to a window it registers itself with ReaderHelper.setPageMask together with a new
 * LoadingViewListener, and when detached it calls ReaderHelper.notifyHolder with itself.
 */
package com.baidu.searchbox.novel.common.ui.bdview.loadingview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.novel.reader.util.NovelUtils;

import com.baidu.searchbox.novel.common.ui.bdview.progressbar.SmoothProgressBar;
import com.example.novelaarmerge.R;

import novel.lib.ui.common.widget.view.loading.display.LoadingDisplay;
import novel.lib.ui.common.widget.view.loading.display.LoadingViewListener;
import app.browser.model.ReaderHelper;

public class LoadingView extends FrameLayout implements LoadingDisplay<LoadingView> {

    public SmoothProgressBar progressBar;
    public TextView messageText;
    public View rootContainer;

    public LoadingView(Context context) {
        super(context);
        initView();
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void initView() {
        // Passing this as root with attachToRoot true makes the inflated views children of this
        // frame, which is why the findViewById calls below on this view can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.novel_loading_novel_ui_loading_layout, this, true);
        rootContainer = findViewById(R.id.root_container);
        progressBar = (SmoothProgressBar) findViewById(R.id.ui_loading_bar);
        messageText = (TextView) findViewById(R.id.message);
        // Styling must come after the lookups because applyStyles reads all three fields; its null
        // checks skip any id the layout lacks.
        applyStyles();
    }
    public void hide() {
        // GONE, unlike INVISIBLE, also frees the space the view took in its parent's layout.
        setVisibility(GONE);
    }

    public View getView() {
        return getSelf();
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void applyStyles() {
        if (rootContainer != null) {
            rootContainer.setBackground(rootContainer.getResources().getDrawable(R.drawable.novel_styles_novel_loading_bg));
        }
        if (null != progressBar) {
            progressBar.setIndeterminateDrawable(progressBar.getResources().getDrawable(R.drawable.novel_progressbar_loading_progress_animation));
        }
        if (messageText != null) {
            messageText.setTextColor(NovelUtils.toBookInfo(R.color.loading_text_color));
        }
    }

    public void setMessage(String message) {
        // Unlike applyStyles there is no null check here, so the layout must contain the message
        // view.
        messageText.setText(message);
    }

    public void setMessageResId(int resId) {
        messageText.setText(resId);
    }

    public LoadingView getSelf() {
        return this;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Every attach builds a fresh listener, so attaching again registers a new one.
        ReaderHelper.setPageMask(this, new LoadingViewListener(this));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ReaderHelper.notifyHolder(this);
    }
}
