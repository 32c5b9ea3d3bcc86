/*
 * Frame layout whose single child is a TextView inflated from a menu icon layout; both
 * constructors build it the same way.
 */
package com.baidu.searchbox.novel.common.ui.bdview.novelmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.novelaarmerge.R;

public class BgIconView extends FrameLayout {

    public TextView iconView;

    public BgIconView(Context context) {
        super(context);
        initView();
    }

    public BgIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public final void initView() {
        // With a null root the layout's own root params are dropped, so addView supplies this
        // frame's default params; the cast requires a TextView root.
        iconView = (TextView) View.inflate(getContext(), R.layout.novel_commonmenu_common_menu_bg_icon_view2, null);
        addView(iconView);
    }
}
