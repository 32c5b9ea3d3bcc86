/*
 * A pull-to-refresh header with a flipping arrow, a spinner, a hint and a last-update label. The
 * arrow turns half a circle when the state becomes release-to-refresh. It turns back when the
 * state returns to normal from there. Loading swaps the arrow for the spinner. onStateChanged
 * shows the arrow and hides the spinner before LoadingLayout handles the new state, so among these
 * hooks only onLoadingComplete shows the spinner.
 */
package com.baidu.searchbox.novel.common.ui.bdview.pullrefresh;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import lib.lib.view.widget.refresh.pull.layout.view.RefreshState;

public class HeaderLoadingLayout extends LoadingLayout {
    public RelativeLayout contentLayout;

    public ImageView arrowImageView;

    public ProgressBar progressBar;

    public TextView hintTextView;
    public TextView timeTextView;

    public Animation flipAnimation;

    public Animation reverseFlipAnimation;

    public TextView lastUpdateTimeTextView;

    public HeaderLoadingLayout(Context context) {
        super(context, null);
        initViews(context);
    }

    public HeaderLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    @Override
    public View createLoadingView(Context context, ViewGroup parent, AttributeSet attrs) {
        View headerView = LayoutInflater.from(context).inflate(R.layout.novel_pullrefresh_pulltorefresh_header, parent, false);
        return headerView;
    }

    @Override
    public int getContentHeight() {
        // Falls back to a dimension resource when the content layout was not found.
        return null != contentLayout ? contentLayout.getHeight() : (int) getResources().getDimension(R.dimen.picture_pull_to_refresh_height_height);
    }

    @Override
    public void onStateNormal() {
        // Reverses only from RELEASE_TO_REFRESH, the one state that leaves the arrow flipped.
        if (RefreshState.RELEASE_TO_REFRESH == getPreviousState()) {
            arrowImageView.clearAnimation();
            arrowImageView.startAnimation(reverseFlipAnimation);
        }
        hintTextView.setText(R.string.pull_to_refresh_header_hint_normal);
    }

    @Override
    public void onPullToRefresh() {
        // Clearing a fill-after rotation snaps the arrow upright at once, without the reverse
        // animation.
        arrowImageView.clearAnimation();
        hintTextView.setText(R.string.pull_to_refresh_header_hint_normal);
    }

    @Override
    public void onReleaseToRefresh() {
        arrowImageView.clearAnimation();
        arrowImageView.startAnimation(flipAnimation);
        hintTextView.setText(R.string.pull_to_refresh_header_hint_ready);
    }

    @Override
    public void setReleaseLabel(CharSequence label) {
        // An empty or null label hides the caption but keeps its space; the time text is set
        // either way.
        lastUpdateTimeTextView.setVisibility(TextUtils.isEmpty(label) ? INVISIBLE : VISIBLE);
        timeTextView.setText(label);
    }

    @Override
    public void onStateChanged(RefreshState curState, RefreshState previousState) {
        arrowImageView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        super.onStateChanged(curState, previousState);
    }

    @Override
    public void onLoadingComplete() {
        arrowImageView.clearAnimation();
        // INVISIBLE rather than GONE keeps the arrow's space in the layout.
        arrowImageView.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        hintTextView.setText(R.string.pull_to_refresh_header_hint_loading);
    }

    public final void initViews(Context context) {
        contentLayout = (RelativeLayout) findViewById(R.id.pull_to_refresh_header_content);
        arrowImageView = (ImageView) findViewById(R.id.pull_to_refresh_header_arrow);
        hintTextView = (TextView) findViewById(R.id.pull_to_refresh_header_hint_textview);
        progressBar = (ProgressBar) findViewById(R.id.pull_to_refresh_header_progressbar);
        timeTextView = (TextView) findViewById(R.id.pull_to_refresh_header_time);
        lastUpdateTimeTextView = (TextView) findViewById(R.id.pull_to_refresh_last_update_time_text);

        // Both rotations pivot on the arrow's center, take 120 ms and keep their end angle, so the
        // arrow stays flipped until it is cleared or reversed.
        flipAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        flipAnimation.setDuration(120);
        flipAnimation.setFillAfter(true);

        reverseFlipAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF,
                0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        reverseFlipAnimation.setDuration(120);
        reverseFlipAnimation.setFillAfter(true);
    }

}
