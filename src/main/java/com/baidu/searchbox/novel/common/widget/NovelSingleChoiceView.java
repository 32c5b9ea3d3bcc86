/*
 * Builds a single-choice row of text options: a vertical wrapper holds one horizontal container,
 * and each addItem call appends a TextView for a PreferenceSpec, up to four. Each option's text
 * color and background are state lists keyed on the selected state, so selection is shown by
 * toggling setSelected on the child views. A click on an option goes to a ChoiceSelectListener
 * built with this view and that spec. select marks a child, clears the rest, then notifies the
 * matching spec's presenter and resets the others. A spec's order is used as the child index, so
 * order must match the position at which the item was added.
 */
package com.baidu.searchbox.novel.common.widget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import app.novel.reader.util.NovelUtils;
import app.preference.adapter.PreferenceSpec;
import app.ui.pref.ChoiceSelectListener;
import app.ui.pref.SingleChoicePresenter;

import java.util.ArrayList;

/**
 * 文本选中样式
 * 
 */
public class NovelSingleChoiceView extends LinearLayout {
	/**
	 * Created once by initContainer; its children are the option TextViews, and their positions
	 * are the index space used by select, clearOthers and onMeasure.
	 */
	public LinearLayout container;
	/**
	 * Specs in the order they were added; findItem and select search it by each spec's order
	 * value.
	 */
	public ArrayList<PreferenceSpec> items = new ArrayList<PreferenceSpec>();
	public int itemWidth;// option的宽度(px为单位)
	public int itemHeight;// option的高度(单位dip像素转化成px为单位)
	public PreferenceSpec selectedItem;// 目前选中的条目
	public Resources resources;
	public LinearLayout.LayoutParams containerLayoutParams;

	public NovelSingleChoiceView(Context context) {
		super(context);
		initView();
	}

	public NovelSingleChoiceView(Context context,
			AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	@SuppressLint("NewApi")
	@TargetApi(11)
	public NovelSingleChoiceView(Context context,
			AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	/**
	 * Shared by all three constructors; initContainer must run before addView because addView
	 * needs both container and containerLayoutParams to be set.
	 */
	public final void initView() {
		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		setOrientation(LinearLayout.VERTICAL);

		setFocusable(true);
		setFocusableInTouchMode(true);
		resources = getResources();
		itemWidth = resources.getDimensionPixelSize(R.dimen.novel_dimens_80dp);
		itemHeight = resources
				.getDimensionPixelSize(R.dimen.novel_dimens_31_3dp);
		initContainer();
		addView(container, containerLayoutParams);
	}

	@SuppressLint("PrivateResource")
	public final void initContainer() {
		// Repeated calls keep the existing container and its layout params instead of replacing
		// them.
		if (container == null) {
			container = new LinearLayout(getContext());
			container.setOrientation(LinearLayout.HORIZONTAL);
			container.setBackgroundColor(NovelUtils.toBookInfo(R.color.GC9));// 选中文本样式父布局背景色
			setFocusable(true);
			setFocusableInTouchMode(true);

			containerLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			container.setLayoutParams(containerLayoutParams);
		}
	}

	public LinearLayout getContainer() {
		return container;
	}

	/**
	 * measureWidth is a dimension resource id, resolved to pixels below, and it replaces itemWidth
	 * for every later spacing calculation; calls beyond the fourth child are ignored.
	 */
	public void addItem(PreferenceSpec preferenceSpec, int measureWidth) {
		if (container.getChildCount() >= 4) {
			return;
		}

		itemWidth = resources.getDimensionPixelSize(measureWidth);
		if (preferenceSpec == null)
			return;
		TextView tv = new TextView(getContext());
		tv.setText(preferenceSpec.key);
		tv.setGravity(Gravity.CENTER);

		// Colors pair by index with states: selected text uses NC67 and any other state GC1; the
		// empty state set matches everything, so it must stay last or it would hide the selected
		// entry.
		int[] colors = new int[] { NovelUtils.toBookInfo(R.color.NC67),
				NovelUtils.toBookInfo(R.color.GC1) };
		int[][] states = new int[2][];
		states[0] = new int[] { android.R.attr.state_selected };
		states[1] = new int[0];
		ColorStateList colorList = new ColorStateList(states, colors);
		tv.setTextColor(colorList);
		LayoutParams params = new android.widget.LinearLayout.LayoutParams(
				itemWidth, itemHeight);

		container.addView(tv, params);
		items.add(preferenceSpec);
		GradientDrawable gdSelect = (GradientDrawable) NovelUtils
				.getDrawable(R.drawable.novel_reader_set_preference_single_item_s);
		gdSelect.setColor(NovelUtils.toBookInfo(R.color.GC54));// 被选中时的背景色

		GradientDrawable gdUnselect = (GradientDrawable) NovelUtils
				.getDrawable(R.drawable.novel_reader_set_preference_single_item_n);

		StateListDrawable sld = (StateListDrawable) NovelUtils
				.getDrawable(R.drawable.novel_reader_set_preference_single_item_selector_bg);
		// As with the text colors, the selected drawable is added before the empty catch-all state
		// so the catch-all cannot shadow it.
		sld.addState(new int[] { android.R.attr.state_selected }, gdSelect);
		sld.addState(new int[] {}, gdUnselect);

		// The child is found by order, not by tv, so order must equal this item's position; for
		// example, the third added item needs order 2.
		container.getChildAt(preferenceSpec.order).setBackgroundDrawable(sld);
		// enabled only marks this option as selected at creation; other options are not cleared
		// here.
		if (preferenceSpec.enabled) {
			container.getChildAt(preferenceSpec.order).setSelected(true);
		}
		tv.setOnClickListener(new ChoiceSelectListener(this, preferenceSpec));
	}

	/**
	 * Selection runs in a fixed order: view state first, then the spec lookup, then presenter
	 * calls; if no spec has this order, only the views change.
	 */
	public void select(int index) {
		if (index < 0) {
			return;
		}
		container.getChildAt(index).setSelected(true);
		clearOthers(index);
		if (null == findItem(index)) {
			return;
		}

		selectedItem = findItem(index);
		SingleChoicePresenter presenter = selectedItem.presenter;
		if (presenter == null)
			return;
		presenter.selectIndex(index);
		// 重置其他条目的选中状态
		for (int i = 0;; i++) {
			if (i >= this.items.size())
				return;
			if ((this.items.get(i).order != index)
					&& (this.items.get(i).presenter != null))
				this.items.get(i).presenter.reset();
		}
	}

	public final void clearOthers(int index) {
		if(index < 0){
			return;
		}
		// The loop clears every child except index, then redraws once.
		for (int i = 0;; i++) {
			if (i >= container.getChildCount()) {
				invalidate();
				return;
			}
			if (i == index)
				continue;
			container.getChildAt(i).setSelected(false);
		}
	}

	/**
	 * Linear scan returning the first spec whose order matches, or null; with duplicate orders the
	 * earliest added wins.
	 */
	public final PreferenceSpec findItem(int order) {
		for (int i = 0;; i++) {
			if (i >= this.items.size())
				return null;
			if (this.items.get(i).order == order)
				return this.items.get(i);
		}
	}

	/**
	 * After the normal measure, margins spread the options across the width: the first child hugs
	 * the left edge, the last one the right, and each child after the first gets
	 * computeItemSpacing as its left margin.
	 */
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		for (int i = 0;; i++) {
			if (i >= container.getChildCount())
				return;
			if (i == 0) {
				((LinearLayout.LayoutParams) container.getChildAt(i)
						.getLayoutParams()).leftMargin = 0;
				continue;
			}
			if (i == -1 + container.getChildCount()) {
				((LinearLayout.LayoutParams) container.getChildAt(i)
						.getLayoutParams()).leftMargin = computeItemSpacing();
				((LinearLayout.LayoutParams) container.getChildAt(i)
						.getLayoutParams()).rightMargin = 0;
				continue;
			}
			((LinearLayout.LayoutParams) container.getChildAt(i)
					.getLayoutParams()).leftMargin = computeItemSpacing();
		}
	}

	/**
	 * Spare width divided into the gaps between items, by integer division: width 1000 with 4
	 * items of 200 gives (1000 - 800) / 3 = 66. onMeasure calls it only for children after the
	 * first, so there are at least two children and the divisor is never zero.
	 */
	private int computeItemSpacing() {
		int childCount = container.getChildCount();
		return (getMeasuredWidth() - childCount * itemWidth) / (childCount - 1);
	}

	private int computeCenterOffset() {
		return (getWidth() - itemWidth * 2) / 2;
	}

	// 供选项点击监听读写本视图的状态
	public static void setSelectedItem(NovelSingleChoiceView view, PreferenceSpec item) {
		view.selectedItem = item;
	}

	/**
	 * Returns the live list, so changes made through it affect findItem and select.
	 */
	public static ArrayList<PreferenceSpec> getItems(NovelSingleChoiceView view) {
		return view.items;
	}

	public static LinearLayout getContainerOf(NovelSingleChoiceView view) {
		return view.container;
	}

	/** 选中 index 这一项后取消其他项的选中状态。 */
	public static void setSelectedIndex(NovelSingleChoiceView view, int index) {
		view.clearOthers(index);
	}
}
