package com.baidu.searchbox.novel.common.ui.bdview.customs.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 红点 / 角标：DOT 为一个小红点，TEXT 为红底白字的角标（文字超长截断，数字超过上限显示“上限+”）。
 * attachTo / setTargetView 把它挂到目标控件的右上角。
 */
public class BadgeView extends TextView {

    public enum Type {
        DOT,
        TEXT
    }

    /** 调用方也以 BadgeType 称呼角标类型。 */
    public static final class BadgeType {
        public static final Type DOT = Type.DOT;
        public static final Type TEXT = Type.TEXT;
    }

    public enum TextStyle {
        SMALL_TEXT,
        BIG_TEXT
    }

    public enum AttachMode {
        ICON_SMALL_TXT_NORMAL
    }

    public Type type = Type.TEXT;
    public TextStyle textStyle = TextStyle.SMALL_TEXT;
    public int maxTextLength;
    public int maxNumber;
    public int badgeWidth;
    public int badgeHeight;
    public View targetView;

    public BadgeView(Context context) {
        this(context, null, android.R.attr.textViewStyle);
    }

    public BadgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setIncludeFontPadding(false);
        refreshBadge();
    }

    public void setType(Type type) {
        this.type = type == null ? Type.TEXT : type;
        refreshBadge();
    }

    public void setTextStyle(TextStyle style) {
        this.textStyle = style == null ? TextStyle.SMALL_TEXT : style;
        refreshBadge();
    }

    /** 文字最长字数、数字上限（0 为不限），以及宽高（dp，0 为按内容）。 */
    public void setBadgeParams(int maxTextLength, int maxNumber, int width, int height) {
        this.maxTextLength = maxTextLength;
        this.maxNumber = maxNumber;
        this.badgeWidth = width;
        this.badgeHeight = height;
        refreshBadge();
    }

    @Override
    public void setText(CharSequence text, BufferType bufferType) {
        super.setText(limit(text), bufferType);
    }

    private CharSequence limit(CharSequence text) {
        if (text == null) {
            return null;
        }
        String value = text.toString();
        if (maxNumber > 0) {
            try {
                if (Integer.parseInt(value) > maxNumber) {
                    return maxNumber + "+";
                }
            } catch (NumberFormatException ignored) {
            }
        }
        if (maxTextLength > 0 && value.length() > maxTextLength) {
            return value.substring(0, maxTextLength);
        }
        return text;
    }

    /** 按类型和文字大小重新画出角标。 */
    public void refreshBadge() {
        float density = getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#F43531"));
        ViewGroup.LayoutParams params = getLayoutParams();
        if (type == Type.DOT) {
            background.setShape(GradientDrawable.OVAL);
            int size = (int) ((badgeWidth > 0 ? badgeWidth : 8) * density);
            setMinWidth(0);
            setMinHeight(0);
            setPadding(0, 0, 0, 0);
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 0);
            setWidth(size);
            setHeight((int) ((badgeHeight > 0 ? badgeHeight : (badgeWidth > 0 ? badgeWidth : 8)) * density));
        } else {
            background.setCornerRadius(8 * density);
            setTextSize(TypedValue.COMPLEX_UNIT_SP, textStyle == TextStyle.BIG_TEXT ? 12 : 9);
            int padH = (int) (4 * density);
            setPadding(padH, 0, padH, 0);
            // setWidth / setHeight 也定下了最大宽高：放开它们，由红点换回的角标不再被截在点的大小里
            setMaxWidth(Integer.MAX_VALUE);
            setMaxHeight(Integer.MAX_VALUE);
            setMinWidth((int) (14 * density));
            setMinHeight((int) (14 * density));
            if (badgeWidth > 0) {
                setWidth((int) (badgeWidth * density));
            }
            if (badgeHeight > 0) {
                setHeight((int) (badgeHeight * density));
            }
        }
        setBackground(background);
        if (params != null) {
            setLayoutParams(params);
        }
    }

    /** 挂到 parent 中 target 的右上角。 */
    public void attachTo(View target, RelativeLayout parent, AttachMode mode) {
        if (target == null || parent == null) {
            return;
        }
        targetView = target;
        if (target.getId() == View.NO_ID) {
            target.setId(View.generateViewId());
        }
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        float density = getResources().getDisplayMetrics().density;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_TOP, target.getId());
        params.addRule(RelativeLayout.RIGHT_OF, target.getId());
        params.leftMargin = (int) (-6 * density);
        params.topMargin = (int) (-4 * density);
        parent.addView(this, params);
        setVisibility(VISIBLE);
    }

    /** 挂到目标控件旁：目标在 RelativeLayout 里时挂到其右上角，否则紧跟在目标后面。 */
    public void setTargetView(View target) {
        if (target == null) {
            return;
        }
        if (target.getParent() instanceof RelativeLayout) {
            attachTo(target, (RelativeLayout) target.getParent(), AttachMode.ICON_SMALL_TXT_NORMAL);
            return;
        }
        targetView = target;
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (target.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) target.getParent();
            parent.addView(this, parent.indexOfChild(target) + 1,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
