/*
 * A time-picker preference whose title and subtitle text colors follow night mode. Every time the
 * base class binds the view, applyTextColors finds both TextViews in preferenceView and sets them
 * to GC1 at night and GC5 by day.
 */
package com.baidu.searchbox.novel.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.widget.bdbase.TimePickerPreference;
import com.example.novelaarmerge.R;

import app.novel.reader.util.NovelUtils;

public class NovelTimePickerPreference extends TimePickerPreference{

	public NovelTimePickerPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public void onBindView(View view) {
		super.onBindView(view);
		applyTextColors();
	}

	/**
	 * 设置标题和副标题的字体颜色
	 */
	@SuppressLint("PrivateResource")
	public void applyTextColors() {
		// Any exception from the lookup or cast is printed and swallowed, so binding finishes with
		// the default colors.
		try {
			// When no preference view exists yet, no colors are applied.
			if (preferenceView != null) {
				TextView titleTv = (TextView) preferenceView
						.findViewById(R.id.title);
				if (titleTv != null) {
					titleTv.setTextColor(NovelUtils
							.toBookInfo(isNightMode() ? R.color.GC1
									: R.color.GC5));
				}
				TextView svTv = (TextView) preferenceView
						.findViewById(R.id.subtitle);
				if (svTv != null) {
					svTv.setTextColor(NovelUtils
							.toBookInfo(isNightMode() ? R.color.GC1
									: R.color.GC5));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
