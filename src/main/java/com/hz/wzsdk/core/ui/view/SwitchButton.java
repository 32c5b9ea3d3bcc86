/*
 * Shows a row or grid of selectable text tabs that stays in step with a ViewPager. The constructor
 * reads styled attributes, then initView inflates one TextView per item, places each one with
 * RelativeLayout rules keyed on view ids, and wires its click. A click moves the attached pager.
 * The pager's onPageSelected then calls back into setCurrentItem, which records mCurrentIndex and
 * repaints every item through updateView. setViewPager registers this view as the pager's page
 * listener, which closes that loop.
 */
package com.hz.wzsdk.core.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.hz.lib.xutil.display.DensityUtils;
import com.hz.lib.xutil.resources.ResUtils;
import com.hz.wzsdk.core.R;

public class SwitchButton extends RelativeLayout implements ViewPager.OnPageChangeListener {
    //关联ViewPager
    private ViewPager mViewPager;
    /**
     * Index of the highlighted item; starting at 0 makes the first item appear selected after
     * construction.
     */
    private int mCurrentIndex = 0;
    private OnSwitchListener mListener;
    /**
     * String-array resource holding the labels; 0 means no labels were given.
     */
    private int textResId;


    /**
     * mSize is how many items are created, and mStyle 0 means a single row while any other value
     * means a grid of mColumn columns. The two drawables are resource ids.
     */
    private int mSize, mStyle, mColumn, mSelDrawable, mUnselectDrawable;
    /**
     * Pixel values taken from dimension attributes; they are cast to int wherever they are
     * applied.
     */
    private float mSpacingX, mSpacingY, mItemWidth, mItemHeight, mTextSize;
    private int mTextSelectColor, mTextUnselectColor;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WzSwitchButton);

        // Defaults are one item, row style and one column.
        mSize = typedArray.getInt(R.styleable.WzSwitchButton_size, 1);
        mStyle = typedArray.getInt(R.styleable.WzSwitchButton_style, 0);
        mColumn = typedArray.getInt(R.styleable.WzSwitchButton_column, 1);
        textResId = typedArray.getResourceId(R.styleable.WzSwitchButton_texts, 0);

        mSpacingX = typedArray.getDimension(R.styleable.WzSwitchButton_spacing_x, 0);
        mSpacingY = typedArray.getDimension(R.styleable.WzSwitchButton_spacing_y, 0);

        mItemWidth = typedArray.getDimension(R.styleable.WzSwitchButton_itemWidth, ResUtils.getDimens(R.dimen.dp_53));
        mItemHeight = typedArray.getDimension(R.styleable.WzSwitchButton_itemHeight, ResUtils.getDimens(R.dimen.dp_23));

        mTextSize = typedArray.getDimension(R.styleable.WzSwitchButton_textSize, ResUtils.getDimens(R.dimen.dp_12));

        mSelDrawable = typedArray.getResourceId(R.styleable.WzSwitchButton_selectDrawable, R.drawable.shape_common_button_r12_bg6);
        mUnselectDrawable = typedArray.getResourceId(R.styleable.WzSwitchButton_unselectDrawable, R.drawable.shape_common_button_r12_bg5);

        mTextSelectColor = typedArray.getColor(R.styleable.WzSwitchButton_textSelectColor, ResUtils.getColor(R.color.hzwz_color_ff48));
        mTextUnselectColor = typedArray.getColor(R.styleable.WzSwitchButton_textUnselectColor, ResUtils.getColor(R.color.hzwz_color_b2b2));


        // Every value has been copied into fields by this point, so the array can be released.
        typedArray.recycle();

        initView();
    }

    private void initView() {
        String[] texts = null;
        if (textResId != 0) {
            texts = ResUtils.getStringArray(textResId);
        }

        // In grid style the width is fixed to the columns plus the gaps between them, for example
        // 3 columns of 53px with 10px spacing give 53*3 + 10*2 = 179px.
        if (mStyle == 0) {
            setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            int width = (int) (mItemWidth * mColumn + mSpacingX * (mColumn - 1));
            setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        for (int i = 0; i < mSize; i++) {
            TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.layout_switch_button, null, true);
            LayoutParams params = new LayoutParams((int) mItemWidth, (int) mItemHeight);
            // mTextSize is in pixels but setTextSize takes sp, so the value is converted back.
            textView.setTextSize(DensityUtils.px2sp(mTextSize));
            // 子项 id 从 1000 起，供相对布局规则定位
            textView.setId(1000 + i);
            // Items beyond the end of the label array keep whatever text the inflated layout gives
            // them.
            if (texts != null) {
                if (texts.length >= (i + 1)) {
                    textView.setText(texts[i]);
                }
            }

            // In row style each item after the first sits to the right of the item before it, so
            // item 2 (id 1002) is placed right of id 1001 with an mSpacingX left margin.
            if (mStyle == 0 && i != 0) {
                params.addRule(RelativeLayout.RIGHT_OF, 1000 + i - 1);
                params.setMargins((int) mSpacingX, 0, 0, 0);
            } else {
                // Grid placement with mColumn 3: item 4 has 4 % 3 = 1, so it goes right of 1003,
                // and since 4 >= 3 it also goes below 1001. Item 3 starts a new row and only goes
                // below 1000.
                int left = 0;
                int top = 0;
                if (i % mColumn != 0) {
                    left = (int) mSpacingX;
                    params.addRule(RelativeLayout.RIGHT_OF, 1000 + i - 1);
                }

                if (i >= mColumn) {
                    top = (int) mSpacingY;
                    params.addRule(RelativeLayout.BELOW, 1000 + i - mColumn);
                }
                params.setMargins(left, top, 0, 0);
            }

            // The tag carries the item index, which the click handler reads back.
            textView.setTag(i);
            addView(textView, params);

            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The highlight is not changed here. It changes when the pager's
                        // onPageSelected leads to setCurrentItem.
                        int i = (int) v.getTag();
                        mViewPager.setCurrentItem(i);

                        if (mListener != null) {
                            mListener.onItemSelected(v, i);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        updateView();
    }

    private void updateView() {
        // Casts each child to TextView, so the only children must be the item views added in
        // initView.
        for (int i = 0; i < getChildCount(); i++) {
            TextView textView = (TextView) getChildAt(i);
            if (mCurrentIndex == i) {
                textView.setBackgroundResource(mSelDrawable);
                textView.setTextColor(mTextSelectColor);
            } else {
                textView.setBackgroundResource(mUnselectDrawable);
                textView.setTextColor(mTextUnselectColor);
            }
        }

    }


    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        setCurrentItem(position);
    }


    public int setCurrentItem(int position) {
        // Out-of-range positions are ignored and returned unchanged; with mSize 3, position 3
        // gives 4 > 3 and nothing happens.
        if ((position + 1) > mSize) {
            return position;
        }

        mCurrentIndex = position;
        // Keeps the pager in step when this is called directly. When the call comes from
        // onPageSelected, the pager is already on that page.
        if (mViewPager != null) {
            mViewPager.setCurrentItem(position);
        }
        updateView();
        return position;
    }

    public void setOnSwitchListener(OnSwitchListener listener) {
        mListener = listener;
    }


    public void setViewPager(ViewPager view) {
        // Removing before adding means a repeated call with the same pager does not register this
        // listener twice.
        if (view == null || view.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or ViewPager adapter can not be NULL !");
        }
        mViewPager = view;
        mViewPager.removeOnPageChangeListener(this);
        mViewPager.addOnPageChangeListener(this);
    }

    /**
     * These setters only store the value. It shows up on the next updateView, which runs from
     * setCurrentItem.
     */
    public void setmSelDrawable(int mSelDrawable) {
        this.mSelDrawable = mSelDrawable;
    }

    public void setmTextSelectColor(int mTextSelectColor) {
        this.mTextSelectColor = mTextSelectColor;
    }

    public void setmTextUnselectColor(int mTextUnselectColor) {
        this.mTextUnselectColor = mTextUnselectColor;
    }

    public void setmUnselectDrawable(int mUnselectDrawable) {
        this.mUnselectDrawable = mUnselectDrawable;
    }

    public void updateText(String[] texts) {
        if (texts == null)
            return;

        // Arrays shorter than the item count are rejected outright; for example, 2 labels for 3
        // items change nothing. Extra entries are ignored.
        if (texts.length < getChildCount())
            return;

        for (int i = 0; i < getChildCount(); i++) {
            TextView v = (TextView) getChildAt(i);
            v.setText(texts[i]);
        }
    }

    public interface OnSwitchListener {
        void onItemSelected(View view, int position);
    }
}
