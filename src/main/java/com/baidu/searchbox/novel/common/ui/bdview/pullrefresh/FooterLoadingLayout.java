/*
 * A pull-to-refresh footer that inflates its own layout and shows a hint text and a loading
 * spinner for each refresh state. onStateChanged hides both views before handing off to
 * LoadingLayout, and each state hook below then shows what its state needs. Construction finds the
 * child views and starts in the reset state. setShowNoMore switches between the reset state and
 * the no-more-data message.
 */
package com.baidu.searchbox.novel.common.ui.bdview.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import app.novel.reader.util.NovelUtils;

import lib.lib.view.widget.refresh.pull.layout.view.RefreshState;

public class FooterLoadingLayout extends LoadingLayout {

    public TextView hintTextView;
    public LoadingAnimView progressBar;

    public FooterLoadingLayout(Context context) {
        super(context, null);
        initViews(context);
    }

    public FooterLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    @Override
    public View createLoadingView(Context context, ViewGroup parent, AttributeSet attrs) {
        // Inflated without being attached; the background color is set on the inflated root.
        View view = LayoutInflater.from(context).inflate(R.layout.novel_pullrefresh_pull_to_load_footer, parent, false);
        view.setBackgroundColor(NovelUtils.getColor(R.color.pull_loading_bg));
        return view;
    }

    @Override
    public int getContentHeight() {
        // Uses the laid-out height of the content view, which is 0 before layout, or the dimension
        // resource if that view is not found.
        View container = findViewById(R.id.pull_to_load_footer_content);

        if (null != container) {
            return container.getHeight();
        }

        return (int) getResources().getDimension(R.dimen.picture_pull_to_refresh_footer_height);
    }

    @Override
    public void onStateNormal() {
        hintTextView.setVisibility(VISIBLE);
        hintTextView.setText(R.string.pull_to_refresh_header_hint_normal);
    }

    @Override
    public void onPullToRefresh() {
        hintTextView.setVisibility(VISIBLE);
        hintTextView.setText(R.string.pull_to_refresh_header_hint_loading);
    }

    @Override
    public void onReleaseToRefresh() {
        hintTextView.setVisibility(VISIBLE);
        hintTextView.setText(R.string.pull_to_refresh_header_hint_ready);
    }

    @Override
    public void onNoMoreData() {
        hintTextView.setVisibility(VISIBLE);
        hintTextView.setText(R.string.pull_to_refresh_header_no_more_msg);
    }

    /**
     * Left empty, so the footer shows no release label.
     */
    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {
    }

    /**
     * Of the state hooks here, only this one shows and starts the spinner.
     */
    @Override
    public void onLoadingComplete() {
        progressBar.setVisibility(VISIBLE);
        progressBar.startAnimator();
        hintTextView.setVisibility(VISIBLE);
        hintTextView.setText(R.string.pull_to_refresh_header_hint_loading);
    }

    @Override
    public void onStateChanged(RefreshState curState, RefreshState previousState) {
        // Clearing first means any hook that does not show the spinner or hint leaves them hidden;
        // INVISIBLE keeps the hint's space in the layout.
        progressBar.setVisibility(GONE);
        progressBar.stopAnimation();
        hintTextView.setVisibility(INVISIBLE);
        super.onStateChanged(curState, previousState);
    }

    /**
     * Runs after the base constructor, so these ids must already be in the view tree; a missing
     * hint view fails here at setTextColor.
     */
    public final void initViews(Context context) {
        progressBar = (LoadingAnimView) findViewById(R.id.pull_to_load_footer_progressbar);
        hintTextView = (TextView) findViewById(R.id.pull_to_load_footer_hint_textview);
        hintTextView.setTextColor(NovelUtils.getColor(R.color.picture_loading_text_color));
        setState(RefreshState.RESET);
    }

    /**
     * Shows the no-more-data hint, or puts the footer back to its reset state.
     */
    public void setShowNoMore(boolean showNoMore) {
        setState(showNoMore ? RefreshState.NO_MORE_DATA : RefreshState.RESET);
    }

    /**
     * Does nothing if the layout has no top_divider view.
     */
    public void setTopDividerVisible(boolean visible) {
        View top = findViewById(R.id.top_divider);
        if (top != null) {
            top.setVisibility(visible ? VISIBLE : GONE);
        }
    }
}
