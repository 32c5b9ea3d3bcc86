/*
 * Inflates the reader's bottom activity banner into this FrameLayout, finds its background, icon,
 * title and content children, and fills them from a SkinData record, using its night-mode fields
 * or its day fields depending on NightModeUtils. Colors arrive as strings and go through
 * parseColorSafely, which falls back to 0 instead of throwing. Clicks on the inflated root are
 * passed on to an optional ActionListener. Callers construct the view, then call setActionListener
 * and bindData.
 */
package com.baidu.searchbox.story.readflow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

import app.novel.reader2.NovelLog;
import ad.feed.model.SkinData;
import ui.theme.bridge.dispatch.sdk.NightModeUtils;
import ui.theme.bridge.display.metrics.sdk.DimensionUtils;

/**
 * <p>
 * Title: NovelReadActrivityView
 * </p>
 * Description: 阅读页底部的活动组件
 */
public class NovelReadActrivityView extends FrameLayout implements View.OnClickListener {
    /**
     * Holds the rounded, color-filled shape built in bindData; stays unchanged if the layout lacks
     * this id.
     */
    public View backgroundView;
    public View bottomView;
    public NovelContainerImageView iconView;
    public TextView titleView;
    public TextView contentView;
    /**
     * Null until setActionListener is called; onClick then does nothing.
     */
    public ActionListener actionListener;

    public NovelReadActrivityView(Context context) {
        super(context);
        inflateView();
    }

    public NovelReadActrivityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateView();
    }

    public NovelReadActrivityView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflateView();
    }

    public final void inflateView() {
        // With attachToRoot true, inflate returns the parent, so bottomView is this view itself
        // and the click listener set in initViews covers the whole banner.
        bottomView = LayoutInflater.from(getContext()).inflate(R.layout.novel_view_reader_bottom_activity, this, true);
        initViews();
    }

    /**
     * A fresh drawable per call, so day and night rebinding never share mutable drawable state.
     */
    public final Drawable createRoundedBackground(String color) {
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.RECTANGLE);
        background.setColor(parseColorSafely(color));
        background.setCornerRadius(getResources().getDimension(R.dimen.novel_dimens_70dp));
        return background;
    }

    public final void initViews() {
        backgroundView = findViewById(R.id.novel_read_activity_background);
        iconView = (NovelContainerImageView) findViewById(R.id.novel_reader_activity_icon);
        titleView = (TextView) findViewById(R.id.novel_reader_activity_title);
        contentView = (TextView) findViewById(R.id.novel_reader_activity_content);
        // Requires inflateView to have assigned bottomView first; called before that it would
        // throw a NullPointerException.
        bottomView.setOnClickListener(this);
    }

    /**
     * A null record leaves every child as it was, and any child missing from the layout is skipped
     * individually.
     */
    public void bindData(SkinData data) {
        if (data != null) {
            // Night mode is read once per bind, so switching themes needs another bindData call to
            // refresh colors and the icon.
            boolean isNightMode = NightModeUtils.isNightMode();
            if (backgroundView != null) {
                backgroundView.setBackground(createRoundedBackground(isNightMode ? data.backNightColor : data.backDayColor));
            }
            if (iconView != null) {
                iconView.setImageUrl(isNightMode ? data.nightPic : data.dayPic);
            }
            if (titleView != null) {
                titleView.setText(data.title);
                titleView.setTextColor(parseColorSafely(isNightMode ? data.titleNightColor : data.titleDayColor));
            }
            if (contentView != null) {
                contentView.setText(data.content);
                contentView.setTextColor(parseColorSafely(isNightMode ? data.contentNightColor : data.contentDayColor));
            }
        }
    }

    /**
     * Color.parseColor throws for null or unrecognized strings such as "red1"; the exception is
     * logged and 0 is returned.
     */
    public final int parseColorSafely(String colorString) {
        try {
            return Color.parseColor(colorString);
        } catch (Exception e) {
            NovelLog.logException(e);
            // 0 is Color.TRANSPARENT, so a bad background or text color makes that element
            // invisible rather than crashing the bind.
            return 0;
        }
    }

    public void setActionListener(ActionListener listener) {
        this.actionListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (actionListener != null) {
            actionListener.onAction();
        }
    }

    public interface ActionListener {
        void onAction();
    }
}
