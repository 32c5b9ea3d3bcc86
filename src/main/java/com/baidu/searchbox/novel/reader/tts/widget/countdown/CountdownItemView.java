/*
 * Shows one row of the countdown menu: a label plus a check icon, inflated from a layout in the
 * constructor. setTitle stores the fallback label, and updateItem later repaints the row as
 * selected or not by switching the icon's visibility and the text color. The child views are
 * looked up only after inflation, so the public fields are usable once construction returns.
 */
package com.baidu.searchbox.novel.reader.tts.widget.countdown;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import app.novel.reader.util.NovelUtils;

public class CountdownItemView extends LinearLayout {
	/**
	 * Fallback label used by updateItem whenever it gets null or empty text, so setTitle should
	 * run before that fallback is relied on.
	 */
	public String title;

	/**
     * item名称
     */
    public TextView nameView;
    
	/**
     * 选中view
     */
    public ImageView iconView;

    public CountdownItemView(Context context) {
        this(context, null, 0);
    }

    public CountdownItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountdownItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.setOrientation(LinearLayout.VERTICAL);
        // Inflation has to come before initViews, which finds its children by id in the inflated
        // layout.
        LayoutInflater.from(context).inflate(R.layout.novel_tts_countdown_item_layout, this);

        initViews();
    }

    /**
     * 根据倒计时文案和选中状态更新。
     * @param text 倒计时文案 eg:"15:00"
     * @param selected 是否选中
     */
    public void updateItem(String text, boolean selected) {
    	// For example, updateItem(null, false) on the "15分钟" row shows "15分钟", while
    	// updateItem("14:59", true) shows the running time.
    	text = TextUtils.isEmpty(text) ? title : text;
    	int iconVisibility = selected ? View.VISIBLE : View.GONE;
        int itemTextColor  = selected ? R.color.NC1 : R.color.NC3;
        this.nameView.setText(text);
        this.nameView.setTextColor(NovelUtils.getColor(itemTextColor));
        this.iconView.setVisibility(iconVisibility);
    }
    
    public final void initViews() {
        RelativeLayout container = (RelativeLayout) findViewById(R.id.tts_countdown_item_rl_container);
        this.nameView = (TextView) findViewById(R.id.tts_countdown_tv_name);
        this.iconView  = (ImageView) findViewById(R.id.tts_countdown_iv_icon);
        this.iconView.setImageDrawable(NovelUtils.getDrawable(R.drawable.novel_tts_countdown_selected_icon));
        
        findViewById(R.id.tts_countdown_view_line).setBackgroundColor(NovelUtils.getColor(R.color.GC34));

    }

    public void setTitle(String title) {
        this.title  = title;
        this.nameView.setText(title);
    }

}
