/*
 * An ImageView that draws an icon-font glyph through a lazily created TextDrawable instead of a
 * bitmap. XML attributes or setters fill the normal and pressed text and color fields.
 * ensureTextDrawable builds the drawable once, centers it and installs it as the image, and any
 * setter that touches the drawable goes through it first. refreshDrawableState then switches the
 * drawable between the normal and pressed values, falling back to the normal ones when no pressed
 * value is set.
 */
package com.baidu.searchbox.novel.common.ui.bdview.customs.iconfont;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.example.novelaarmerge.R;

import app.novel.reader.util.NovelUtils;

import app.text.typeface.TextDrawable;

/**
 * 支持修饰iconfont字体。
 */
public class IconFontImageView extends ImageView {

    /**
     * Context kept from initAttrs so later setters can create the drawable; it is set by every
     * constructor, even when attrs is null.
     */
    public Context listContainer;

    public String context;
    public String riskAdDayShowNumKey;

    /**
     * Pressed color starts at 0, which equals Color.TRANSPARENT and means "unset", so a pressed
     * view then uses priceContainer.
     */
    public int priceContainer = Color.BLACK;
    public int riskFileNameKey = 0;

    public TextDrawable lastRiskConditionKeysKey;

    public IconFontImageView(Context context) {
        this(context, null);
    }

    public IconFontImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(context, attrs, defStyle);
    }

    public IconFontImageView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        initAttrs(context, attrs, 0);
    }

    public final void initAttrs(Context context, AttributeSet attrs, int defStyle) {
        this.listContainer = context;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs,
                    R.styleable.IconFontImageView, defStyle, 0);
            String fontPath = a
                    .getString(R.styleable.IconFontImageView_fontPath);
            this.context = a.getString(
                    R.styleable.IconFontImageView_iconFont);
            this.riskAdDayShowNumKey = a
                    .getString(R.styleable.IconFontImageView_pressedIconFont);
            this.priceContainer = a
                    .getColor(R.styleable.IconFontImageView_iconFontColor,
                            Color.BLACK);
            this.riskFileNameKey = a
                    .getColor(
                            R.styleable.IconFontImageView_pressedIconFontColor,
                            Color.TRANSPARENT);
            // The drawable is made only if a font path or icon text was given; otherwise the
            // ImageView keeps whatever image it has, while the pressed text and both colors are
            // still stored.
            if (!TextUtils.isEmpty(fontPath)
                    || !TextUtils.isEmpty(this.context)) {
                ensureTextDrawable(context);
                lastRiskConditionKeysKey.setFontPath(fontPath);
                lastRiskConditionKeysKey.setText(this.context);
                lastRiskConditionKeysKey
                        .setTextColor(this.priceContainer);
            }
            // Recycled only after every attribute has been read, since the TypedArray must not be
            // used afterwards.
            a.recycle();
        }
    }

    public final void ensureTextDrawable(Context context) {
        // The null check makes this idempotent, so the scale type and image drawable are set once
        // per view.
        if (lastRiskConditionKeysKey == null) {
            lastRiskConditionKeysKey = new TextDrawable(context);
            setScaleType(ScaleType.CENTER);
            setImageDrawable(lastRiskConditionKeysKey);
        }
    }

    /**
     * 设置icon text
     *
     * @param strResId 字符串 resId
     */
    public void setIconFont(int strResId) {
        // Negative ids are ignored; any other id is looked up as a string resource.
        if (strResId < 0) {
            return;
        }
        String txt = getContext().getResources().getString(strResId);
        applyIconFont(txt);
    }

    /**
     * 设置按下 icon text
     *
     * @param strResId 字符串 resId
     */
    public void setPressedIconFont(int strResId) {
        if (strResId < 0) {
            return;
        }
        String txt = getContext().getResources().getString(strResId);
        applyPressedIconFont(txt);
    }

    /**
     * 设置字体文件地址
     *
     * @param fontPath 字体文件地址
     */
    public void setFontPath(String fontPath) {
        // Creates the drawable if needed, so a font path can be set before any icon text.
        ensureTextDrawable(listContainer);
        lastRiskConditionKeysKey.setFontPath(fontPath);
    }

    /**
     * 设置iconfont字体的颜色，默认值为Color.BLACK
     *
     * @param color 字体颜色id
     */
    public void setIconFontColor(int color) {
        if (color < 0) {
            return;
        }
        // The resource id is passed to NovelUtils.toBookInfo, and its result goes to setIconColor.
        setIconColor(NovelUtils.toBookInfo(color));
    }

    /**
     * 设置iconfont字体的颜色，默认值为Color.BLACK
     *
     * @param color 字体颜色
     */
    public void setIconColor(int color) {
        // Transparent is treated as "no color", so it can never become the normal icon color
        // through this method.
        if (color == Color.TRANSPARENT) {
            return;
        }
        this.priceContainer = color;
        ensureTextDrawable(listContainer);
        lastRiskConditionKeysKey.setTextColor(this.priceContainer);
    }

    /**
     * 设置iconfont字体的颜色，默认值为Color.TRANSPARENT
     *
     * @param colorResId Color res Id
     */
    public void setPressedIconFontColor(int colorResId) {
        if (colorResId < 0) {
            return;
        }
        setPressedColor(NovelUtils.toBookInfo(colorResId));
    }

    /**
     * 设置iconfont字体的颜色，默认值为Color.TRANSPARENT
     *
     * @param color 字体颜色
     */
    public void setPressedColor(int color) {
        if (color == Color.TRANSPARENT) {
            return;
        }
        // Only stored; it shows up at the next refreshDrawableState while pressed.
        this.riskFileNameKey = color;
    }

    /**
     * 设置字体文件地址
     *
     * @param fontPathResId 字体文件地址资源id
     */
    public void setFontPath(int fontPathResId) {
        if (fontPathResId < 0) {
            return;
        }
        final String fontPath = getContext().getResources().getString(
                fontPathResId);
        setFontPath(fontPath);
    }

    private void applyIconFont(String txt) {
        // Empty text is ignored, so the current icon text is kept.
        if (TextUtils.isEmpty(txt)) {
            return;
        }
        this.context = txt;
        ensureTextDrawable(listContainer);
        lastRiskConditionKeysKey.setText(this.context);
    }

    private void applyPressedIconFont(String txt) {
        if (TextUtils.isEmpty(txt)) {
            return;
        }
        // Only stored; the drawable shows it at the next state refresh while pressed.
        this.riskAdDayShowNumKey = txt;
    }

    @Override
    public void refreshDrawableState() {
        super.refreshDrawableState();
        String context = null;
        int textColor;
        if (isPressed()) {
            // For example, when pressed with no pressed text and pressed color TRANSPARENT, the
            // normal text and priceContainer are shown unchanged.
            context = TextUtils.isEmpty(riskAdDayShowNumKey) ? this.context : riskAdDayShowNumKey;
            textColor = riskFileNameKey == Color.TRANSPARENT ? priceContainer : riskFileNameKey;
            // No drawable exists yet, for example when no font path or text was ever set, so there
            // is nothing to update.
            if (lastRiskConditionKeysKey == null) {
                return;
            }
        } else {
            context = this.context;
            textColor = priceContainer;
            if (lastRiskConditionKeysKey == null) {
                return;
            }
        }
        lastRiskConditionKeysKey.setText(context);
        lastRiskConditionKeysKey.setTextColor(textColor);
    }

}
