/*
 * Builds a custom view from a remaining-time layout that holds a time label, a close label and a
 * split line between them. initViews binds the three child views and, in night mode, gives both
 * labels one shared color. setupViews then attaches a click listener to the close label, which
 * passes the view to the static handleCloseClick. Callers update the view through
 * setRemainTimeText and setCloseVisible, and both skip their work when the child views they need
 * were not found.
 */
package com.baidu.searchbox.novel.ad.video.jv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

import adapter.novel.bridge.util.view.res.NovelResUtils;
import sdk.novel.ad.skin.night.NightModeHelper;

public class NovelAdJiliRemainTimeView extends BaseNovelCustomView {
    public View closeSplitLine;
    public TextView remainTimeText;
    public TextView closeText;

    public interface RemainTimeCallback {
    }

    public NovelAdJiliRemainTimeView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public static void handleCloseClick(NovelAdJiliRemainTimeView view) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_ad_jv_remain_time;
    }

    @Override
    public void applyAttributes(AttributeSet attributeSet) {
    }

    @Override
    public void initViews() {
        // The setters below read these fields, so any id missing from the layout leaves its field
        // null and makes the matching setter do nothing.
        this.remainTimeText = (TextView) findViewById(R.id.tv_ad_remain_time);
        this.closeText = (TextView) findViewById(R.id.tv_ad_close);
        this.closeSplitLine = findViewById(R.id.tv_ad_close_split_line);
        // Only in night mode do both labels get this one color;
        // the split line is not recolored.
        if (NightModeHelper.isNightMode()) {
            int color = NovelResUtils.getColor(R.color.novel_color_ffffffff);
            this.remainTimeText.setTextColor(color);
            this.closeText.setTextColor(color);
        }
    }

    @Override
    public void setupViews() {
        TextView textView = this.closeText;
        // A null close label means initViews either has not run or did not find the view, so no
        // click listener is attached.
        if (textView != null) {
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NovelAdJiliRemainTimeView.handleCloseClick(NovelAdJiliRemainTimeView.this);
                }
            });
        }
    }

    @Override
    public void onRelease() {
    }

    public void setCloseVisible(boolean z) {
        TextView textView = this.closeText;
        // The label and the split line are shown or hidden together, and GONE also removes the
        // space they take up. If either one is missing, neither one changes.
        if (!(textView == null || this.closeSplitLine == null)) {
            textView.setVisibility(z ? View.VISIBLE : View.GONE);
            this.closeSplitLine.setVisibility(z ? View.VISIBLE : View.GONE);
        }
    }

    public void setRemainTimeText(String str) {
        TextView textView = this.remainTimeText;
        if (textView != null) {
            textView.setText(str);
        }
    }

    public void setCallback(RemainTimeCallback remainTimeCallback) {
    }

    @Override
    public boolean isViewEnabled() {
        return true;
    }

    @Override
    public void onShow() {
    }
}
